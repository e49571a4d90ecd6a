/*
 * Gives callers two EditText fields and a CountDownTextView through one implementing object.
 */
package com.syderio.director.view;

import android.widget.EditText;

import com.syderio.director.widget.CountDownTextView;

public interface InputCountdownHolder {

    EditText getFirstInput();

    CountDownTextView getCountDownView();

    EditText getSecondInput();
}
