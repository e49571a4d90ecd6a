/*
 * Pairs a like count and a comment count with four numbered type groups, each giving a count, a
 * content and a time view, plus one SwipeRefreshLayout.
 */
package com.syderio.director.view;

import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Fourteen TextView getters and a SwipeRefreshLayout.
 */
public interface TextRowHolder {

    TextView getLikeCountView();

    TextView getCommentCountView();

    TextView getTypeOneCountView();

    TextView getTypeTwoCountView();

    TextView getTypeThreeCountView();

    /**
     * The only getter that isn't a TextView, declared among the count getters.
     */
    SwipeRefreshLayout getRefreshLayout();

    TextView getTypeFourCountView();

    TextView getTypeOneContentView();

    TextView getTypeOneTimeView();

    TextView getTypeTwoContentView();

    TextView getTypeTwoTimeView();

    TextView getTypeThreeContentView();

    TextView getTypeThreeTimeView();

    TextView getTypeFourContentView();

    TextView getTypeFourTimeView();
}
