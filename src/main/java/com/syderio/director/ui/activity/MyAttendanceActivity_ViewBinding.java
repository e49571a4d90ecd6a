/*
 * Butter Knife binding for MyAttendanceActivity. The constructor finds the calendar, the grouped
 * list, the three text views, the avatar and both arrow containers in the inflated source by id,
 * and assigns each to its activity field. A missing id or a mismatched type throws, naming the
 * field. unbind nulls the fields and then lets the base binding clear its own.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.syderio.director.widget.group.GroupRecyclerView;
import com.haibin.calendarview.CalendarView;
import com.makeramen.roundedimageview.RoundedImageView;

public class MyAttendanceActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyAttendanceActivity target;

  @UiThread
  public MyAttendanceActivity_ViewBinding(MyAttendanceActivity target, View source) {
    // The base binding runs first, so the base activity's views are bound before these fields.
    super(target, source);

    this.target = target;

    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.mCalendarView, "field 'mCalendarView'", CalendarView.class);
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refreshRecyclerView, "field 'refreshRecyclerView'", GroupRecyclerView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_class = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tv_class'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", RoundedImageView.class);
    target.ll_right = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'll_right'", LinearLayout.class);
    target.ll_left = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'll_left'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyAttendanceActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCalendarView = null;
    target.refreshRecyclerView = null;
    target.tv_name = null;
    target.tv_class = null;
    target.tv_date = null;
    target.iv_head = null;
    target.ll_right = null;
    target.ll_left = null;

    // This class's fields are cleared before the base binding releases its own.
    super.unbind();
  }
}
