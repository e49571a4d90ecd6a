/*
 * Binds LeaveRecordSureFragment's swipe layout, RefreshRecyclerView and empty view by resource id.
 * unbind() nulls the three fields, so the fragment no longer holds the destroyed layout's views.
 */
package com.syderio.director.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.widget.RefreshRecyclerView;

public class LeaveRecordSureFragment_ViewBinding implements Unbinder {
  private LeaveRecordSureFragment target;

  @UiThread
  public LeaveRecordSureFragment_ViewBinding(LeaveRecordSureFragment target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // Cast to the app's RefreshRecyclerView, so the layout must declare that class for this id and
    // not a plain RecyclerView.
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refreshRecyclerView, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaveRecordSureFragment target = this.target;
    // A second unbind() finds no target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.refreshRecyclerView = null;
    target.ll_no_data = null;
  }
}
