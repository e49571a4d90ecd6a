/*
 * Assigns HelpRecordMainFragment's four annotated fields from the inflated layout and clears them
 * on unbind. The refresh layout is looked up as RefreshLayout, so the view with that id must
 * implement that interface.
 */
package com.syderio.director.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.director.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class HelpRecordMainFragment_ViewBinding implements Unbinder {
  private HelpRecordMainFragment target;

  @UiThread
  public HelpRecordMainFragment_ViewBinding(HelpRecordMainFragment target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws if the id is missing or the view found cannot be
    // cast to the requested class.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", RefreshLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recycleView'", RecyclerView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.nodata_icon, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.nodata_text, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpRecordMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so only the first unbind succeeds and any later one
    // throws.
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recycleView = null;
    target.imageView = null;
    target.textView = null;
  }
}
