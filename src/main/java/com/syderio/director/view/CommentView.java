package com.syderio.director.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.director.widget.AnchoredPopupWindow;
import com.syderio.director.widget.RefreshRecyclerView;

/**
 * Declares two RefreshRecyclerView, two SwipeRefreshLayout and two EditText getters plus an
 * AnchoredPopupWindow. Each pair differs only by suffix.
 */
public interface CommentView {
    EditText getEditText();

    View getView();

    RefreshRecyclerView getRefreshRecyclerView();

    SwipeRefreshLayout getSwipeRefreshLayout();

    RefreshRecyclerView getRefreshRecyclerView2();

    AnchoredPopupWindow getAnchoredPopupWindow();

    SwipeRefreshLayout getSwipeRefreshLayout2();

    TextView getTextView();

    EditText getEditText2();
}
