/*
 * Binds four views of the daily student-survey detail screen into fields of a
 * StudentSurveyDetailDailyMainActivity and clears them again on unbind. The base binding is set up
 * first in the constructor and released last in unbind.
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

public class StudentSurveyDetailDailyMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private StudentSurveyDetailDailyMainActivity target;

  @UiThread
  public StudentSurveyDetailDailyMainActivity_ViewBinding(StudentSurveyDetailDailyMainActivity target,
      View view) {
    super(target, view);
    this.target = target;

    // Each lookup is required. A missing id, or a view of another type, makes Utils throw with the
    // quoted field name in the message.
    target.mCalendarView = Utils.findRequiredViewAsType(view, 2131362107, "field 'mCalendarView'", CalendarView.class);
    target.refreshRecyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'refreshRecyclerView'", GroupRecyclerView.class);
    target.ll_arrow = Utils.findRequiredViewAsType(view, 2131363160, "field 'll_arrow'", LinearLayout.class);
    target.tv_date = Utils.findRequiredViewAsType(view, R.id.tv_date, "field 'tv_date'", TextView.class);
  }

  @Override
  public void unbind() {
    StudentSurveyDetailDailyMainActivity target = this.target;
    // A second call finds target already null and throws, so unbind may run only once per binding.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.mCalendarView = null;
    target.refreshRecyclerView = null;
    target.ll_arrow = null;
    target.tv_date = null;
    super.unbind();
  }
}
