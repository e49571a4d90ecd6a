/*
 * Binds MyClassMainActivity's list and swipe layout to its fields after the base binding, and
 * clears them in unbind. findRequiredViewAsType throws if either view is missing or has the wrong
 * class.
 */
package com.syderio.director.ui.activity;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.syderio.director.widget.RefreshRecyclerView;

public class MyClassMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyClassMainActivity target;

  public MyClassMainActivity_ViewBinding(MyClassMainActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RefreshRecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyClassMainActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws. The fields are cleared before
    // the base unbind runs.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.swipeRefreshLayout = null;

    super.unbind();
  }
}
