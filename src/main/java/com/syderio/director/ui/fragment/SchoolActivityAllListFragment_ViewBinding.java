/*
 * Assigns SchoolActivityAllListFragment's four @BindView fields from the root view passed to the
 * constructor, and clears them in unbind(). Each lookup throws if the id is missing or the view
 * has the wrong type. A second unbind() throws IllegalStateException, because target is nulled
 * before the fields.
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

public class SchoolActivityAllListFragment_ViewBinding implements Unbinder {
  private SchoolActivityAllListFragment target;

  @UiThread
  public SchoolActivityAllListFragment_ViewBinding(SchoolActivityAllListFragment target,
      View source) {
    this.target = target;

    // The layout must hold a RefreshLayout under this id, because the fragment calls autoRefresh
    // and the listener setters on it.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", RefreshLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    // img_showMap and tv_count back the fragment's getIconView and getNameView.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.img_showMap, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolActivityAllListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recycleView = null;
    target.imageView = null;
    target.textView = null;
  }
}
