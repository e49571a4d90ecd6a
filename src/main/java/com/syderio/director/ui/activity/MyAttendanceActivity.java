/*
 * Shows the signed-in user's attendance month by month: a calendar, the user's name, class and
 * avatar read from SPUtils, and a grouped list that the presenter fills. The initial month and
 * every later calendar change go to presenter.loadMonth, with a matching year.month header. When
 * the screen is opened from a push, a "date" in the jpushExtras JSON moves the calendar to that
 * day before the first load, so that month is the one fetched. The toolbar subtitle opens
 * FaceRecordActivity, and tapping the header date opens the presenter's date picker.
 */
package com.syderio.director.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.R;
import com.syderio.director.presenter.AttendanceCalendarPresenter2;
import com.syderio.director.view.AttendanceView2;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.util.DebugLog;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.widget.group.GroupRecyclerView;
import com.haibin.calendarview.CalendarView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.bugly.crashreport.CrashReport;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONObject;

/**
 * 描述：我的考勤界面
 */
public class MyAttendanceActivity extends BaseActivity<AttendanceView2, AttendanceCalendarPresenter2> implements AttendanceView2 {

    @BindView(R.id.mCalendarView)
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
    /**
     * Date string taken from the push extras; it stays null when there were no extras or the key
     * was missing.
     */
    private String selectedDate;

    @Override
    protected AttendanceCalendarPresenter2 createPresenter() {
        return new AttendanceCalendarPresenter2(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_attendance;
    }

    @Override
    public GroupRecyclerView getRefreshRecyclerView() {
        return refreshRecyclerView;
    }

    @Override
    public void afterInitData() {
        // Every month change, whether by swipe or by the arrow buttons, reloads that month and
        // updates the header.
        mCalendarView.setOnMonthChangeListener(this::onMonthChanged);
        setSubTitle(getString(R.string.check_in_record));
        setToolbarSubTitleClickListener(this::openFaceRecord);

        tv_date.setOnClickListener(this::onDateClick);
        ll_right.setOnClickListener(this::onNextMonthClick);
        ll_left.setOnClickListener(this::onPreviousMonthClick);
    }

    @Override
    public void initData() {
        if (!StringUtils.isEmpty(jpushExtras)) {
            try {
                JSONObject json = new JSONObject(jpushExtras);
                // A missing "date" key throws; the exception is only logged and selectedDate stays
                // null.
                selectedDate = json.getString("date");
            } catch (Exception e) {
                DebugLog.logDebug("MyAttendanceActivity", e.getMessage());
            }
        }

        scrollToInitialDate();
        // Loads the month of the calendar's selected day, which is today unless
        // scrollToInitialDate moved it.
        presenter.loadMonth(mCalendarView.getSelectedCalendar().getYear(), mCalendarView.getSelectedCalendar().getMonth());
    }

    @Override
    public void initView() {
        setTitle("我的考勤");
        // The calendar starts on today; initData may move it afterwards.
        mCalendarView.scrollToCurrent();
        tv_class.setText(SPUtils.getInstance().getString("className"));
        tv_name.setText(SPUtils.getInstance().getString("trueName"));
        // The header is the year and month joined by a dot, with the month zero-padded: month 3
        // becomes "03" and month 11 stays "11".
        tv_date.setText(mCalendarView.getCurYear() + "." + (mCalendarView.getCurMonth() < 10 ? ("0" + mCalendarView.getCurMonth()) : mCalendarView.getCurMonth()));
        ImageLoader.getInstance().loadImage(this, ImageLoader.getImageUrl(SPUtils.getInstance().getString("userHeadImageUrl"), 0),
            1, 0, iv_head, R.drawable.icon_default_test_img2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tags crash reports raised on this screen with a Bugly user scene tag.
        CrashReport.setUserSceneTag(this, 160940);
    }

    @Override
    public CalendarView getCalendarView() {
        return mCalendarView;
    }

    private void onMonthChanged(int year, int month) {
        presenter.loadMonth(year, month);
        tv_date.setText(year + "." + (month < 10 ? ("0" + month) : month));
    }

    /**
     * 跳转到人脸记录界面
     */
    private void openFaceRecord(View view) {
        Intent intent = new Intent(this, FaceRecordActivity.class);
        intent.putExtra("id", " ");
        // Opens FaceRecordActivity with id " " and type 3.
        intent.putExtra("type", 3);
        startIntent(intent);
    }

    /**
     * 日期点击事件
     */
    private void onDateClick(View item) {
        presenter.showDatePicker();
    }

    /**
     * 下个月
     */
    private void onNextMonthClick(View item) {
        mCalendarView.scrollToNext(true);
    }

    /**
     * 上个月
     */
    private void onPreviousMonthClick(View item) {
        mCalendarView.scrollToPre(true);
    }

    /**
     * 根据指定日期滚动到相应日历上
     */
    @SuppressLint({"SetTextI18n", "SimpleDateFormat"})
    private void scrollToInitialDate() {
        try {
            if (selectedDate == null) {
                return;
            }
            Calendar instance = Calendar.getInstance();
            // The string's length chooses the parser: 19 characters use TimeUtils' default pattern
            // and 10 characters use yyyy-MM-dd. Any other length leaves instance at the current
            // time, so the calendar scrolls to today.
            if (selectedDate.length() == 19) {
                instance.setTimeInMillis(TimeUtils.string2Millis(selectedDate));
            } else if (selectedDate.length() == 10) {
                instance.setTimeInMillis(TimeUtils.string2Millis(selectedDate, new SimpleDateFormat("yyyy-MM-dd")));
            }
            int year = instance.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so 1 is added before the value goes to the calendar
            // view and the header.
            int month = instance.get(Calendar.MONTH) + 1;
            int day = instance.get(Calendar.DAY_OF_MONTH);

            mCalendarView.scrollToCalendar(year, month, day);
            tv_date.setText(year + "." + (month < 10 ? ("0" + month) : month));
            DebugLog.logDebug("MyAttendanceActivity", "scrollToCalendar，move=" + selectedDate);
        } catch (Exception e) {
            // A parse failure is only logged, and the calendar stays where initView put it.
            DebugLog.logDebug("MyAttendanceActivity", e.getMessage());
        }
    }
}
