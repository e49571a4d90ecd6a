/*
 * Returns name, account and password-hint TextViews and a remark EditText. Unlike
 * AccountFormViews, the password side here is a TextView, not an input.
 */
package com.syderio.director.view;

import android.widget.EditText;
import android.widget.TextView;

public interface LoginFormViews {

    TextView getNameText();

    TextView getAccountText();

    TextView getPasswordHintText();

    EditText getRemarkInput();
}
