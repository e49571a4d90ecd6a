package com.syderio.director.view;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Exposes this screen's widgets by type. Same-typed getters differ only by numeric suffix, so each
 * number must stay bound to one widget.
 */
public interface ChatForwardMemberView {
    TextView getTextView();

    RecyclerView getRecyclerView();

    TextView getTextView2();

    CheckBox getCheckBox();

    ImageView getImageView();

    ImageView getImageView2();

    CheckBox getCheckBox2();

    RecyclerView getRecyclerView2();

    TextView getTextView3();

    TextView getTextView4();

    CheckBox getCheckBox3();

    RecyclerView getRecyclerView3();

    ImageView getImageView3();

    ImageView getImageView4();

    RecyclerView getRecyclerView4();
}
