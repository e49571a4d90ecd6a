/*
 * Gives a list screen's empty-state RelativeLayout, a RefreshRecyclerView, a SwipeRefreshLayout, a
 * cover ImageView, a title TextView and an Android Handler.
 */
package com.syderio.director.view;

import android.os.Handler;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.director.widget.RefreshRecyclerView;

public interface ArticleListViews {

    RelativeLayout getEmptyLayout();

    RefreshRecyclerView getRecyclerPanel();

    SwipeRefreshLayout getRefreshLayout();

    ImageView getCoverImage();

    TextView getTitleText();

    /**
     * Work posted to an Android Handler runs on the thread of the Looper the Handler was bound to
     * when it was created.
     */
    Handler getHandler();
}
