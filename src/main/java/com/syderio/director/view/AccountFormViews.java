/*
 * Hands callers a form's name and account labels as TextViews and its password and remark fields
 * as EditTexts.
 */
package com.syderio.director.view;

import android.widget.EditText;
import android.widget.TextView;

public interface AccountFormViews {

    TextView getNameText();

    TextView getAccountText();

    EditText getPasswordInput();

    EditText getRemarkInput();

}
