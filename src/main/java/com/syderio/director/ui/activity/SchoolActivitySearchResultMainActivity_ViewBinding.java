/*
 * Connects SchoolActivitySearchResultMainActivity's refresh layout, list, icon and text fields to
 * views in its layout by id, and clears them again in unbind.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class SchoolActivitySearchResultMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SchoolActivitySearchResultMainActivity target;

  @UiThread
  public SchoolActivitySearchResultMainActivity_ViewBinding(
      SchoolActivitySearchResultMainActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view has another type; the
    // swipeRefreshLayout view must implement RefreshLayout.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", RefreshLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    SchoolActivitySearchResultMainActivity target = this.target;
    // A second unbind throws; the four fields are nulled before the base binding clears its own.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recycleView = null;
    target.imageView = null;
    target.textView = null;

    super.unbind();
  }
}
