/*
 * Binds the list, refresh layout and empty-state views of NotificationListActivity into its fields
 * after the base views, and nulls them on unbind.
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

public class NotificationListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private NotificationListActivity activity;

  @UiThread
  public NotificationListActivity_ViewBinding(NotificationListActivity activity, View source) {
    super(activity, source);

    this.activity = activity;

    // The refresh layout is looked up by the RefreshLayout type, so the view at that id must
    // implement it or binding throws.
    activity.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", RefreshLayout.class);
    activity.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    activity.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    activity.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    NotificationListActivity activity = this.activity;
    // A second unbind throws here, because the first call cleared the stored activity.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.swipeRefreshLayout = null;
    activity.recycleView = null;
    activity.imageView = null;
    activity.textView = null;

    super.unbind();
  }
}
