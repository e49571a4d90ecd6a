/*
 * Exposes one EditText, a footer LinearLayout and a title view to callers.
 */
package com.syderio.director.view;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public interface InputFooterHolder {

    EditText getInputView();

    LinearLayout getFooterLayout();

    TextView getTitleView();
}
