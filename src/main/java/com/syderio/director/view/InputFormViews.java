/*
 * Hands out two EditText fields, one for the password and one for the phone.
 */
package com.syderio.director.view;

import android.widget.EditText;

public interface InputFormViews {

    EditText getPasswordInput();

    EditText getPhoneInput();
}
