/*
 * Shows one student's attendance on a month calendar with name, class, avatar and a year.month
 * label above it. initView reads the student and a target year, month and day from the intent,
 * falling back to today, and initData fills the header from those fields, so it depends on
 * initView having run first. afterInitData wires the buttons and the calendar's month-change
 * listener. Every month change goes through updateDateText, which asks AttendancePresenter to load
 * that month. The presenter reaches the calendar, pager and count texts through the HomeTabViews
 * getters.
 */
package com.syderio.director.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.presenter.AttendancePresenter;
import com.syderio.director.view.HomeTabViews;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.util.AppUtils2;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.widget.viewpager.indicator.ScrollIndicatorView;
import com.haibin.calendarview.CalendarView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Calendar;

/**
 * The activity is both the view and the HomeTabViews callback target handed to AttendancePresenter
 * in createPresenter.
 */
public class BabyAttendanceDailyMainActivity extends BaseActivity<HomeTabViews, AttendancePresenter> implements HomeTabViews {
    @BindView(R.id.calendarView)
    CalendarView mCalendarView;//日历控件
    @BindView(R.id.tv_name)
    TextView tv_name;//学生姓名
    @BindView(R.id.tv_class)
    TextView tv_class;//班级名称
    @BindView(R.id.tv_date)
    TextView tv_date;//yyyy.MM
    @BindView(R.id.iv_head)
    RoundedImageView iv_head;//学生头像
    @BindView(R.id.ll_right)
    LinearLayout ll_right;//切换月
    @BindView(R.id.ll_left)
    LinearLayout ll_left;//切换月
    @BindView(R.id.indicatorView)
    ScrollIndicatorView indicatorView;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Stays true until the first month-change callback, which loads the intent's month instead of
     * the reported one.
     */
    private boolean firstLoad = true; //是否首次加载
    @BindView(R.id.tv_count_01)
    TextView tv_count_01;
    @BindView(R.id.tv_count_02)
    TextView tv_count_02;
    @BindView(R.id.tv_count_03)
    TextView tv_count_03;

    @BindView(R.id.ll_month_record)
    LinearLayout ll_month_record;//月度刷脸记录

    //数据
    //学生ID
    private String studentId;
    //班级名称
    private String className;
    //学生姓名
    private String studentName;
    //学生头像
    private String studentHeadImage;
    //年月日
    private int year, month, day;
    @Override
    public CalendarView getCalendarView() {
        return mCalendarView;
    }

    @Override
    public ScrollIndicatorView getIndicatorView() {
        return indicatorView;
    }

    @Override
    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public TextView getTitleText() {
        // The mapping is not in numeric order: title is tv_count_02, subtitle tv_count_01 and
        // footer tv_count_03, so a presenter writing "title" fills the middle count.
        return tv_count_02;
    }

    @Override
    public TextView getSubtitleText() {
        return tv_count_01;
    }

    @Override
    public TextView getFooterText() {
        return tv_count_03;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_baby_attendance_main_back;
    }

    @Override
    protected AttendancePresenter createPresenter() {
        return new AttendancePresenter(this);
    }

    @Override
    public void afterInitData() {
        // Month changes from the arrows, from swiping or from scrollToCalendar all arrive here, so
        // this one listener drives every attendance reload.
        mCalendarView.setOnMonthChangeListener((year, month) -> updateDateText(year, month));
        tv_date.setOnClickListener(this::onDateClick);
        ll_right.setOnClickListener(this::onNextMonthClick);
        ll_left.setOnClickListener(this::onPreviousMonthClick);
        //滚动到选中日期
        mCalendarView.scrollToCalendar(year, month, day);
        ll_month_record.setOnClickListener(this::onMonthRecordClick);
    }

    @Override
    public void initView() {
        //滚动到当前日期
        mCalendarView.scrollToCurrent();
        studentId = getIntent().getStringExtra("studentId");
        className = getIntent().getStringExtra("className");
        studentName = getIntent().getStringExtra("studentName");
        studentHeadImage = getIntent().getStringExtra("studentHeadImage");
        Calendar instance = Calendar.getInstance();
        year = getIntent().getIntExtra("year", instance.get(Calendar.YEAR));
        // Calendar.MONTH counts from 0, so the +1 makes the default 1 to 12, matching the month
        // extra and the two-digit label format.
        month = getIntent().getIntExtra("month", instance.get(Calendar.MONTH) + 1);
        day = getIntent().getIntExtra("day", instance.get(Calendar.DAY_OF_MONTH));
        setTitle("宝宝考勤");
    }

    @Override
    public void initData() {
        tv_name.setText(studentName == null ? "" : studentName);
        tv_class.setText(className == null ? "" : className);
        ImageLoader.getInstance().loadImage(this, ImageLoader.getImageUrl(studentHeadImage, 0), 1, 0, iv_head, 2131231209);
        // Pads single-digit months, e.g. year Y with month 3 gives "Y.03" and month 11 gives
        // "Y.11"; updateDateText repeats the same format.
        tv_date.setText(year + "." + (month < 10 ? ("0" + month) : month));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Bugly tags crash reports raised while this screen is in front with this scene id; it is
        // set again on every resume because another screen may have replaced it.
        CrashReport.setUserSceneTag(this, 161007);
    }

    //region ★★★★★【业务方法】★★★★★
    /**
     * 更新日期文本
     */
    private void updateDateText(int year, int month) {
        //首次回调时按传入的年月加载，并滚动到传入的日期
        if (firstLoad) {
            firstLoad = false;
            // Uses the fields from the intent rather than the callback arguments, so the first
            // load is for the requested month even if the calendar reported another.
            presenter.loadAttendance(studentId, this.year, this.month);
            // Scrolls to the requested day after the first load; later callbacks skip this because
            // firstLoad is now false.
            mCalendarView.scrollToCalendar(this.year, this.month, this.day);
        } else {
            presenter.loadAttendance(studentId, year, month);
        }
        // The label shows the callback's year and month, including on the first call.
        tv_date.setText(year + "." + (month < 10 ? ("0" + month) : month));
    }

    //endregion

    //region ★★★★★【点击事件】★★★★★
    private void onDateClick(View v) {
        presenter.showDatePicker();
    }

    private void onNextMonthClick(View view) {
        // The month change that follows reaches updateDateText, which reloads attendance and the
        // label.
        mCalendarView.scrollToNext(true);
    }

    private void onPreviousMonthClick(View view) {
        mCalendarView.scrollToPre(true);
    }

    /**
     * 跳转到月度记录
     */
    private void onMonthRecordClick(View view) {
        Intent intent = new Intent(this, FaceRecordActivity.class);
        intent.putExtra("id", studentId);
        intent.putExtra("type", 1);
        // The record screen gets student id, type 1 and a range whose star and end values
        // AppUtils2 computes from the calendar's currently selected year and month.
        intent.putExtra("star", AppUtils2.getLastDayOfPrevMonth(mCalendarView.getSelectedCalendar().getYear(), mCalendarView.getSelectedCalendar().getMonth()));
        intent.putExtra("end", AppUtils2.getLastDayOfMonth(mCalendarView.getSelectedCalendar().getYear(), mCalendarView.getSelectedCalendar().getMonth()));
        startIntent(intent);
    }
    //endregion
}
