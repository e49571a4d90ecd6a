/*
 * SMS-code login screen. The presenter reads the account and code fields through the
 * CountdownInputViews getters, requests a code when the countdown view is tapped and logs in from
 * the login button. As on the password screen, a hidden, pre-checked agreement checkbox gates
 * login, and only the dialog's disagree button clears it. Here disagreeing never closes
 * activities, and agreeing changes no SDK setting.
 */
package com.syderio.director.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.app.AppConstants;
import com.syderio.director.presenter.LoginPresenter4;
import com.syderio.director.view.CountdownInputViews;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BaseFragment;
import com.syderio.director.widget.ActionSheetDialog;
import com.syderio.director.widget.CountDownTextView;

public class LoginSecondFragment extends BaseFragment<CountdownInputViews, LoginPresenter4> implements CountdownInputViews {


    @BindView(R.id.editText_account)
    EditText editTextAccount;
    @BindView(R.id.editText_code)
    EditText editTextCode;
    @BindView(R.id.view_countdown)
    CountDownTextView countDownTextView;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_agreement)
    TextView tv_agreement;
    @BindView(R.id.cb_agreement)
    CheckBox cb_agreement;

    public ActionSheetDialog dialog;
    public ActionSheetDialog.ActionSheetDialogBuilder dialogBuilder;

    @Override
    protected LoginPresenter4 createPresenter() {
        return new LoginPresenter4((BaseActivity) getContext());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login2;
    }

    /**
     * The countdown view also serves as the send-code button and is handed to the presenter
     * through this getter.
     */
    @Override
    public CountDownTextView getCountdownText() {
        return countDownTextView;
    }

    /**
     * Returns the account field under the interface's getPasswordInput name, so the presenter
     * reads the account text through this method.
     */
    @Override
    public EditText getPasswordInput() {
        return editTextAccount;
    }

    @Override
    public EditText getCodeInput() {
        return editTextCode;
    }

    @Override
    public void initData() {
        dialogBuilder = new ActionSheetDialog.ActionSheetDialogBuilder(getActivity());
        btnLogin.setOnClickListener(this::onLoginClick);
        countDownTextView.setOnClickListener(this::onSendCodeClick);
        tv_agreement.setOnClickListener(this::onAgreementLinkClick);
        cb_agreement.setChecked(true);
        cb_agreement.setVisibility(View.GONE);

        dialogBuilder.hideIcon();
    }

    private void onLoginClick(View view) {
        // A cleared box shows a prompt to accept the agreements instead of logging in. A null
        // activity drops the tap.
        if (cb_agreement.isChecked()) {
            if (getActivity() != null) {
                presenter.onLoginClick();
            }
        } else {
            ((BaseActivity) getActivity()).showProgress("请先阅读并同意用户协议和隐私政策");
        }
    }

    private void onSendCodeClick(View view) {
        presenter.requestSmsCode();
    }

    private void onAgreementLinkClick(View view) {
        showAgreementDialog();
    }


    /**
     * Always passes true as the builder's first argument and reuses the builder created in
     * initData, so it must not run before initData.
     */
    private void showAgreementDialog() {
        dialog = dialogBuilder
                .setButtons(
                        true,
                        this::openUserAgreement,
                        this::openPrivacyPolicy,
                        this::onDialogDismissClick,
                        this::onDisagreeClick,
                        this::onAgreeClick
                );

        if (!dialog.isShowing()) {
            dialog.show();
        }
    }


    private void openUserAgreement(View view) {
        // Same pages and titles as the password screen, as paths under AppConstants.BASE_URL.
        String url = AppConstants.BASE_URL + "read/index_two.html";
        String title = "用户协议";
        openWebView(url,title);
    }

    private void openPrivacyPolicy(View view) {
        String url = AppConstants.BASE_URL + "read/index_one.html";
        String title = "隐私政策";
        openWebView(url,title);
    }

    /**
     * Only dismisses the dialog and clears the box. The user stays on this screen with login
     * blocked until they agree.
     */
    private void onDisagreeClick(View v) {
        dialog.dismiss();
        cb_agreement.setChecked(false);
    }

    private void onDialogDismissClick(View v) {
        dialog.dismiss();
    }

    private void onAgreeClick(View v) {
        // With no activity attached the dialog stays open and the box is unchanged.
        if (getActivity() != null) {
            cb_agreement.setChecked(true);
            dialog.dismiss();
        }
    }
}
