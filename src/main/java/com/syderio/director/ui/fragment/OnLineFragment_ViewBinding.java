/*
 * Butter Knife binding for OnLineFragment. The constructor finds the refresh layout, the list and
 * the headcount row by id and assigns them to the fragment, and it throws IllegalStateException if
 * any of the three is missing or has another type. unbind nulls all three fields and drops the
 * target; it can run only once, and a second call throws.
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

public class OnLineFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null marks the bindings as released.
   */
  private OnLineFragment target;

  @UiThread
  public OnLineFragment_ViewBinding(OnLineFragment target, View source) {
    this.target = target;

    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.ll_count = Utils.findRequiredViewAsType(source, R.id.ll_count, "field 'll_count'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnLineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated call stops at the check above.
    this.target = null;

    target.srl_refresh = null;
    target.rv_list = null;
    target.ll_count = null;
  }
}
