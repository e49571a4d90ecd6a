/*
 * Offers an EditText with clear and search icons, plus a RecyclerView, a footer LinearLayout and a
 * FrameLayout, through one implementing object.
 */
package com.syderio.director.view;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public interface FramedInputListHolder {

    ImageView getClearIcon();

    EditText getInputView();

    ImageView getSearchIcon();

    RecyclerView getRecyclerView();

    LinearLayout getFooterLayout();

    FrameLayout getFrameLayout();
}
