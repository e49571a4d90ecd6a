package com.syderio.director.view;

import android.widget.EditText;

import com.syderio.director.widget.CountDownTextView;

/**
 * Four EditText fields plus a countdown view.
 */
public interface DualInputHolder {

    EditText getPwdInput();

    EditText getPhoneInput();

    CountDownTextView getCountDownView();

    EditText getSecretInput1();

    EditText getSecretInput2();
}
