/*
 * Supplies password and code EditTexts and a CountDownTextView, identical in signature to
 * CountdownInputViews.
 */
package com.syderio.director.view;

import android.widget.EditText;

import com.syderio.director.widget.CountDownTextView;

public interface VerifyCodeViews {

    EditText getPasswordInput();

    CountDownTextView getCountdownText();

    EditText getCodeInput();
}
