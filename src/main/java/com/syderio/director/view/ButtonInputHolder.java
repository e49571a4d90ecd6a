/*
 * Pairs a submit button with an EditText so callers reach both through one object.
 */
package com.syderio.director.view;

import android.widget.Button;
import android.widget.EditText;

public interface ButtonInputHolder {

    Button getSubmitButton();

    EditText getInputView();
}
