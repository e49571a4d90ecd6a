/*
 * Shows one person's attendance on a month calendar, with a grouped list below it. Name, class,
 * avatar and the start date come from the intent, and today fills any missing date part. Each
 * month the calendar reports triggers a presenter load, and the header date follows it. The arrows
 * and the date label move the calendar or open the presenter's picker, and the toolbar opens face
 * records.
 */
package com.syderio.director.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.presenter.AttendanceCalendarPresenter;
import com.syderio.director.view.AttendanceView;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.widget.group.GroupRecyclerView;
import com.haibin.calendarview.CalendarView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.Calendar;

public class TeacherAttendanceDailyMainActivity extends BaseActivity<AttendanceView, AttendanceCalendarPresenter> implements AttendanceView {

    @BindView(R.id.calendarView)
    CalendarView mCalendarView;
    @BindView(R.id.refreshRecyclerView)
    GroupRecyclerView refreshRecyclerView;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_class)
    TextView tv_class;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.iv_head)
    RoundedImageView iv_head;
    @BindView(R.id.ll_right)
    LinearLayout ll_right;
    @BindView(R.id.ll_left)
    LinearLayout ll_left;

    private int year;
    private int month;
    private int day;
    private String studentId;
    private String className;
    private String studentName;
    private String headImageUrl;
    private boolean firstLoad = true;

    @Override
    protected AttendanceCalendarPresenter createPresenter() {
        return new AttendanceCalendarPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_attendance_daily;
    }

    @Override
    public void afterInitData() {
        mCalendarView.setOnMonthChangeListener((year, month) -> onMonthChanged(year, month));
        setSubTitle(getString(R.string.face_record));
        setToolbarSubTitleClickListener(this::onFaceRecordClicked);
        tv_date.setOnClickListener(this::onDateClicked);
        ll_right.setOnClickListener(this::onNextMonthClicked);
        ll_left.setOnClickListener(this::onPrevMonthClicked);
        // Relies on year, month and day already set by initView.
        mCalendarView.scrollToCalendar(year, month, day);
    }

    @Override
    public void initData() {
        // Missing name or class extras show as empty text rather than "null".
        tv_name.setText(studentName == null ? "" : studentName);
        tv_class.setText(className != null ? className : "");
        ImageLoader.getInstance().loadImage(this, ImageLoader.getImageUrl(headImageUrl, 0), 1, 0, iv_head, R.drawable.ic_face_bg);
        // The month is zero-padded: month 3 appends ".03" and month 11 appends ".11".
        tv_date.setText(year + "." + (month < 10 ? "0" + month : month));
    }

    @Override
    public void initView() {
        mCalendarView.scrollToCurrent();
        studentId = getIntent().getStringExtra("id");
        className = getIntent().getStringExtra("className");
        studentName = getIntent().getStringExtra("name");
        headImageUrl = getIntent().getStringExtra("headImage");
        Calendar calendar = Calendar.getInstance();
        year = getIntent().getIntExtra("year", calendar.get(Calendar.YEAR));
        // The month is 1-based: the default adds 1 to Calendar.MONTH, which counts from 0, so a
        // "month" extra must also be 1-based.
        month = getIntent().getIntExtra("month", calendar.get(Calendar.MONTH) + 1);
        day = getIntent().getIntExtra("day", calendar.get(Calendar.DAY_OF_MONTH));
        setTitle(getResources().getString(R.string.attendance_daily));
    }

    /**
     * reportedYear receives the year and reportedMonth the month, as wired in afterInitData.
     */
    private void onMonthChanged(int reportedYear, int reportedMonth) {
        // The first report may still be for the calendar's initial month. So the intent's year and
        // month are loaded instead, and the calendar is moved to the requested day. Later reports
        // load the month as given.
        if (firstLoad) {
            firstLoad = false;
            presenter.loadAttendance(studentId, year, month);
            mCalendarView.scrollToCalendar(year, month, day);
        } else {
            presenter.loadAttendance(studentId, reportedYear, reportedMonth);
        }
        // The label always shows the reported month, zero-padded as in initData.
        tv_date.setText(reportedYear + "." + (reportedMonth < 10 ? "0" + reportedMonth : reportedMonth));
    }

    private void onFaceRecordClicked(View view) {
        Intent intent = new Intent(this, FaceRecordActivity.class);
        intent.putExtra("id", studentId);
        // The person's id and a type of 2 go to FaceRecordActivity as extras.
        intent.putExtra("type", 2);
        startIntent(intent);
    }

    private void onDateClicked(View view) {
        presenter.showTimePicker();
    }

    private void onNextMonthClicked(View view) {
        // Animated scroll; the month change it causes reaches onMonthChanged, which loads that
        // month.
        mCalendarView.scrollToNext(true);
    }

    private void onPrevMonthClicked(View view) {
        mCalendarView.scrollToPre(true);
    }

    @Override
    public CalendarView getCalendarView() {
        return mCalendarView;
    }

    @Override
    public GroupRecyclerView getGroupRecyclerView() {
        return refreshRecyclerView;
    }
}
