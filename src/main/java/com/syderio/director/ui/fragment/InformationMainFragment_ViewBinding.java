/*
 * Fills InformationMainFragment's seven annotated view fields from its inflated layout and nulls
 * them again on unbind. The constructor resolves each id inside source. unbind drops the target
 * reference first and then every field, so an unbound fragment holds no references to these views.
 */
package com.syderio.director.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.widget.lanner.Lanner;
import com.syderio.director.widget.viewpager.indicator.ScrollIndicatorView;

public class InformationMainFragment_ViewBinding implements Unbinder {
  private InformationMainFragment target;

  @UiThread
  public InformationMainFragment_ViewBinding(InformationMainFragment target, View source) {
    // findRequiredViewAsType throws if an id is not found in source or the view has another type.
    // Every lookup is required, so a layout that lacks any of the seven views fails at bind time.
    this.target = target;

    // This lookup uses the id from com.vector.update_app.R, matching the annotation on the
    // fragment's field, so the layout must contain a view with that id.
    target.ll_top = Utils.findRequiredViewAsType(source, com.vector.update_app.R.id.ll_top, "field 'll_top'", LinearLayout.class);
    target.rl_search = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rl_search'", RelativeLayout.class);
    target.lan_banner = Utils.findRequiredViewAsType(source, R.id.lan_banner, "field 'lan_banner'", Lanner.class);
    target.rv_category = Utils.findRequiredViewAsType(source, R.id.rv_category, "field 'rv_category'", RecyclerView.class);
    target.siv_tab = Utils.findRequiredViewAsType(source, R.id.siv_tab, "field 'siv_tab'", ScrollIndicatorView.class);
    target.vp_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", ViewPager.class);
    target.srl_refreshs = Utils.findRequiredViewAsType(source, R.id.srl_refreshs, "field 'srl_refreshs'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformationMainFragment target = this.target;
    // A null target means unbind has already run, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_top = null;
    target.rl_search = null;
    target.lan_banner = null;
    target.rv_category = null;
    target.siv_tab = null;
    target.vp_content = null;
    target.srl_refreshs = null;
  }
}
