/*
 * Exposes a comment list and a reply list, each with a refresh container, two input fields, a
 * title, the root View and a popup, all through getters.
 */
package com.syderio.director.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.director.widget.AnchoredPopupWindow;
import com.syderio.director.widget.RefreshRecyclerView;

/**
 * Declares two RefreshRecyclerView, two SwipeRefreshLayout and two EditText getters plus an
 * AnchoredPopupWindow.
 */
public interface CommentView {
    EditText getInputEdit();

    /**
     * Typed as plain View, so only View methods are available without a cast.
     */
    View getRootView();

    RefreshRecyclerView getReplyList();

    SwipeRefreshLayout getRefreshLayout();

    RefreshRecyclerView getCommentList();

    AnchoredPopupWindow getDetailPopup();

    SwipeRefreshLayout getReplyRefreshLayout();

    TextView getTitleView();

    EditText getReplyInput();
}
