package com.syderio.director.view;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Three TextView getters are told apart only by suffix, with one ImageView.
 */
public interface IMineView {
    TextView getTextView();

    ImageView getImageView();

    TextView getTextView2();

    TextView getTextView3();
}
