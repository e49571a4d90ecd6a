/*
 * Connects TeacherInOutRecordMainActivity's list, refresh layout, image, text and divider fields
 * to the views under a layout root. unbind clears them again before the base class releases its
 * own.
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

public class TeacherInOutRecordMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TeacherInOutRecordMainActivity target;

  @UiThread
  public TeacherInOutRecordMainActivity_ViewBinding(TeacherInOutRecordMainActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // Each typed lookup fails with the quoted field name if the id is absent or the view is not of
    // the given class.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RefreshRecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", AppCompatImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    // view_line is declared as a plain View, so it uses findRequiredView, which checks only that
    // the id exists, not the view's type.
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
  }

  @Override
  public void unbind() {
    TeacherInOutRecordMainActivity target = this.target;
    // Clearing target first means a second unbind throws rather than touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.swipeRefreshLayout = null;
    target.imageView = null;
    target.textView = null;
    target.view_line = null;

    super.unbind();
  }
}
