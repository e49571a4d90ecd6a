/*
 * Fills the four @BindView fields of RankHistoryMainFragment from the inflated view on the UI
 * thread and nulls them again on unbind. Each lookup throws, naming the field, if its id is
 * missing or the view type differs.
 */
package com.syderio.director.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.syderio.director.R;

public class RankHistoryMainFragment_ViewBinding implements Unbinder {
  private RankHistoryMainFragment target;

  @UiThread
  public RankHistoryMainFragment_ViewBinding(RankHistoryMainFragment target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    // The layout id swipeRefreshLayout feeds the field swipe_refresh; the error message names the
    // field.
    target.swipe_refresh = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipe_refresh'", SwipeRefreshLayout.class);
    target.iv_no_msg = Utils.findRequiredViewAsType(source, R.id.iv_no_msg, "field 'iv_no_msg'", ImageView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankHistoryMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw.
    this.target = null;

    target.recycleView = null;
    target.swipe_refresh = null;
    target.iv_no_msg = null;
    target.tv_no = null;
  }
}
