/*
 * Exposes three numbered EditText fields through one implementing object.
 */
package com.syderio.director.view;

import android.widget.EditText;

public interface TripleInputHolder {

    EditText getFirstInput();

    EditText getSecondInput();

    EditText getThirdInput();
}
