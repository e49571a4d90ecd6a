/*
 * Mixes views with a CommentPopupPresenter: two plain View references, an icon, a title, a
 * RefreshRecyclerView and a SwipeRefreshLayout.
 */
package com.syderio.director.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.director.util.CommentPopupPresenter;
import com.syderio.director.widget.RefreshRecyclerView;

public interface HelperViewHolder {
    /**
     * Returns a presenter object, not a view.
     */
    CommentPopupPresenter getHelper();

    View getFirstView();

    ImageView getIconView();

    TextView getTitleView();

    RefreshRecyclerView getRecyclerView();

    SwipeRefreshLayout getRefreshLayout();

    View getSecondView();
}
