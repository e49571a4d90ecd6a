/*
 * Hands callers ten text views, five image views, four rounded avatars, two relative overlays, a
 * RecyclerView and a SwipeRefreshLayout from one layout; they can be filled through the getters in
 * any order.
 */
package com.syderio.director.view;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.makeramen.roundedimageview.RoundedImageView;

public interface HomeCardHolder {
    RelativeLayout getFirstOverlay();

    TextView getLabelView();

    TextView getNameView();

    TextView getSubtitleView();

    TextView getCountView();

    ImageView getIconView();

    RelativeLayout getSecondOverlay();

    TextView getMessageView();

    TextView getTitleView();

    TextView getHeaderView();

    RecyclerView getRecyclerView();

    ImageView getFirstIcon();

    /**
     * Avatar getters are declared as fourth, second, first, third; pick each by its name, not by
     * its position.
     */
    RoundedImageView getFourthAvatar();

    SwipeRefreshLayout getRefreshLayout();

    RoundedImageView getSecondAvatar();

    TextView getTimeView();

    ImageView getSecondIcon();

    RoundedImageView getFirstAvatar();

    ImageView getThirdIcon();

    ImageView getFourthIcon();

    RoundedImageView getThirdAvatar();

    TextView getPriceView();

    TextView getStatusView();
}
