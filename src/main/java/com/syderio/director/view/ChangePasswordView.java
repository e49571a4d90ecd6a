package com.syderio.director.view;

import android.widget.EditText;

import com.syderio.director.widget.CountDownTextView;

/**
 * Declares a CountDownTextView and three EditText getters.
 */
public interface ChangePasswordView {
    CountDownTextView getCodeButton();

    EditText getSecret2Input();

    EditText getVerificationCodeInput();

    EditText getSecret1Input();
}
