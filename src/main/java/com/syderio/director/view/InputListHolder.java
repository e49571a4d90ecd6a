/*
 * Provides an EditText, clear and media image views, a RecyclerView and a footer LinearLayout
 * through one object.
 */
package com.syderio.director.view;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public interface InputListHolder {

    ImageView getClearIcon();

    EditText getInputView();

    ImageView getMediaView();

    RecyclerView getRecyclerView();

    LinearLayout getFooterLayout();
}
