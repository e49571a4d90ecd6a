/*
 * Binds LoginFirstFragment's seven view fields by id from the inflated root and nulls them again
 * in unbind. A missing or wrongly typed view makes the constructor throw with the field named in
 * the message.
 */
package com.syderio.director.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.director.R;

public class LoginFirstFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which is how a repeated unbind is detected.
   */
  private LoginFirstFragment target;

  @UiThread
  public LoginFirstFragment_ViewBinding(LoginFirstFragment target, View source) {
    this.target = target;

    target.editTextAccount = Utils.findRequiredViewAsType(source, R.id.editText_account, "field 'editTextAccount'", EditText.class);
    target.editTextSecret = Utils.findRequiredViewAsType(source, R.id.editText_secret, "field 'editTextSecret'", EditText.class);
    target.textViewForget = Utils.findRequiredViewAsType(source, R.id.textView_forget, "field 'textViewForget'", TextView.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    target.tv_agreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
    target.cb_agreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cb_agreement'", CheckBox.class);
    target.iv_secret = Utils.findRequiredViewAsType(source, R.id.iv_secret, "field 'iv_secret'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFirstFragment target = this.target;
    // Calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor set is nulled, so any fragment handler still invoked after this
    // would find null views.
    target.editTextAccount = null;
    target.editTextSecret = null;
    target.textViewForget = null;
    target.btnLogin = null;
    target.tv_agreement = null;
    target.cb_agreement = null;
    target.iv_secret = null;
  }
}
