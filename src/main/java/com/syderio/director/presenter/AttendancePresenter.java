/*
 * Loads one student's daily attendance for a month and shows it two ways: as up to three coloured
 * scheme marks per day on the calendar, and as the selected day's records in the two pager
 * fragments. loadAttendance requests the data off the main thread, and onDailyDataLoaded handles
 * the answer on the main thread. On the first success it builds the pager, then stores the list in
 * dailyDataList, runs updateAttendanceMarks and installs a date-select listener. Both of these
 * read dailyDataList and push the matching day into firstFragment and secondFragment, so
 * setupPager must run before either. The year-month picker only scrolls the calendar through
 * scrollToDate.
 */
package com.syderio.director.presenter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.response.GetAttenDailyAsyncResponse;
import com.syderio.director.view.HomeTabViews;
import com.syderio.director.ui.adapter.AttendancePagerAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.ui.fragment.BabyAttendanceDetailFragment;
import com.syderio.director.util.AppUtils2;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.syderio.director.widget.viewpager.indicator.IndicatorViewPager;
import com.syderio.director.widget.viewpager.indicator.slidebar.ScrollBar;
import com.syderio.director.widget.viewpager.indicator.slidebar.SlideBar;
import com.syderio.director.widget.viewpager.indicator.transition.TextStyleBuilder;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.tencent.qcloud.tuikit.tuicontact.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

//考勤
public class AttendancePresenter extends BasePresenter<HomeTabViews> {
    /**
     * Replaced as a whole by each successful response and read later by the date-select listener;
     * it can become null when the response carries no data, which is why both readers check for
     * null.
     */
    ArrayList<GetAttenDailyAsyncResponse.DailyData> dailyDataList = new ArrayList<>(); //月考勤数据
    /**
     * Keyed by the string form of a Calendar built for the day; the whole map is passed to
     * setSchemeDate. updateAttendanceMarks only ever adds or overwrites entries, so days from
     * earlier loads stay in it.
     */
    Map<String, Calendar> schemeMap = new HashMap<>();                      // calendar、旗标
    /**
     * Rebuilt on every showDatePicker call.
     */
    public TimePickerView datePicker;           //日期选择器

    /**
     * The pager fields stay null until setupPager runs on the first successful load;
     * onDailyDataLoaded uses pagerAdapter being null as its signal to build them.
     */
    private IndicatorViewPager indicatorHelper;
    private AttendancePagerAdapter pagerAdapter;
    private BabyAttendanceDetailFragment firstFragment, secondFragment;

    public AttendancePresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * 取消考勤更新
     */
    private void cancelAttendanceLoad(LoadingDialog dialog) {
        // Unsubscribes the request that loadAttendance stored in subscription, so its result is
        // dropped once the loading dialog is dismissed.
        subscription.unsubscribe();
    }

    /**
     * 显示日期选择器
     */
    public void showDatePicker() {
        //时间选择器
        datePicker = new TimePickerBuilder(activity, (date, v) -> onDatePicked(date, v)).isDialog(true)
            .isCyclic(false)
            .setRangDate(AppUtils2.parseDate("2018-01-01"), java.util.Calendar.getInstance())
            .setType(new boolean[]{true, true, false, false, false, false})
            .build();
        // The picker built above is a dialog that shows only the year and month fields, and is
        // limited to the range from the parsed start date up to now. It opens on the current date,
        // and confirming it calls onDatePicked.
        datePicker.setDate(java.util.Calendar.getInstance());
        datePicker.show();
    }

    /**
     * 日期选择完
     */
    private void onDatePicked(Date date, View v) {
        // The view argument is not used; only the picked date is passed on.
        scrollToDate(date); //屏幕滚动
    }

    /**
     * 跳转指定日期
     */
    @SuppressLint("WrongConstant")
    private void scrollToDate(Date date) {
        // Formats the picked date as yyyy-MM-dd and parses that string back through
        // AppUtils2.parseDate, giving a Calendar for that day.
        java.util.Calendar calendar = AppUtils2.parseDate(TimeUtils.date2String(date, new SimpleDateFormat("yyyy-MM-dd")));
        int year = calendar.get(java.util.Calendar.YEAR);
        // Calendar.MONTH counts from zero, while the calendar view expects 1 to 12. For March, get
        // returns 2, so 3 is passed on.
        int month = calendar.get(java.util.Calendar.MONTH) + 1;
        int day = calendar.get(java.util.Calendar.DAY_OF_MONTH);
        // The view or its calendar can be gone by the time the picker returns, so scrolling is
        // skipped in that case.
        if (getView() != null && getView().getCalendarView() != null) {
            getView().getCalendarView().scrollToCalendar(year, month, day);    //选中指定日期
        }
    }

    /**
     * 刷新考勤
     */
    @SuppressLint("WrongConstant")
    public void loadAttendance(String studentId, int year, int month) {
        // The request range comes from two AppUtils2 helpers fed the same year and month. Their
        // date strings go to the API unchanged.
        String firstDate = AppUtils2.getLastDayOfPrevMonth(year, month);
        String finalDate = AppUtils2.getLastDayOfMonth(year, month);            //最后1天
        // Kept in subscription so cancelAttendanceLoad can cancel it. The network call runs on the
        // io scheduler and the result is handled on the main thread; a thrown error goes to
        // handleThrowable instead of onDailyDataLoaded.
        subscription = DirectorApi.getInstance()
            .getStudentAttenDailyAsync(studentId, firstDate, finalDate)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(response -> onDailyDataLoaded(studentId, response),
                error -> handleThrowable(error));
        // Shown after subscribing; dismissing the dialog cancels the request through
        // cancelAttendanceLoad.
        activity.showDialogWithDismiss(UiUtils.getString(2131887511), dialog -> cancelAttendanceLoad(dialog));
    }

    /**
     * 日考勤数据加载成功
     */
    private void onDailyDataLoaded(String studentId, GetAttenDailyAsyncResponse response) {
        int code = response.code;
        // Progress is dismissed on both success and error codes, before the view check.
        activity.dismissProgress();
        if (code == 200) {
            // If the view has been detached, the response is dropped and dailyDataList keeps its
            // old content.
            if (getView() == null) {
                return;
            }
            // The pager is built once, on the first successful load. It must exist before
            // updateAttendanceMarks so the two fragments exist to receive records.
            if (null == pagerAdapter) {
                setupPager();
            }

            // Stored before the marks are updated, so updateAttendanceMarks and the listener below
            // both read the new month.
            dailyDataList = response.data;    //日期-考勤
            // The pages get their views when the pager is first laid out; an answer before that waits for it.
            if (firstFragment.getView() == null) {
                getView().getViewPager().post(() -> updateAttendanceMarks(studentId));
            } else {
                updateAttendanceMarks(studentId);
            }
            // Set again on every successful load. The listener captures that load's studentId, so
            // later date taps fetch records for the student most recently loaded.
            getView().getCalendarView().setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
                @Override
                public void onCalendarOutOfRange(Calendar calendar) {
                }

                @Override
                public void onCalendarSelect(Calendar calendar, boolean isClick) {
                    //清空之前的数据
                    if (firstFragment != null) {
                        // Both pages are cleared first, so a date with no matching entry leaves
                        // them empty.
                        firstFragment.showEmptyState(0);
                    }
                    if (secondFragment != null) {
                        secondFragment.showEmptyState(1);
                    }
                    //通知1
                    if (dailyDataList != null) {
                        // Every entry is compared with the tapped date, so each entry that matches
                        // pushes its records to the pages.
                        for (GetAttenDailyAsyncResponse.DailyData data : dailyDataList) {
                            Date itemDate = TimeUtils.string2Date(data.Date);
                            // Builds a date string without zero padding, for example 2024-3-5
                            // 00:00:00. TimeUtils.string2Date parses it with its default
                            // yyyy-MM-dd HH:mm:ss pattern, and SimpleDateFormat accepts
                            // single-digit fields, so it matches an entry whose Date parses to
                            // midnight of the same day.
                            String calendarDate = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay() + " 00:00:00";
                            Date calDate = TimeUtils.string2Date(calendarDate);
                            if (itemDate.equals(calDate)) {
                                //同一天的数据
                                ArrayList<GetAttenDailyAsyncResponse.RecordData> recordListTemp = new ArrayList<>();
                                if (null != data.RecordData) {
                                    recordListTemp.addAll(data.RecordData);
                                }
                                // A non-empty remark puts a placeholder record with Status 4 at
                                // the front of the list passed to the first page; the day's own
                                // RecordData list is not changed.
                                if (!TextUtils.isEmpty(data.Remark)) {
                                    GetAttenDailyAsyncResponse.RecordData recordData = new GetAttenDailyAsyncResponse.RecordData();
                                    recordData.Status = 4;
                                    recordListTemp.add(0, recordData);
                                }
                                if (firstFragment != null) {
                                    // The fourth argument is a display label built from the month
                                    // and day numbers joined with fixed characters.
                                    firstFragment.showAttendanceRecords(recordListTemp, data.Status, data.Remark, calendar.getMonth() +
                                        "\u6708" + calendar.getDay() + "\u65e5", studentId);
                                }

                                //通知2
                                String date = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
                                if (secondFragment != null) {
                                    // The second page loads its own records using a y-M-d date
                                    // string without a time part.
                                    secondFragment.loadBabyRecords(date, studentId);
                                }
                            }
                        }
                    }

                }
            });
        } else {
            // Error path: when msg is null a resource string is used instead, and
            // FaceErrorMessages adds a prefix based on the code before handleError shows it.
            code = response.code;
            String message = response.msg;
            message = FaceErrorMessages.prefixErrorMessage(code,
                message != null ? message : UiUtils.getString(2131887667));
            handleError(code, message);
        }
    }

    /**
     * 更新考勤标记
     */
    @SuppressLint("WrongConstant")
    private void updateAttendanceMarks(String studentId) {
        // The three counters count days with Status 0, 1 and 2 respectively. They are written to
        // the subtitle, footer and title texts at the end.
        int totalLeaveDays = 0;     //总请假天数
        int totalUnscannedDays = 0;     //总未刷脸天数
        int totalAbsentDays = 0;     //总缺勤天数

        //1.计算本月的出勤情况
        if (getView() != null && getView().getCalendarView() != null) {
            //清空之前的数据
            if (firstFragment != null) {
                // Same clearing and matching as the date-select listener, but against the
                // calendar's currently selected day, so a fresh load fills the pages for whatever
                // date is already selected.
                firstFragment.showEmptyState(0);
            }
            if (secondFragment != null) {
                secondFragment.showEmptyState(1);
            }
            //通知1
            if (dailyDataList != null && dailyDataList.size() > 0) {
                for (GetAttenDailyAsyncResponse.DailyData data : dailyDataList) {
                    Date itemDate = TimeUtils.string2Date(data.Date);
                    String yearDate = getView().getCalendarView().getSelectedCalendar().getYear() + "-";
                    String monthDate = getView().getCalendarView().getSelectedCalendar().getMonth() + "-";
                    String dayDate = getView().getCalendarView().getSelectedCalendar().getDay() + "";
                    String calendarDate = yearDate + monthDate + dayDate + " 00:00:00";
                    Date calDate = TimeUtils.string2Date(calendarDate);
                    if (itemDate.equals(calDate)) {
                        //同一天的数据
                        ArrayList<GetAttenDailyAsyncResponse.RecordData> recordListTemp = new ArrayList<>();
                        if (null != data.RecordData) {
                            recordListTemp.addAll(data.RecordData);
                        }
                        if (!TextUtils.isEmpty(data.Remark)) {
                            GetAttenDailyAsyncResponse.RecordData recordData = new GetAttenDailyAsyncResponse.RecordData();
                            recordData.Status = 4;
                            recordListTemp.add(0, recordData);
                        }
                        if (firstFragment != null) {
                            firstFragment.showAttendanceRecords(recordListTemp, data.Status, data.Remark,
                                getView().getCalendarView().getSelectedCalendar().getMonth() +
                                    "\u6708" + getView().getCalendarView().getSelectedCalendar().getDay() + "\u65e5", studentId);
                        }

                        //通知2
                        String yearDate22 = getView().getCalendarView().getSelectedCalendar().getYear() + "-";
                        String monthDate22 = getView().getCalendarView().getSelectedCalendar().getMonth() + "-";
                        String dayDate22 = getView().getCalendarView().getSelectedCalendar().getDay() + "";
                        String date = yearDate22 + monthDate22 + dayDate22;
                        if (secondFragment != null) {
                            secondFragment.loadBabyRecords(date, studentId);
                        }
                    }

                    // Each entry's own date gives the year, month and day of its scheme; the month
                    // again gets +1 because Calendar.MONTH counts from zero.
                    java.util.Calendar calendarItem = java.util.Calendar.getInstance();
                    calendarItem.setTime(TimeUtils.string2Date(data.Date));
                    int year = calendarItem.get(java.util.Calendar.YEAR);
                    int month = calendarItem.get(java.util.Calendar.MONTH) + 1;
                    int day = calendarItem.get(java.util.Calendar.DAY_OF_MONTH);

                    //更新旗标
                    ArrayList<Calendar.Scheme> colorList = new ArrayList<>();
                    // The day Status sets the colour of the first scheme slot and which counter
                    // grows. Status 1 and 2 share a colour, and any other status gets a
                    // transparent slot and is not counted.
                    switch (data.Status) {
                        case 0:
                            totalUnscannedDays += 1;
                            colorList.add(new Calendar.Scheme(activity.getResources().getColor(
                                2131100055), ""));
                            break;
                        case 1:
                            totalAbsentDays += 1;
                            colorList.add(new Calendar.Scheme(activity.getResources().getColor(
                                2131100213), ""));
                            break;
                        case 2:
                            totalLeaveDays += 1;
                            colorList.add(new Calendar.Scheme(activity.getResources().getColor(
                                2131100213), ""));
                            break;
                        default:
                            colorList.add(new Calendar.Scheme(activity.getResources().getColor(
                                R.color.transparent), ""));
                            break;
                    }
                    // Only days with records add time slots; days without records are padded to
                    // three slots further down.
                    if (null != data.RecordData && data.RecordData.size() > 0) {
                        // A single record whose Type or Direction is 1 or 3 gets a "- -" slot
                        // first, which pushes its time into the third slot. For example, one
                        // record with Direction 1 and Status 0 caught at 08:05 gives the slots
                        // status colour, "- -", "08:05".
                        if (data.RecordData.size() == 1 && (data.RecordData.get(0).Type == 1 ||
                            data.RecordData.get(0).Type == 3 || data.RecordData.get(0).Direction == 1 ||
                            data.RecordData.get(0).Direction == 3)) {
                            colorList.add(new Calendar.Scheme(
                                activity.getResources().getColor(2131100213), "- -"));
                        }
                        ArrayList<GetAttenDailyAsyncResponse.RecordData> recordDataList = new ArrayList<>();
                        // At most two records are shown: all of them when there are two or fewer,
                        // otherwise only the first and the last. Five records yield records 0 and
                        // 4.
                        if (data.RecordData.size() <= 2) {
                            recordDataList = data.RecordData;
                        } else {
                            recordDataList.add(0, data.RecordData.get(0));
                            recordDataList.add(data.RecordData.get(data.RecordData.size() - 1));
                        }

                        for (GetAttenDailyAsyncResponse.RecordData record : recordDataList) {
                            // Stays "-" when CatchTime is empty; otherwise the time becomes
                            // zero-padded HH:mm, so 8 hours 5 minutes gives "08:05".
                            String dateTime = "-";
                            if (!StringUtils.isEmpty(record.CatchTime)) {
                                java.util.Calendar calendarTime = java.util.Calendar.getInstance();
                                calendarTime.setTime(TimeUtils.string2Date(record.CatchTime));
                                int hour = calendarTime.get(java.util.Calendar.HOUR_OF_DAY);
                                int minute = calendarTime.get(java.util.Calendar.MINUTE);
                                dateTime = (hour < 10 ? "0" + hour : hour) + ":" + (
                                    minute < 10 ? "0" + minute : minute);
                            }
                            // Records with Status 0 to 2 add a time slot while fewer than three
                            // slots exist, keeping the list at the status slot plus at most two
                            // more.
                            if (record.Status == 0 || record.Status == 1 || record.Status == 2) {
                                if (colorList.size() < 3) {
                                    colorList.add(new Calendar.Scheme(activity.getResources().getColor(
                                        2131100021), dateTime));
                                }
                            } else if (record.Status == 3 || record.Status == 4) {
                                // Records with Status 3 or 4 recolour the first slot and add a "-
                                // -" slot with no time, under the same limit of three.
                                if (colorList.size() < 3) {
                                    if (colorList.size() >= 1) {
                                        colorList.set(0, new Calendar.Scheme(activity.getResources().getColor(
                                            2131100213), ""));
                                    }
                                    colorList.add(new Calendar.Scheme(
                                        activity.getResources().getColor(2131100213), "- -"));
                                }
                            }
                        }


                    }
                    // Pads to exactly three slots with "- -". A day with no records ends up as the
                    // status slot followed by two "- -" slots.
                    if (colorList.size() < 3) {
                        int lessNumber = 3 - colorList.size();
                        for (int i = 0; i < lessNumber; i++) {
                            colorList.add(new Calendar.Scheme(
                                activity.getResources().getColor(2131100213), "- -"));
                        }
                    }
                    // The key is the string form of one Calendar built for the day and its slots,
                    // and the value is a second Calendar built from the same arguments.
                    schemeMap.put(buildScheme(year, month, day, colorList).toString(),
                        buildScheme(year, month, day, colorList));
                }
            }

            //设置旗标
            getView().getCalendarView().setSchemeDate(schemeMap);
            // The scheme map set just above includes every entry added so far. The three counts
            // then fill the subtitle (Status 0), footer (Status 1) and title (Status 2).
            getView().getSubtitleText().setText("" + totalUnscannedDays);
            getView().getFooterText().setText("" + totalAbsentDays);
            getView().getTitleText().setText("" + totalLeaveDays);
        }
    }

    // 设置日历标记
    private Calendar buildScheme(int year, int month, int day, ArrayList<Calendar.Scheme> colorList) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemes(colorList);
        return calendar;
    }

    /**
     * Called only once, from onDailyDataLoaded, and only while the view is attached. Tabs use
     * black 18.2 text when selected and gray 14 when not, with a 40dp by 6dp slide bar at the
     * bottom.
     */
    private void setupPager() {
        // 设置标签选中与未选中时的文字颜色和大小
        getView().getIndicatorView().setOnTransitionListener(
            new TextStyleBuilder().setColor(Color.BLACK, Color.GRAY)
                .setSize(18.2f, 14.0f));
        getView().getIndicatorView().setScrollBar(
            new SlideBar(activity, 2131231441, UiUtils.dp2px(40),
                UiUtils.dp2px(6),
                ScrollBar.ScrollBarGravity.BOTTOM));
        // A limit of 2 keeps both pages alive, so each fragment keeps its view while the other
        // page is shown.
        getView().getViewPager().setOffscreenPageLimit(2);
        indicatorHelper = new IndicatorViewPager(getView().getIndicatorView(), getView().getViewPager());
        pagerAdapter = new AttendancePagerAdapter(activity.getSupportFragmentManager(), activity);
        indicatorHelper.setAdapter(pagerAdapter);

        // Requires the adapter's fragment list to hold at least two entries: index 0 shows the
        // day's records and index 1 loads its own records by date.
        firstFragment = pagerAdapter.getFragments().get(0);
        secondFragment = pagerAdapter.getFragments().get(1);
    }
}
