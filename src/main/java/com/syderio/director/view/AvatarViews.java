/*
 * Supplies title, subtitle and name TextViews, a RoundedImageView avatar and an AppCompatImageView
 * badge.
 */
package com.syderio.director.view;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.makeramen.roundedimageview.RoundedImageView;

public interface AvatarViews {

    TextView getTitleText();

    TextView getSubtitleText();

    RoundedImageView getAvatarImage();

    AppCompatImageView getBadgeImage();

    TextView getNameText();
}
