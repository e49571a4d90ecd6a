/*
 * Binds the quick login activity's seven fields from the inflated layout and nulls them on unbind.
 * After that, a repeated unbind throws.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.syderio.director.widget.CountDownTextView;

public class LoginQuickActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LoginQuickActivity target;

  @UiThread
  public LoginQuickActivity_ViewBinding(LoginQuickActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.mEtPhone, "field 'mEtPhone'", EditText.class);
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.mEtPwd, "field 'mEtPwd'", EditText.class);
    target.mBtnLogin = Utils.findRequiredViewAsType(source, R.id.mBtnLogin, "field 'mBtnLogin'", Button.class);
    target.countDownTextView = Utils.findRequiredViewAsType(source, R.id.codeDownTextView, "field 'countDownTextView'", CountDownTextView.class);
    // Both underline fields are plain View, so they use the untyped lookup, which still throws
    // when the id is absent.
    target.mVLinePwd = Utils.findRequiredView(source, R.id.mVLinePwd, "field 'mVLinePwd'");
    target.mVLinePhone = Utils.findRequiredView(source, R.id.mVLinePhone, "field 'mVLinePhone'");
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LoginQuickActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhone = null;
    target.mEtPwd = null;
    target.mBtnLogin = null;
    target.countDownTextView = null;
    target.mVLinePwd = null;
    target.mVLinePhone = null;
    target.linearLayout = null;

    // The base binding is released after this class's own fields.
    super.unbind();
  }
}
