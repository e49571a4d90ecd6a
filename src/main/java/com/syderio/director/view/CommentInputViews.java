/*
 * Pairs a send TextView with a comment EditText.
 */
package com.syderio.director.view;

import android.widget.EditText;
import android.widget.TextView;

public interface CommentInputViews {

    TextView getSendText();

    EditText getCommentInput();
}
