/*
 * Binds LoginSecondFragment's six view fields, including the CountDownTextView, by id from the
 * inflated root and nulls them again in unbind.
 */
package com.syderio.director.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.widget.CountDownTextView;

public class LoginSecondFragment_ViewBinding implements Unbinder {
  private LoginSecondFragment target;

  @UiThread
  public LoginSecondFragment_ViewBinding(LoginSecondFragment target, View source) {
    this.target = target;

    // Each lookup throws if its view is missing or has another type, and the message uses the
    // quoted field name.
    target.editTextAccount = Utils.findRequiredViewAsType(source, R.id.editText_account, "field 'editTextAccount'", EditText.class);
    target.editTextCode = Utils.findRequiredViewAsType(source, R.id.editText_code, "field 'editTextCode'", EditText.class);
    target.countDownTextView = Utils.findRequiredViewAsType(source, R.id.view_countdown, "field 'countDownTextView'", CountDownTextView.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    target.tv_agreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
    target.cb_agreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cb_agreement'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginSecondFragment target = this.target;
    // A second unbind throws because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list matches the constructor's one for one, so any added binding must be added in both
    // places.
    target.editTextAccount = null;
    target.editTextCode = null;
    target.countDownTextView = null;
    target.btnLogin = null;
    target.tv_agreement = null;
    target.cb_agreement = null;
  }
}
