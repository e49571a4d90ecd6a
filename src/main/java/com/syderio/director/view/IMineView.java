package com.syderio.director.view;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Three TextView getters with one ImageView.
 */
public interface IMineView {
    TextView getNameView();

    ImageView getHeadImageView();

    TextView getPhoneView();

    TextView getCacheSizeView();
}
