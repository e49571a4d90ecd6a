/*
 * Resolves the list, refresh layout, icon and title of SurveyTaskMainFragment from its inflated
 * view into the fragment's package-visible fields, and nulls those fields on unbind. Each lookup
 * must succeed, so the fragment's layout has to contain all four ids with matching view types.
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

public class SurveyTaskMainFragment_ViewBinding implements Unbinder {
  private SurveyTaskMainFragment target;

  @UiThread
  public SurveyTaskMainFragment_ViewBinding(SurveyTaskMainFragment target, View source) {
    this.target = target;

    // Throws with the quoted field name if the id is absent or the view's type differs.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recycleView'", RecyclerView.class);
    target.swipe_refresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipe_refresh'", SwipeRefreshLayout.class);
    target.iv_no_msg = Utils.findRequiredViewAsType(source, R.id.icon, "field 'iv_no_msg'", ImageView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.title, "field 'tv_no'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SurveyTaskMainFragment target = this.target;
    // A binding can be cleared only once; target is nulled first, so a second call reaches the
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.swipe_refresh = null;
    target.iv_no_msg = null;
    target.tv_no = null;
  }
}
