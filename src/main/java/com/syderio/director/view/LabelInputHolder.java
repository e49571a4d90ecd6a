/*
 * Gives callers primary and secondary EditText fields plus one label TextView.
 */
package com.syderio.director.view;

import android.widget.EditText;
import android.widget.TextView;

public interface LabelInputHolder {

    EditText getPrimaryInput();

    EditText getSecondaryInput();

    TextView getLabelView();
}
