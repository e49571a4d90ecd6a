/*
 * Returns name and account TextViews and a remark EditText, the same as AccountFormViews minus
 * getPasswordInput.
 */
package com.syderio.director.view;

import android.widget.EditText;
import android.widget.TextView;

public interface EditFormViews {

    TextView getNameText();

    TextView getAccountText();

    EditText getRemarkInput();
}
