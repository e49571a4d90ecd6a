/*
 * Shows one student's survey calendar. The student id and name come from the launching intent.
 * Survey days are loaded for the visible month when data is first loaded and again on every month
 * change, and a day's survey is loaded when the user taps that day. The presenter fills the screen
 * through the CalendarViews getters, so studentId must be read in initView before initData or any
 * listener passes it on.
 */
package com.syderio.director.ui.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.R;
import com.syderio.director.presenter.SurveyCalendarPresenter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.view.CalendarViews;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

public class StudentConditionDetailDailyMainActivity extends BaseActivity<CalendarViews, SurveyCalendarPresenter> implements CalendarViews {

    /**
     * Comes from the "studentId" intent extra and is null when that extra is absent; it is passed
     * unchanged to every presenter load.
     */
    private String studentId;

    @BindView(R.id.mCalendarView)
    CalendarView mCalendarView;

    @BindView(R.id.ll_arrow)
    LinearLayout ll_arrow;

    @BindView(R.id.tv_date)
    TextView tv_date;

    @Override
    protected SurveyCalendarPresenter createPresenter() {
        return new SurveyCalendarPresenter(this);
    }

    @BindView(R.id.ll_content)
    LinearLayout ll_content;

    @BindView(R.id.tv_01)
    TextView tv_01;

    @BindView(R.id.tv_02)
    TextView tv_02;

    @BindView(R.id.tv_03)
    TextView tv_03;

    @BindView(R.id.tv_04)
    TextView tv_04;

    @BindView(R.id.tv_05)
    TextView tv_05;

    @BindView(R.id.tv_no_data)
    TextView tv_no_data;

    /**
     * The getters map interface roles to the numbered views out of order: value is tv_03, extra is
     * tv_05, secondary is tv_02, footer is tv_01, info is tv_04 and header is tv_no_data. Renaming
     * a layout id means updating the matching getter.
     */
    @Override
    public TextView getValueText() {
        return tv_03;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_student_condition_detail_daily_main;
    }

    /**
     * Runs on every month change and reloads the survey days before it rewrites the header. The
     * month is shown without padding, so month 3 gives "…年3月".
     */
    private void updateDateText(int year, int month) {
        presenter.loadSurveyDays(studentId, year, month);
        tv_date.setText(year + "年" + month + "月");
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void afterInitData() {
        mCalendarView.setOnMonthChangeListener((year, month) -> updateDateText(year, month));
        // Sets only the header text for the starting month; the first load of survey days happens
        // in initData.
        tv_date.setText(mCalendarView.getCurYear() + "年" + mCalendarView.getCurMonth() + "月");
        ll_arrow.setVisibility(View.VISIBLE);
        ll_arrow.setOnClickListener(view -> onArrowClick(view));
        // Only selections that report isClick trigger a survey load. Selections made by code, such
        // as the scroll to today, report false and load nothing.
        mCalendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            // Out-of-range selections are deliberately ignored.
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {

            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                if (isClick) {
                    presenter.loadSurvey(studentId, calendar);
                }
            }
        });
    }

    /**
     * The arrow row only hands control to the presenter's date picker.
     */
    private void onArrowClick(View view) {
        presenter.showDatePicker();
    }

    @Override
    public void initData() {
        // Requests the marked days for the month the calendar currently shows.
        presenter.loadSurveyDays(studentId, mCalendarView.getCurYear(), mCalendarView.getCurMonth());
    }

    @Override
    public LinearLayout getCalendarLayout() {
        return ll_content;
    }

    @Override
    public TextView getExtraText() {
        return tv_05;
    }

    @Override
    public void initView() {
        // Moves the calendar to today's month before the intent extras are read.
        mCalendarView.scrollToCurrent();
        studentId = getIntent().getStringExtra("studentId");
        String name = getIntent().getStringExtra("name");
        // Falls back to an empty title when the "name" extra is missing or empty.
        setTitle(StringUtils.isEmpty(name) ? "" : name);
    }

    @Override
    public TextView getHeaderText() {
        return tv_no_data;
    }

    @Override
    public CalendarView getCalendarView() {
        return mCalendarView;
    }

    @Override
    public TextView getSecondaryText() {
        return tv_02;
    }

    @Override
    public TextView getFooterText() {
        return tv_01;
    }

    @Override
    public TextView getInfoText() {
        return tv_04;
    }
}
