package com.syderio.director.view;

import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Fourteen TextView getters. The SwipeRefreshLayout is declared between the fifth and sixth text,
 * and that position means nothing.
 */
public interface TextRowHolder {

    TextView getFirstText();

    TextView getSecondText();

    TextView getThirdText();

    TextView getFourthText();

    TextView getFifthText();

    /**
     * Refreshing is exposed here, but no list is part of this holder.
     */
    SwipeRefreshLayout getRefreshLayout();

    TextView getSixthText();

    TextView getSeventhText();

    TextView getEighthText();

    TextView getNinthText();

    TextView getTenthText();

    TextView getEleventhText();

    TextView getTwelfthText();

    TextView getThirteenthText();

    TextView getFourteenthText();
}
