/*
 * Binds LeaveRecordUnSureFragment's swipe layout, RefreshRecyclerView and empty view by id and
 * nulls them again on unbind(). If a view is missing, or has another class, construction fails
 * with an exception naming the quoted field.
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

public class LeaveRecordUnSureFragment_ViewBinding implements Unbinder {
  private LeaveRecordUnSureFragment target;

  @UiThread
  public LeaveRecordUnSureFragment_ViewBinding(LeaveRecordUnSureFragment target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // The view found must be the app's RefreshRecyclerView, since the field is typed to it.
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refreshRecyclerView, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaveRecordUnSureFragment target = this.target;
    // Throws on a second unbind() because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.refreshRecyclerView = null;
    target.ll_no_data = null;
  }
}
