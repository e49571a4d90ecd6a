/*
 * Binds LeaveManagerFragment's refresh layout, list and no-data view by resource id and nulls them
 * on unbind(), which throws if called twice. If a view is missing from the layout, or its class
 * differs from the field's, construction fails with an exception naming the field.
 */
package com.syderio.director.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.director.R;

public class LeaveManagerFragment_ViewBinding implements Unbinder {
  private LeaveManagerFragment target;

  @UiThread
  public LeaveManagerFragment_ViewBinding(LeaveManagerFragment target, View source) {
    this.target = target;

    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.ll_nodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'll_nodata'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaveManagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes a repeated unbind() throw.
    this.target = null;

    target.srl_refresh = null;
    target.rv_list = null;
    target.ll_nodata = null;
  }
}
