package com.syderio.director.view;

import android.widget.EditText;

import com.syderio.director.widget.CountDownTextView;

/**
 * Four EditText fields plus a countdown view. The getter order here is not field order: C and D
 * come after the countdown.
 */
public interface DualInputHolder {

    EditText getFieldA();

    EditText getFieldB();

    CountDownTextView getCountDownView();

    EditText getFieldC();

    EditText getFieldD();
}
