/*
 * Screen where the user enters a phone number and an SMS code and then taps a bind button, with
 * the requests handed to a LoginPresenter. Two text watchers keep phoneValid and codeValid
 * current, and each change re-runs updateBindButton so the button is enabled only when both hold.
 * initData passes the intent's type, wxCode and tag extras to the presenter and may prefill and
 * lock the phone field. The presenter reads the inputs and the countdown view back through the
 * VerifyCodeViews getters.
 */
package com.syderio.director.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.syderio.director.R;
import com.syderio.director.presenter.LoginPresenter;
import com.syderio.director.view.VerifyCodeViews;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.widget.CountDownTextView;

public class WXBindActivity extends BaseActivity<VerifyCodeViews, LoginPresenter> implements VerifyCodeViews {

    @BindView(R.id.edt_phone)
    EditText edt_phone;
    @BindView(R.id.edt_vcode)
    EditText edt_vcode;
    @BindView(R.id.cdtv_code)
    CountDownTextView cdtv_code;
    @BindView(R.id.btn_bind)
    Button btn_bind;

    /**
     * Both flags start false; updateBindButton enables the button only when both are true.
     */
    boolean phoneValid = false;
    boolean codeValid = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wx_bind;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("微信绑定");
    }

    @Override
    public void afterInitData() {
        super.afterInitData();

        edt_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the length is checked, not the characters: a 10-character entry gives
                // false, any 11-character entry gives true, and an empty field gives false.
                phoneValid = s != null && s.length() == 11;
                updateBindButton();
            }
        });

        edt_vcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A single character is enough to count the code as valid.
                codeValid = s != null && s.length() > 0;
                updateBindButton();
            }
        });

        // The keyboard action, the bind tap and the code tap are each routed to a private handler
        // below.
        edt_vcode.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
        btn_bind.setOnClickListener(v -> onBindClick(v));
        cdtv_code.setOnClickListener(v -> onGetCodeClick(v));
    }

    @Override
    public void initData() {
        super.initData();
        if (getIntent() != null) {
            // The three extras go to the presenter during initData, before any click handler can
            // call login or requestSmsCode.
            presenter.setCredentials(getIntent().getStringExtra("type"),
                    getIntent().getStringExtra("wxCode"), getIntent().getStringExtra("tag"));

            String phone = getIntent().getStringExtra("phone");
            // A prefilled number must be exactly 11 characters. It is then locked against editing,
            // and phoneValid is set directly rather than through a text watcher.
            if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
                edt_phone.setText(phone);
                edt_phone.setEnabled(false);
                phoneValid = true;
            } else {
                // Without a usable number the field is emptied and left editable, and phoneValid
                // keeps its current value.
                edt_phone.setText("");
                edt_phone.setEnabled(true);
            }
        } else {
            ToastUtils.showShort("传参错误请检查");
            finish();
        }
    }

    private void updateBindButton() {
        // Shared by both watchers so the button always reflects the latest pair of flags.
        btn_bind.setEnabled(phoneValid && codeValid);
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the Go action is handled. It clicks the bind button if enabled, and returning true
        // consumes the action even when the button is disabled.
        if (actionId == EditorInfo.IME_ACTION_GO) {
            if (btn_bind.isEnabled()) {
                btn_bind.performClick();
            }
            return true;
        }
        return false;
    }

    private void onBindClick(View v) {
        // Binding goes through the presenter's login call.
        presenter.login();
    }

    private void onGetCodeClick(View v) {
        // A code is requested only for an 11-character phone. Otherwise a progress message from a
        // string resource is shown and nothing is sent.
        if (phoneValid) {
            presenter.requestSmsCode();
        } else {
            showProgress(getString(2131887494));
        }
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public EditText getPasswordInput() {
        // The presenter receives the phone field through this getter.
        return edt_phone;
    }

    @Override
    public EditText getCodeInput() {
        return edt_vcode;
    }

    @Override
    public CountDownTextView getCountdownText() {
        // Gives the presenter the code button itself, which is a CountDownTextView.
        return cdtv_code;
    }
}
