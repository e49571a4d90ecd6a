/*
 * Exposes a single EditText for callers that need only one text field.
 */
package com.syderio.director.view;

import android.widget.EditText;

public interface EditHolder {

    EditText getEditText();
}
