/*
 * Returns a password EditText, a code EditText and a CountDownTextView. VerifyCodeViews declares
 * the same three getters as a separate type.
 */
package com.syderio.director.view;

import android.widget.EditText;

import com.syderio.director.widget.CountDownTextView;

public interface CountdownInputViews {

    EditText getPasswordInput();

    CountDownTextView getCountdownText();

    EditText getCodeInput();
}
