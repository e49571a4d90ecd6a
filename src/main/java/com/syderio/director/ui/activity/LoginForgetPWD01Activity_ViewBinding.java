/*
 * Fills the password reset activity's eleven bound fields from the inflated layout and nulls them
 * all on unbind. Each field uses a required lookup that throws when the id is missing or the view
 * has another type. Lookups use the app's own R ids, and fields are assigned directly on the
 * activity, so they must stay non-private there. A binding can be unbound only once.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.syderio.director.widget.CountDownTextView;

public class LoginForgetPWD01Activity_ViewBinding extends BaseActivity_ViewBinding {
  private LoginForgetPWD01Activity target;

  @UiThread
  public LoginForgetPWD01Activity_ViewBinding(LoginForgetPWD01Activity target, View source) {
    super(target, source);

    this.target = target;

    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.mEtPhone, "field 'mEtPhone'", EditText.class);
    // mEtPwd is filled from R.id.mEtCode, and mBtnLogin further down from R.id.mBtnSubmit. These
    // field names and ids do not match, so a rename must update both sides.
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.mEtCode, "field 'mEtPwd'", EditText.class);
    target.edt_secret1 = Utils.findRequiredViewAsType(source, R.id.edt_secret1, "field 'edt_secret1'", EditText.class);
    target.edt_secret2 = Utils.findRequiredViewAsType(source, R.id.edt_secret2, "field 'edt_secret2'", EditText.class);
    target.countDownTextView = Utils.findRequiredViewAsType(source, R.id.codeDownTextView, "field 'countDownTextView'", CountDownTextView.class);
    target.mBtnLogin = Utils.findRequiredViewAsType(source, R.id.mBtnSubmit, "field 'mBtnLogin'", Button.class);
    target.view_05 = Utils.findRequiredViewAsType(source, R.id.view_05, "field 'view_05'", ImageView.class);
    target.view_07 = Utils.findRequiredViewAsType(source, R.id.view_07, "field 'view_07'", ImageView.class);
    target.iv_secret = Utils.findRequiredViewAsType(source, R.id.iv_secret, "field 'iv_secret'", ImageView.class);
    target.iv_secret2 = Utils.findRequiredViewAsType(source, R.id.iv_secret2, "field 'iv_secret2'", ImageView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LoginForgetPWD01Activity target = this.target;
    // A null target means unbind already ran, and a second call throws instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhone = null;
    target.mEtPwd = null;
    target.edt_secret1 = null;
    target.edt_secret2 = null;
    target.countDownTextView = null;
    target.mBtnLogin = null;
    target.view_05 = null;
    target.view_07 = null;
    target.iv_secret = null;
    target.iv_secret2 = null;
    target.linearLayout = null;

    // The base binding's views are released last, after this class's fields.
    super.unbind();
  }
}
