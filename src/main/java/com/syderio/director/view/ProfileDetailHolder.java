/*
 * Provides two RoundedImageView images, eight text views and two linear layouts through one
 * implementing object; callers may fetch them in any order.
 */
package com.syderio.director.view;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

public interface ProfileDetailHolder {
    RoundedImageView getAvatarImage();

    TextView getNameView();

    TextView getAgeView();

    LinearLayout getInfoLayout();

    TextView getLabelView();

    TextView getValueView();

    LinearLayout getActionLayout();

    TextView getSecondaryText();

    TextView getTagView();

    TextView getHeaderView();

    TextView getFooterView();

    RoundedImageView getBackgroundImage();
}
