/*
 * Wires the views of an inflated layout into the fields of InformationTypeFragment and later
 * releases them. The constructor looks up each of the ten views by resource id and casts it to the
 * field's declared type. unbind() nulls the same ten fields, so the fragment stops holding views
 * of a destroyed layout. Create the binding once per inflated view and unbind it at most once.
 */
package com.syderio.director.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.director.R;
import com.lihang.ShadowLayout;

public class InformationTypeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in; unbind() sets this to null, which marks the binding as
   * used up.
   */
  private InformationTypeFragment target;

  @UiThread
  public InformationTypeFragment_ViewBinding(InformationTypeFragment target, View source) {
    this.target = target;

    // If source has no view with this id, or the view has another class, this call fails with an
    // exception whose message names the quoted field.
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
    target.nsv_scroll = Utils.findRequiredViewAsType(source, R.id.nsv_scroll, "field 'nsv_scroll'", NestedScrollView.class);
    target.sl_top = Utils.findRequiredViewAsType(source, R.id.sl_top, "field 'sl_top'", ShadowLayout.class);
    target.tv_more1 = Utils.findRequiredViewAsType(source, R.id.tv_more1, "field 'tv_more1'", TextView.class);
    target.rv_top = Utils.findRequiredViewAsType(source, R.id.rv_top, "field 'rv_top'", RecyclerView.class);
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    target.tv_more2 = Utils.findRequiredViewAsType(source, R.id.tv_more2, "field 'tv_more2'", TextView.class);
    target.iv_more2 = Utils.findRequiredViewAsType(source, R.id.iv_more2, "field 'iv_more2'", ImageView.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.ll_load = Utils.findRequiredViewAsType(source, R.id.ll_load, "field 'll_load'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformationTypeFragment target = this.target;
    // A second unbind() finds the target already cleared and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl_refresh = null;
    target.nsv_scroll = null;
    target.sl_top = null;
    target.tv_more1 = null;
    target.rv_top = null;
    target.rl_title = null;
    target.tv_more2 = null;
    target.iv_more2 = null;
    target.rv_list = null;
    target.ll_load = null;
  }
}
