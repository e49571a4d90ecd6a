/*
 * Shows one student's survey records on a month calendar, with SurveyCalendarPresenter2 loading
 * the marked days for a month and the survey for a tapped day through the CalendarHolder getters.
 * initView scrolls the calendar to the current month and reads the student id and name from the
 * intent. initData loads the days of the current month. afterInitData keeps the header text in
 * step with month changes, opens the presenter's date picker from the arrow, and loads a survey
 * when a day is tapped.
 */
package com.syderio.director.ui.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.R;
import com.syderio.director.presenter.SurveyCalendarPresenter2;
import com.syderio.director.view.CalendarHolder;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.widget.group.GroupRecyclerView;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

public class StudentSurveyDetailDailyMainActivity extends BaseActivity<CalendarHolder, SurveyCalendarPresenter2>
    implements CalendarHolder {
  @BindView(2131362107)
  CalendarView mCalendarView;
  @BindView(R.id.recycler_view)
  GroupRecyclerView refreshRecyclerView;
  @BindView(R.id.tv_date)
  TextView tv_date;
  @BindView(2131363160)
  LinearLayout ll_arrow;
  /**
   * Read in initView and passed to every presenter call, so it is null if the intent has no
   * "studentId".
   */
  private String studentId;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_student_survey_detail_daily_main;
  }

  @Override
  protected SurveyCalendarPresenter2 createPresenter() {
    return new SurveyCalendarPresenter2(this);
  }

  @SuppressLint("SetTextI18n")
  @Override
  public void afterInitData() {
    mCalendarView.setOnMonthChangeListener((year, month) -> onMonthChange(year, month));

    // The header shows the year, then the month, with the suffixes 年 and 月; a year Y and month 5
    // give "Y年5月".
    tv_date.setText(mCalendarView.getCurYear() + "年" + mCalendarView.getCurMonth() + "月");
    ll_arrow.setVisibility(View.VISIBLE);
    ll_arrow.setOnClickListener(v -> onArrowClick(v));
    mCalendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
      @Override
      public void onCalendarOutOfRange(Calendar calendar) {

      }

      @Override
      public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // Only taps load a survey; selections that report isClick false are ignored.
        if (isClick)
          presenter.loadSurvey(studentId, calendar);
      }
    });
  }

  /**
   * A month change reloads that month's marked days and rewrites the header in the same format as
   * the initial text.
   */
  private void onMonthChange(int year, int month) {
    presenter.loadSurveyDays(studentId, year, month);
    tv_date.setText(year + "年" + month + "月");
  }

  private void onArrowClick(View view) {
    presenter.showDatePicker();
  }

  @Override
  public void initView() {
    mCalendarView.scrollToCurrent();
    studentId = getIntent().getStringExtra("studentId");
    String name = getIntent().getStringExtra("name");
    // A null or empty name gives an empty title.
    setTitle(StringUtils.isEmpty(name) ? "" : name);
  }

  @Override
  public void initData() {
    presenter.loadSurveyDays(studentId, mCalendarView.getCurYear(), mCalendarView.getCurMonth());
  }

  @Override
  public CalendarView getCalendarView() {
    return mCalendarView;
  }

  @Override
  public GroupRecyclerView getGroupList() {
    return refreshRecyclerView;
  }
}
