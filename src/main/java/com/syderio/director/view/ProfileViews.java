/*
 * Supplies a MyRoundImageView avatar, root and header LinearLayouts, and thirteen TextViews such
 * as nickname, bio, level, follow, fans, like and summary.
 */
package com.syderio.director.view;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.syderio.director.widget.MyRoundImageView;

public interface ProfileViews {

    TextView getNicknameText();

    TextView getBioText();

    MyRoundImageView getAvatarImage();

    TextView getLevelText();

    TextView getDateText();

    LinearLayout getRootLayout();

    TextView getCountText();

    TextView getFollowText();

    TextView getNameText();

    LinearLayout getHeaderLayout();

    TextView getStatusText();

    TextView getFansText();

    TextView getLikeText();

    TextView getAmountText();

    TextView getTimeText();

    TextView getSummaryText();
}
