/*
 * Fills ReplyRecordActivity's view fields from the inflated layout and clears them again, in the
 * Butter Knife binding style. The constructor lets the base binding run first, then looks up each
 * view by id in source. unbind nulls the same fields and then hands on to the base class, so the
 * two steps mirror each other.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.syderio.director.widget.RefreshRecyclerView;
import com.tencent.qcloud.tuikit.tuichat.R;

public class ReplyRecordActivity_ViewBinding extends BaseActivity_ViewBinding {

  /**
   * Kept so unbind can clear the activity's fields; null marks the binding as already released.
   */
  private ReplyRecordActivity target;

  @UiThread
  public ReplyRecordActivity_ViewBinding(ReplyRecordActivity target, View source) {
    super(target, source);
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has a different class; the
    // quoted text names the field in that error.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RefreshRecyclerView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'imageView'", AppCompatImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'textView'", TextView.class);
    // view_line is a plain View, so no type cast is asked for.
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
  }

  @Override
  public void unbind() {
    ReplyRecordActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any later call reaches the check
    // above.
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.imageView = null;
    target.textView = null;
    target.view_line = null;

    // The base class clears its own bindings after this class has cleared its fields.
    super.unbind();
  }
}
