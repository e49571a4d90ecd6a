package com.syderio.director.view;

import android.view.View;
import android.widget.EditText;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.director.widget.AnchoredPopupWindow;
import com.syderio.director.widget.RefreshRecyclerView;

/**
 * Declares the same getters as CommentView minus the TextView. It is a separate type, not a
 * subtype.
 */
public interface CommentView2 {
    EditText getEditText();

    View getView();

    RefreshRecyclerView getRefreshRecyclerView();

    SwipeRefreshLayout getSwipeRefreshLayout();

    RefreshRecyclerView getRefreshRecyclerView2();

    AnchoredPopupWindow getAnchoredPopupWindow();

    SwipeRefreshLayout getSwipeRefreshLayout2();

    EditText getEditText2();
}
