package com.syderio.director.view;

import android.widget.EditText;

import com.syderio.director.widget.CountDownTextView;

/**
 * Declares a CountDownTextView and three EditText getters that are told apart by suffix.
 */
public interface ChangePasswordView {
    CountDownTextView getCountDownTextView();

    EditText getEditText();

    EditText getEditText2();

    EditText getEditText3();
}
