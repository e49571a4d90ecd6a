/*
 * Looks up the four views a NoticeRecordActivity needs from its layout and stores them in the
 * activity's fields, then clears those fields on unbind. The constructor binds the base class's
 * views first through super. After unbind the fields are null, and unbind may run only once.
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

public class NoticeRecordActivity_ViewBinding extends BaseActivity_ViewBinding {
  private NoticeRecordActivity activity;

  @UiThread
  public NoticeRecordActivity_ViewBinding(NoticeRecordActivity activity, View source) {
    super(activity, source);

    this.activity = activity;

    // Each lookup throws an exception naming the field if the id is not under source or the view
    // is not of the requested type, so a layout mismatch fails at bind time.
    activity.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RefreshRecyclerView.class);
    activity.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    activity.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    activity.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    NoticeRecordActivity activity = this.activity;
    // A second unbind ends here, because the first call set the stored activity to null.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.recycleView = null;
    activity.swipeRefreshLayout = null;
    activity.imageView = null;
    activity.textView = null;

    super.unbind();
  }
}
