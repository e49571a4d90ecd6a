/*
 * Same widget roles as CommentView under other names: two list-and-refresh pairs, two EditText
 * inputs, a popup and an anchor View, with no title or root getter.
 */
package com.syderio.director.view;

import android.view.View;
import android.widget.EditText;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.director.widget.AnchoredPopupWindow;
import com.syderio.director.widget.RefreshRecyclerView;

public interface CommentView2 {
    EditText getReplyInput();

    View getAnchorView();

    RefreshRecyclerView getCommentList();

    SwipeRefreshLayout getReplyRefresh();

    RefreshRecyclerView getReplyList();

    AnchoredPopupWindow getCommentPopup();

    SwipeRefreshLayout getCommentRefresh();

    EditText getCommentInput();
}
