/*
 * Hands out the fifty views of one layout: an image banner, thirty text views, six rounded
 * avatars, nine image views, three MyChart charts and a SwipeRefreshLayout. The getters return
 * references only; the interface keeps no state and fixes no call order, so an implementer decides
 * where each view comes from.
 */
package com.syderio.director.view;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.director.widget.MyChart;
import com.makeramen.roundedimageview.RoundedImageView;
import com.xuexiang.xui.widget.banner.widget.banner.SimpleImageBanner;

public interface MediaDetailHolder {

    SimpleImageBanner getBannerView();

    TextView getHeadlineView();

    TextView getSubheadlineView();

    TextView getDetailView();

    TextView getSummaryView();

    TextView getCaptionView();

    TextView getTimeView();

    TextView getDateView();

    TextView getTagView();

    /**
     * Rounded avatars are named left, right and second to fifth; no getFirstAvatar is declared.
     */
    RoundedImageView getLeftAvatar();

    TextView getLeftLabel();

    TextView getRightLabel();

    RoundedImageView getRightAvatar();

    SwipeRefreshLayout getRefreshLayout();

    TextView getRankView();

    ImageView getBadgeImage();

    TextView getNoteView();

    TextView getFirstCaption();

    TextView getThirdLabel();

    TextView getSecondCaption();

    TextView getFourthLabel();

    MyChart getSecondChart();

    TextView getFifthLabel();

    TextView getSixthLabel();

    RoundedImageView getSecondAvatar();

    /**
     * Seven numbered icons plus the badge and cover images make up the nine ImageView getters.
     */
    ImageView getFirstIcon();

    ImageView getSecondIcon();

    MyChart getThirdChart();

    TextView getRatingView();

    RoundedImageView getThirdAvatar();

    ImageView getThirdIcon();

    ImageView getFourthIcon();

    RoundedImageView getFourthAvatar();

    RoundedImageView getFifthAvatar();

    ImageView getFifthIcon();

    TextView getSeventhLabel();

    TextView getEighthLabel();

    TextView getNinthLabel();

    TextView getRemarkView();

    ImageView getSixthIcon();

    TextView getTenthLabel();

    ImageView getSeventhIcon();

    ImageView getCoverImage();

    TextView getEleventhLabel();

    TextView getTwelfthLabel();

    TextView getThirteenthLabel();

    TextView getScoreView();

    TextView getUnitView();

    /**
     * Unnumbered chart getter, declared beside the numbered getSecondChart and getThirdChart.
     */
    MyChart getChartView();

    TextView getValueView();
}
