/*
 * Gives callers a RoundedImageView avatar and six TextView getters through one implementing
 * object, in any call order.
 */
package com.syderio.director.view;

import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

public interface ProfileHolder {
    RoundedImageView getAvatarImage();

    TextView getNicknameView();

    TextView getDescView();

    TextView getDateView();

    TextView getPriceView();

    TextView getBadgeView();

    TextView getStatusView();
}
