/*
 * Butter Knife view binding for the daily condition calendar screen. The constructor looks up each
 * required view by id in source and stores it in the activity's matching field. unbind clears
 * those fields and then lets the base binding release its own views.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.haibin.calendarview.CalendarView;

public class StudentConditionDetailDailyMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private StudentConditionDetailDailyMainActivity target;

  @UiThread
  public StudentConditionDetailDailyMainActivity_ViewBinding(StudentConditionDetailDailyMainActivity target,
      View source) {
    // The base binding handles the views shared with BaseActivity first.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type. The
    // quoted field description names the field in that error.
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.mCalendarView, "field 'mCalendarView'", CalendarView.class);
    target.ll_arrow = Utils.findRequiredViewAsType(source, R.id.ll_arrow, "field 'll_arrow'", LinearLayout.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    // ll_content is the view that getCalendarLayout hands to the presenter.
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.tv_01 = Utils.findRequiredViewAsType(source, R.id.tv_01, "field 'tv_01'", TextView.class);
    target.tv_02 = Utils.findRequiredViewAsType(source, R.id.tv_02, "field 'tv_02'", TextView.class);
    target.tv_03 = Utils.findRequiredViewAsType(source, R.id.tv_03, "field 'tv_03'", TextView.class);
    target.tv_04 = Utils.findRequiredViewAsType(source, R.id.tv_04, "field 'tv_04'", TextView.class);
    target.tv_05 = Utils.findRequiredViewAsType(source, R.id.tv_05, "field 'tv_05'", TextView.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
  }

  @Override
  public void unbind() {
    StudentConditionDetailDailyMainActivity target = this.target;
    // A second unbind fails here, because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes any repeated call hit the check above.
    this.target = null;

    target.mCalendarView = null;
    target.ll_arrow = null;
    target.tv_date = null;
    target.ll_content = null;
    target.tv_01 = null;
    target.tv_02 = null;
    target.tv_03 = null;
    target.tv_04 = null;
    target.tv_05 = null;
    target.tv_no_data = null;

    // The superclass is unbound last, after this class's own fields are nulled.
    super.unbind();
  }
}
