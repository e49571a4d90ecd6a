/*
 * Lets a user set a new password. It fills the phone field from stored data and asks the presenter
 * for an SMS code when the countdown button is tapped. It checks the first new-password field both
 * while the user types and when the field loses focus. The error icon view_05 is the state these
 * paths share: the focus check shows or hides it, the text watcher can only hide it, and
 * submitting through the toolbar is refused while view_05 or view_07 is visible. The
 * view-interface getters hand the three inputs and the countdown button to the presenter made in
 * createPresenter.
 */
package com.syderio.director.ui.activity;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.R;
import com.syderio.director.app.AppConstants;
import com.syderio.director.presenter.ChangePasswordPresenter;
import com.syderio.director.view.ChangePasswordView;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.widget.CountDownTextView;

public class ModifyPwdActivity extends BaseActivity<ChangePasswordView, ChangePasswordPresenter> implements ChangePasswordView {

    @BindView(R.id.edt_phone)
    EditText edt_phone;
    @BindView(R.id.edt_verification_code)
    EditText edt_verification_code;
    @BindView(R.id.edt_secret1)
    EditText edt_secret1;
    @BindView(R.id.edt_secret2)
    EditText edt_secret2;
    @BindView(R.id.tv_code)
    CountDownTextView tv_code;
    @BindView(R.id.view_05)
    ImageView view_05;
    @BindView(R.id.view_07)
    ImageView view_07;
    @BindView(R.id.iv_secret)
    ImageView iv_secret;
    @BindView(R.id.iv_secret2)
    ImageView iv_secret2;

    @Override
    protected ChangePasswordPresenter createPresenter() {
        return new ChangePasswordPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_pwd;
    }

    @Override
    public CountDownTextView getCodeButton() {
        return tv_code;
    }

    @Override
    public void afterInitData() {

        // Tapping the countdown text only forwards to the presenter's SMS request; this activity
        // does nothing else with the button.
        tv_code.setOnClickListener(this::sendVerificationCode);
        // Showing the error icon happens only here, when focus leaves the new-password field, so
        // the icon never appears in the middle of typing.
        edt_secret1.setOnFocusChangeListener(this::validateSecret1);

        // 新密码编辑框添加文本变化监听器
        edt_secret1.addTextChangedListener(new TextWatcher() {

            // 在文本变化之前调用
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // 在文本内容变化时调用
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The watcher can only clear the error icon: an empty field, or 6 to 12 characters
                // matching PASSWORD_PATTERN, hides it, while invalid text leaves the icon as it
                // was until the next focus loss.
                String password = edt_secret1.getText().toString();

                // 新密码为空时隐藏错误提示
                if (StringUtils.isEmpty(password)) {
                    view_05.setVisibility(View.GONE);
                } else if (password.length() >= 6 && password.length() <= 12) {
                    // 判断新密码是否只能输入字母、数字的组合（不能输入中文，特殊符号）
                    if (RegexUtils.isMatch(AppConstants.PASSWORD_PATTERN, password)) {
                        // 符合只能输入字母、数字的组合，隐藏密码错误提示
                        view_05.setVisibility(View.GONE);
                    }
                }
            }

            // 在文本内容变化后调用
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Each eye icon toggles the visibility of its own field only.
        iv_secret.setOnClickListener(this::togglePassword1Visibility);
        iv_secret2.setOnClickListener(this::togglePassword2Visibility);

        // 创建一个InputFilter对象，用于过滤空格
        InputFilter filter = (source, start, end, dest, dstart, dend) -> {
            if (source.toString().equals(" ")) {
                return "";
            }
            return null;
        };

        // setFilters replaces the field's existing filter array, so any filter set earlier on
        // these fields no longer applies.
        edt_secret1.setFilters(new InputFilter[]{filter});
        edt_secret2.setFilters(new InputFilter[]{filter});

    }

    /**
     * 校验新密码格式
     */
    private void validateSecret1(View v, boolean hasFocus) {
        // 判断是否失去焦点
        if (!hasFocus) {
            // Example: "abc12" has 5 characters and shows the icon; "abc123" passes the length
            // check and then depends on PASSWORD_PATTERN.
            String s = edt_secret1.getText().toString();

            // 判断新密码长度是否在6-12位之间
            if (StringUtils.isEmpty(s)) {
                // 新密码是空，不显示任何错误提示，避免一进入页面就显示错误图标
                view_05.setVisibility(View.GONE);
            } else if (s.length() < 6 || s.length() > 12 || !RegexUtils.isMatch(AppConstants.PASSWORD_PATTERN, s)) {
                // 新密码不在6-12位或格式不符，显示错误图标
                view_05.setVisibility(View.VISIBLE);

            } else {                // 符合只能输入字母、数字的组合，隐藏密码错误提示
                view_05.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initData() {
        // Falls back to "-" when nothing is stored under userPhoneNum; the key is read a second
        // time for the actual value.
        edt_phone.setText((SPUtils.getInstance().getString("userPhoneNum") == null)?"-":SPUtils.getInstance().getString("userPhoneNum"));
    }

    @Override
    public void initView() {
        setTitle(getResources().getString(R.string.change_password));
        setSubTitle("确定");
        // The toolbar subtitle serves as the submit button and leads to the view_05/view_07 check
        // before presenter.changePassword.
        setToolbarSubTitleClickListener(this::submitNewPassword);
    }

    /**
     * 发送验证码按钮点击事件
     */
    private void sendVerificationCode(View column) {
        presenter.requestSmsCode();

    }

    /**
     * 切换密码显示或隐藏
     */
    private void togglePassword1Visibility(View view) {
        // Only input type 145 counts as visible, so any other type, including the field's initial
        // one, switches to 145 on the first tap.
        if (edt_secret1.getInputType() == 145) { // 密码显示
            edt_secret1.setInputType(129); // 129对应于输入不可见密码的数字。
            iv_secret.setBackgroundResource(R.drawable.password_display);
        } else { // 密码隐藏
            edt_secret1.setInputType(145); // 145对应于输入可见密码的数字。
            iv_secret.setBackgroundResource(R.drawable.password_hide);
        }

        // Changing the input type can move the cursor, so it is put back at the end of non-empty
        // text and focus returns to the field.
        if (!StringUtils.isEmpty(edt_secret1.getText().toString())) {
            edt_secret1.setSelection(edt_secret1.getText().toString().length());
        }
        edt_secret1.requestFocus();
    }

    /**
     * 切换密码显示或隐藏
     */
    private void togglePassword2Visibility(View view) {
        // Same toggle as the first field, applied to the confirmation field and its own icon.
        if (edt_secret2.getInputType() == 145) { // 密码显示
            edt_secret2.setInputType(129); // 129对应于输入不可见密码的数字。
            iv_secret2.setBackgroundResource(R.drawable.password_display);
        } else { // 密码隐藏
            edt_secret2.setInputType(145); // 145对应于输入可见密码的数字。
            iv_secret2.setBackgroundResource(R.drawable.password_hide);
        }

        if (!StringUtils.isEmpty(edt_secret2.getText().toString())) {
            edt_secret2.setSelection(edt_secret2.getText().toString().length());
        }
        edt_secret2.requestFocus();
    }

    /**
     * 提交新密码按钮点击事件
     */
    private void submitNewPassword(View view) {

        // 判断新密码是否有格式错误，也要判断确认新密码的格式是否正确
        if (view_05.getVisibility() == View.VISIBLE || view_07.getVisibility() == View.VISIBLE) {

            // 新密码不符合格式要求，阻止提交，显示提示给用户
            showErrorToast("密码不符合要求");
        } else {
            // 新密码符合格式要求，可以提交
            presenter.changePassword();

        }

    }

    /**
     * The confirmation field is exposed through ChangePasswordView; this activity never checks its
     * format itself.
     */
    @Override
    public EditText getSecret2Input() {
        return edt_secret2;
    }

    @Override
    public EditText getVerificationCodeInput() {
        return edt_verification_code;
    }

    @Override
    public EditText getSecret1Input() {
        return edt_secret1;
    }
}
