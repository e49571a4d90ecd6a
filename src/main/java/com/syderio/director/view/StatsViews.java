/*
 * Exposes nine TextViews, among them count, total and rate, plus a RecyclerView, with no refresh
 * layout.
 */
package com.syderio.director.view;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public interface StatsViews {

    TextView getTitleText();

    TextView getSubtitleText();

    TextView getCountText();

    TextView getTotalText();

    TextView getRateText();

    TextView getDetailText();

    TextView getFooterText();

    RecyclerView getRecyclerView();

    TextView getHintText();

    TextView getBadgeText();
}
