/*
 * Drives the password reset screen. The user enters a phone number and a code, requests an SMS
 * code through the count-down view, and types the new password twice before submitting. The
 * activity only wires listeners and hint images. ResetPasswordPresenter sends the code request and
 * the reset, and reaches the inputs through the DualInputHolder getters at the bottom. The first
 * password must be 6 to 12 characters and match AppConstants.PASSWORD_PATTERN. Its hint image
 * appears when the field loses focus and hides as soon as the text becomes valid or empty, and
 * either visible hint image blocks submission.
 */
package com.syderio.director.ui.activity;

import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.app.AppConstants;
import com.syderio.director.presenter.ResetPasswordPresenter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.util.UiUtils;
import com.syderio.director.view.DualInputHolder;
import com.syderio.director.widget.CountDownTextView;
import com.syderio.director.widget.statusbar.StatusBarUtils;
import com.tencent.qcloud.tuicore.R;

/**
 * 找回密码
 */
public class LoginForgetPWD01Activity extends BaseActivity<DualInputHolder, ResetPasswordPresenter> implements DualInputHolder {

    @BindView(R.id.codeDownTextView)
    CountDownTextView countDownTextView;
    @BindView(R.id.edt_secret1)
    EditText edt_secret1;
    @BindView(R.id.edt_secret2)
    EditText edt_secret2;
    @BindView(R.id.iv_secret)
    ImageView iv_secret;
    @BindView(R.id.iv_secret2)
    ImageView iv_secret2;

    @BindView(R.id.mBtnSubmit)
    Button mBtnLogin;
    @BindView(R.id.mEtPhone)
    EditText mEtPhone;
    /**
     * Bound to the code entry field despite its name. getPwdInput returns this field, so the
     * presenter receives the code input through it.
     */
    @BindView(R.id.mEtCode)
    EditText mEtPwd;
    /**
     * Hint image for the first password. onPasswordFocusChanged shows it, and the text watcher or
     * a later focus change hides it. onLoginClick refuses to submit while it or view_07 is
     * visible.
     */
    @BindView(R.id.view_05)
    ImageView view_05;
    @BindView(R.id.view_07)
    ImageView view_07;

    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;

  private String inputText = "";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected ResetPasswordPresenter createPresenter() {
        return new ResetPasswordPresenter(this);
    }

    @Override
    public void initView() {
        StatusBarUtils.setColor(this, UiUtils.getColor(R.color.white), 0);
    }


    /**
     * Reads the current hint state and does not re-check the text. When neither hint is shown, the
     * presenter's submitReset runs.
     */
    private void onLoginClick(View view) {
      if (view_05.getVisibility()==View.VISIBLE||view_07.getVisibility()==View.VISIBLE){
        showErrorToast("密码不符合要求");
      }else {
        presenter.submitReset();
      }
    }

    private void onSendCodeClick(View view) {
        presenter.requestSmsCode();
    }


    @Override
    public void afterInitData() {
        mBtnLogin.setOnClickListener(view -> {
            onLoginClick(view);
        });
        countDownTextView.setOnClickListener(view -> onSendCodeClick(view));
        linearLayout.setOnClickListener(v -> {
            onBackClick(v);
        });

        //首次输入密码不符合要求
      edt_secret1.setOnFocusChangeListener((v, hasFocus) -> {
        onPasswordFocusChanged(v, hasFocus);
      });
      edt_secret1.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
          // 每当文本发生变化时调用
          String inputText = edt_secret1.getText().toString();
          // This path can only hide the hint. Invalid text leaves view_05 as it was, so the hint
          // appears only through the focus-loss check. It disappears on the first keystroke that
          // makes the text valid or empties it: "abc12" plus "3" gives length 6, which hides it if
          // the pattern matches.
          if (!StringUtils.isEmpty(inputText) && (inputText.length() < 6 || inputText.length() > 12 ||!RegexUtils.isMatch(AppConstants.PASSWORD_PATTERN, inputText))) {
            // 输入仍不符合要求时保持当前提示状态
          } else {
            view_05.setVisibility(View.GONE);
          }

        }
        @Override
        public void afterTextChanged(Editable editable) {

        }
      });

      iv_secret.setOnClickListener((v)->{
        togglePassword1Visibility(v);
      });
      iv_secret2.setOnClickListener(v -> {
        togglePassword2Visibility(v);
      });

      // Returning "" replaces the inserted text with nothing, which drops a single typed space.
      // Returning null keeps the input as entered. Both password fields share this one filter
      // instance.
      InputFilter filter = (source,start,end,dest,dstart,dend)->{
        if (source.toString().equals(" ")){
          return "";
        }else {
          return null;
        }
      };

      edt_secret1.setFilters(new InputFilter[]{filter});
      edt_secret2.setFilters(new InputFilter[]{filter});
    }

  private void onPasswordFocusChanged(View view, boolean hasFocus) {
    // The check runs only when focus leaves the field. For example, "abc12" has length 5, so the
    // hint is shown. An empty field hides it, so a blank field is never flagged here.
    if (!hasFocus) {
      // 获取用户输入的文本
      String inputText = edt_secret1.getText().toString();
      if (!StringUtils.isEmpty(inputText) && (inputText.length() < 6 || inputText.length() > 12||!RegexUtils.isMatch(AppConstants.PASSWORD_PATTERN, inputText))) {
        // 输入不为空且不符合要求时显示提示图片
        view_05.setVisibility(View.VISIBLE);
      } else {
        // 否则隐藏图片
        view_05.setVisibility(View.GONE);
      }
    }
  }
    private void onBackClick(View view){
    finish();
    }
  private void togglePassword1Visibility(View view) {
      // Only the visible-password type counts as shown. Any other input type counts as hidden, so
      // a tap switches it to visible and sets the matching icon.
      if (edt_secret1.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
        // 密码不可见
        edt_secret1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        iv_secret.setBackgroundResource(R.drawable.login_password_hide);
      } else {
        // 密码可见
        edt_secret1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        iv_secret.setBackgroundResource(R.drawable.login_password_show);
      }
      // 重置光标位置
      if (!StringUtils.isEmpty(edt_secret1.getText().toString())) {
        edt_secret1.setSelection(edt_secret1.getText().toString().length());
      }
      // 重置焦点
      edt_secret1.requestFocus();
    }
    private void togglePassword2Visibility(View view) {
        // Same toggle as above, for the confirmation field and its own icon.
        if (edt_secret2.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
          // 密码不可见
          edt_secret2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
          iv_secret2.setBackgroundResource(R.drawable.login_password_hide);
        } else {
          // 密码可见
          edt_secret2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
          iv_secret2.setBackgroundResource(R.drawable.login_password_show);
        }
        // 重置光标位置
        if (!StringUtils.isEmpty(edt_secret2.getText().toString())) {
          edt_secret2.setSelection(edt_secret2.getText().toString().length());
        }
        // 重置焦点
        edt_secret2.requestFocus();
    }

    /**
     * Returns the code field mEtPwd, not a password field.
     */
    @Override
    public EditText getPwdInput() {
        return mEtPwd;
    }

    @Override
    public CountDownTextView getCountDownView() {
        return countDownTextView;
    }

    @Override
    public EditText getPhoneInput() {
        return mEtPhone;
    }

    @Override
    public EditText getSecretInput1() {
        return edt_secret1;
    }

    @Override
    public EditText getSecretInput2() {
        return edt_secret2;
    }
}
