/*
 * Password login screen. It wires the login, forgot-password and agreement clicks, a password
 * visibility toggle and an agreement dialog, and hands login itself to LoginPresenter3. A hidden
 * agreement checkbox gates login: it starts checked, and only the dialog's disagree button clears
 * it, after which the login button shows a prompt instead of calling the presenter. initData
 * dereferences the bound fields, so it needs the views bound first.
 */
package com.syderio.director.ui.fragment;

import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.jiguang.api.utils.JCollectionAuth;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.R;
import com.syderio.director.app.AppConstants;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.presenter.LoginPresenter3;
import com.syderio.director.view.InputFormViews;
import com.syderio.director.ui.activity.LoginForgetPWD01Activity;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BaseFragment;
import com.syderio.director.widget.ActionSheetDialog;

/**
 * Password login form. The presenter reads the account and secret inputs through getPhoneInput and
 * getPasswordInput.
 */
public class LoginFirstFragment extends BaseFragment<InputFormViews, LoginPresenter3> implements InputFormViews {


    @BindView(R.id.editText_account)
    EditText editTextAccount;
    @BindView(R.id.editText_secret)
    EditText editTextSecret;
    @BindView(R.id.textView_forget)
    TextView textViewForget;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_agreement)
    TextView tv_agreement;
    @BindView(R.id.cb_agreement)
    CheckBox cb_agreement;
    @BindView(R.id.iv_secret)
    ImageView iv_secret;

    /**
     * Current agreement dialog, replaced on every showAgreementDialog call. The click handlers
     * dismiss whichever instance was built last.
     */
    public ActionSheetDialog dialog;
    /**
     * Built once in initData and reused for every dialog.
     */
    public ActionSheetDialog.ActionSheetDialogBuilder dialogBuilder;

    @Override
    protected LoginPresenter3 createPresenter() {
        // Casts the context to BaseActivity, so the host must be one.
        return new LoginPresenter3((BaseActivity) getContext());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    public EditText getPhoneInput() {
        return editTextAccount;
    }

    @Override
    public EditText getPasswordInput() {
        return editTextSecret;
    }

    @Override
    public void initData() {
        dialogBuilder = new ActionSheetDialog.ActionSheetDialogBuilder(getActivity());
        btnLogin.setOnClickListener(this::onLoginClick);
        textViewForget.setOnClickListener(this::onForgetClick);
        tv_agreement.setOnClickListener(this::onAgreementLinkClick);
        // Checked and hidden, so login passes the gate by default and the user can change it only
        // through the agreement dialog.
        cb_agreement.setChecked(true);
        cb_agreement.setVisibility(View.GONE);
        presenter.initView();

        dialogBuilder.hideIcon();
        iv_secret.setOnClickListener(this::toggleSecretVisibility);
    }

    private void onLoginClick(View view) {
        // When the box is cleared, the tap shows a prompt to read and accept the user agreement
        // and privacy policy instead of logging in. When the box is checked but no activity is
        // attached, the tap is dropped.
        if (cb_agreement.isChecked()) {
            if (getActivity() != null) {
                presenter.login();
            }
        } else {
            ((BaseActivity) getActivity()).showProgress("请先阅读并同意用户协议和隐私政策");
        }
    }

    private void onForgetClick(View view) {
        openActivity(LoginForgetPWD01Activity.class);
    }

    private void onAgreementLinkClick(View view) {
        showAgreementDialog(true);
    }

    private void toggleSecretVisibility(View view) {
        // Compares the whole input type, so only the exact visible-password combination counts as
        // visible. Any other value switches the field to visible on the next tap.
        if (editTextSecret.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
            // 设置密码隐藏
            editTextSecret.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            iv_secret.setBackgroundResource(R.mipmap.ic_pwd_unvisible);
        } else {
            // 设置密码可见
            editTextSecret.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            iv_secret.setBackgroundResource(R.mipmap.ic_pwd_visible);
        }
        // 设置显示或隐藏密码后，光标应始终位于输入或编辑文本中的字符后
        if (!StringUtils.isEmpty(editTextSecret.getText().toString())) {
            editTextSecret.setSelection(editTextSecret.getText().toString().length());
        }
        // Requests focus so the field stays active after the icon tap.
        editTextSecret.requestFocus();
    }

    /**
     * isFirst is passed both to the builder and to the disagree handler, where it decides whether
     * disagreeing closes the app.
     */
    private void showAgreementDialog(boolean isFirst) {
        dialog = dialogBuilder
                .setButtons(
                        isFirst,
                        this::openUserAgreement,
                        this::openPrivacyPolicy,
                        this::onDialogCancelClick,
                        v -> onDisagreeClick(isFirst, v),
                        this::onAgreeClick
                );

        // Prevents calling show on a dialog that is already on screen.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }


    private void openUserAgreement(View view) {
        // Both agreement pages are paths under AppConstants.BASE_URL. They open through the base
        // class's openWebView with the user agreement or privacy policy title.
        String url = AppConstants.BASE_URL + "read/index_two.html";
        String title = "用户协议";
        openWebView(url,title);
    }

    private void openPrivacyPolicy(View view) {
        String url = AppConstants.BASE_URL + "read/index_one.html";
        String title = "隐私政策";
        openWebView(url,title);
    }

    private void onDisagreeClick(boolean isFirst, View v) {
        dialog.dismiss();
        cb_agreement.setChecked(false);
        // When isFirst is false, disagreeing also finishes this activity and every activity
        // through BaseApp. When it is true, only the checkbox is cleared.
        if (!isFirst) {
            getActivity().finish();
            BaseApp.finishAllActivities();
        }
    }

    private void onDialogCancelClick(View v) {
        dialog.dismiss();
    }

    private void onAgreeClick(View v) {
        if (getActivity() != null) {
            // Grants the JiGuang SDK its collection authorization before checking the box. With no
            // activity attached the dialog stays open and nothing changes.
            JCollectionAuth.setAuth(getActivity(), true);
            cb_agreement.setChecked(true);
            dialog.dismiss();
        }
    }

}
