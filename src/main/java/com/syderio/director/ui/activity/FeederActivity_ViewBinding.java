/*
 * Binds the list, refresh layout, empty-state image and empty-state text from the inflated view
 * into the activity's fields. unbind clears these fields before the base binding clears its own
 * views.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.syderio.director.widget.RefreshRecyclerView;

public class FeederActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FeederActivity target;

  @UiThread
  public FeederActivity_ViewBinding(FeederActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RefreshRecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // The empty-state views use ids iv_no_msg and tv_no but are stored in fields named imageView
    // and textView, which the activity returns from getImageView and getTitleView.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_no_msg, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    FeederActivity target = this.target;
    // A null target means unbind already ran; the exception makes a repeated call visible instead
    // of ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.swipeRefreshLayout = null;
    target.imageView = null;
    target.textView = null;

    super.unbind();
  }
}
