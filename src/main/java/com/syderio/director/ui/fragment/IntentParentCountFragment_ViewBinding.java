/*
 * Binds IntentParentCountFragment's refresh layout, list and no-data view from the inflated layout
 * by id, and unbind() nulls them again; a second unbind() throws.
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

public class IntentParentCountFragment_ViewBinding implements Unbinder {
  private IntentParentCountFragment target;

  @UiThread
  public IntentParentCountFragment_ViewBinding(IntentParentCountFragment target, View source) {
    this.target = target;

    // Here the field names differ from the ids: srl_refresh goes to refresh and rv_list to
    // listView, and the quoted names appear in the error when a view is missing.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'refresh'", SwipeRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'listView'", RecyclerView.class);
    target.ll_nodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'll_nodata'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntentParentCountFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh = null;
    target.listView = null;
    target.ll_nodata = null;
  }
}
