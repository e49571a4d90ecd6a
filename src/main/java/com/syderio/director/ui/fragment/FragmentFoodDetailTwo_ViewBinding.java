/*
 * Binds FragmentFoodDetailTwo's list and refresh-layout fields to views in the inflated layout and
 * releases them on unbind.
 */
package com.syderio.director.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.director.R;

public class FragmentFoodDetailTwo_ViewBinding implements Unbinder {
  private FragmentFoodDetailTwo target;

  @UiThread
  public FragmentFoodDetailTwo_ViewBinding(FragmentFoodDetailTwo target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source or the view has another type, so both
    // views must exist in the layout.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.swipe_refresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipe_refresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentFoodDetailTwo target = this.target;
    // Because target is cleared before the fields, a second unbind throws instead of repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.swipe_refresh = null;
  }
}
