/*
 * Gives title, subtitle, send, counter and hint TextViews, a message RecyclerView and two separate
 * EditText getters, getDraftInput and getMessageInput.
 */
package com.syderio.director.view;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public interface ChatInputViews {

    TextView getTitleText();

    TextView getSubtitleText();

    TextView getSendText();

    TextView getCounterText();

    RecyclerView getMessageList();

    EditText getDraftInput();

    TextView getHintText();

    EditText getMessageInput();
}
