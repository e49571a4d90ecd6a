/*
 * Runs the quick login screen that uses an SMS code. The user enters a phone number and a code.
 * Tapping the count-down view asks LoginPresenter2 to send the code, and the login button asks it
 * to log in. Focus listeners recolour the underline beneath each input. The InputCountdownHolder
 * getters give the presenter both inputs and the count-down view. The back row closes the
 * activity.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.syderio.director.presenter.LoginPresenter2;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.util.UiUtils;
import com.syderio.director.view.InputCountdownHolder;
import com.syderio.director.widget.CountDownTextView;
import com.syderio.director.widget.statusbar.StatusBarUtils;
import com.tencent.qcloud.tuikit.tuichat.R;

/**
 * 快捷登录（验证码）
 */
public class LoginQuickActivity extends BaseActivity<InputCountdownHolder, LoginPresenter2> implements InputCountdownHolder {

    @BindView(R.id.codeDownTextView)
    CountDownTextView countDownTextView;
    @BindView(R.id.mBtnLogin)
    Button mBtnLogin;
    @BindView(R.id.mEtPhone)
    EditText mEtPhone;
    @BindView(R.id.mEtPwd)
    EditText mEtPwd;
    @BindView(R.id.mVLinePhone)
    View mVLinePhone;
    @BindView(R.id.mVLinePwd)
    View mVLinePwd;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_quick;
    }

    @Override
    protected LoginPresenter2 createPresenter() {
        return new LoginPresenter2(this);
    }

    @Override
    public void initView() {
        StatusBarUtils.setColor(this, UiUtils.getColor(com.tencent.qcloud.tuicore.R.color.white), 0);
    }


    /**
     * A focused field gets color_22a6fa under it and an unfocused one gets the line colour.
     * onPhoneFocusChanged below does the same for the phone underline.
     */
    private void onPwdFocusChanged(View view, boolean focusable) {
        if (focusable) {
            mVLinePwd.setBackgroundColor(UiUtils.getColor(R.color.color_22a6fa));
        } else {
            mVLinePwd.setBackgroundColor(UiUtils.getColor(R.color.line));
        }
    }

    private void onPhoneFocusChanged(View view, boolean focusable) {
        if (focusable) {
            mVLinePhone.setBackgroundColor(UiUtils.getColor(R.color.color_22a6fa));
        } else {
            mVLinePhone.setBackgroundColor(UiUtils.getColor(R.color.line));
        }
    }

    private void onLoginClick(View view) {
        presenter.onLoginClick(true);
    }

    private void onSendCodeClick(View view) {
        presenter.onSendSmsClick();
    }

    private void onBackClick(View view){
        finish();
    }

    @Override
    public void afterInitData() {
        mEtPwd.setOnFocusChangeListener((v, hasFocus) -> {
            onPwdFocusChanged(v, hasFocus);
        });

        mEtPhone.setOnFocusChangeListener((v, hasFocus) -> {
            onPhoneFocusChanged(v, hasFocus);
        });
        mBtnLogin.setOnClickListener(v -> onLoginClick(v));
        countDownTextView.setOnClickListener(v -> onSendCodeClick(v));
        linearLayout.setOnClickListener(v -> {
            onBackClick(v);
        });
    }

    /**
     * The first input is the code field mEtPwd and the second is the phone field mEtPhone.
     * Swapping these getters would hand the presenter the wrong text.
     */
    @Override
    public EditText getFirstInput() {
        return mEtPwd;
    }

    @Override
    public EditText getSecondInput() {
        return mEtPhone;
    }

    @Override
    public CountDownTextView getCountDownView() {
        return countDownTextView;
    }
}
