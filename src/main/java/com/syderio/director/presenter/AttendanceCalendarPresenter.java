/*
 * Loads one teacher's daily attendance for a month and shows it in two places: coloured schemes on
 * a month calendar, and a record list under a summary header in a RecyclerView. loadAttendance
 * zeroes the header and requests a date range. It hands a 200 response to
 * handleAttendanceResponse, which stores the days in dailyDataList and calls updateAttendanceData.
 * That method builds three schemes per day, fills the totals and lists the selected day's records.
 * A select listener installed afterwards refills the list for each tapped day, while the time
 * picker only scrolls the calendar.
 */
package com.syderio.director.presenter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.response.GetAttenDailyAsyncResponse;
import com.syderio.director.view.AttendanceView;
import com.syderio.director.ui.adapter.MyAttendanceRecordAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.AppUtils2;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AttendanceCalendarPresenter extends BasePresenter<AttendanceView> {
    /**
     * Builds the record adapter with an empty list and mode 1, then attaches the inflated summary
     * header to it, so the header is in place before any data arrives.
     */
    public AttendanceCalendarPresenter(BaseActivity activity) {
        super(activity);

        this.recordAdapter = new MyAttendanceRecordAdapter(activity, new ArrayList<>(), 1);
        inflater = LayoutInflater.from(activity);
        // The header is inflated once and kept; updateAttendanceData, updateStatusPanel and
        // resetViews all look their views up inside this one instance.
        headerView = inflater.inflate(R.layout.header_my_teacher_attendance_detail, null);
        TextView view = headerView.findViewById(R.id.leave_title);
        // The null check lets the same code run whether or not the layout has a leave_title view.
        if (view != null){
            view.setVisibility(View.GONE);
        }
        recordAdapter.addHeaderView(headerView); //添加头部
        layoutManager = new LinearLayoutManager(activity);
    }

    /**
     * Set only by showTimePicker; each call builds a new picker and replaces this reference.
     */
    public TimePickerView timePicker;

    /**
     * Days from the last 200 response, replaced whole each time and read both by
     * updateAttendanceData and by the calendar select listener.
     */
    ArrayList<GetAttenDailyAsyncResponse.DailyData> dailyDataList = new ArrayList<>();
    /**
     * Scheme calendars keyed by the Calendar's toString(); entries are added or overwritten per
     * day and the whole map goes to the calendar view after each update.
     */
    Map<String, Calendar> schemeDates = new HashMap<>();
    MyAttendanceRecordAdapter recordAdapter;
    LayoutInflater inflater;
    View headerView;
    LinearLayoutManager layoutManager;
    /**
     * Rebuilds everything derived from dailyDataList: the selected day's record list and status
     * panel, one three-scheme Calendar per day, and the six header totals. The day totals count
     * daily.Status. The occurrence totals count record statuses, but only over the first and last
     * record of each day, so a middle record never adds to them.
     */
    @SuppressLint("WrongConstant")
    private void updateAttendanceData(){
        // Status -1 falls to the default branch and hides the panel; it reappears only if the
        // selected day is found below with Status 2.
        updateStatusPanel(-1, "", "");
        int normalDays = 0;
        int lateDays = 0;
        int absentDays = 0;

        int leaveCount = 0;
        int lateCount = 0;
        int absentCount = 0;
        //日历数据更新   1 获取对应的日期数据进行判断  2 根据请求的数据 封装日历的的显示样式
        recordAdapter.setRecords(new ArrayList<>());
       // A null or empty list skips the loop, so no new schemes are added and every total prints
       // as zero.
       if (dailyDataList != null && dailyDataList.size() > 0){
           for (GetAttenDailyAsyncResponse.DailyData daily : dailyDataList) {
               // Both sides are parsed to Date and compared as instants; the selected side is
               // built unpadded, e.g. month 3 and day 5 give "-3-5 00:00:00", so daily.Date must
               // parse to that same midnight to match.
               if(TimeUtils.string2Date(daily.Date).equals(TimeUtils.string2Date(getView().getCalendarView().getSelectedCalendar().getYear() + "-" + getView().getCalendarView().getSelectedCalendar().getMonth() + "-" + getView().getCalendarView().getSelectedCalendar().getDay() + " " + "00:00:00"))){
                   //   点击当前选中的  在此设置操作事件
                   recordAdapter.remarkText = "" + daily.Remark;
                   // Label is month then 月, day then 日, e.g. month 3, day 5 gives "3月5日".
                   recordAdapter.fallbackTime = getView().getCalendarView().getSelectedCalendar().getMonth()+"月"+getView().getCalendarView().getSelectedCalendar().getDay()+"日";
                   // The adapter gets a new list, so the remark row inserted below never enters
                   // daily.RecordData.
                   ArrayList<GetAttenDailyAsyncResponse.RecordData> recordDataList = new ArrayList<>();
                   if (daily.RecordData != null){
                       recordDataList.addAll(daily.RecordData);
                   }
                   // A non-empty remark becomes an extra row at index 0 with Status 4 and no other
                   // fields, so it is listed above the day's real records.
                   if (!TextUtils.isEmpty(daily.Remark)){
                       GetAttenDailyAsyncResponse.RecordData remarkRecord = new GetAttenDailyAsyncResponse.RecordData();
                       remarkRecord.Status = 4;
                       recordDataList.add(0, remarkRecord);
                   }
                   recordAdapter.setRecords(recordDataList);
                   updateStatusPanel(daily.Status, daily.Remark, getView().getCalendarView().getSelectedCalendar().getMonth()+"月"+getView().getCalendarView().getSelectedCalendar().getDay()+"日");
               }

               String date = daily.Date;

               //刷新日历的 item 要显示的数据
               java.util.Calendar schemeCalendar = java.util.Calendar.getInstance();
               // The scheme's position on the calendar comes from daily.Date itself, not from the
               // selected day.
               schemeCalendar.setTime(TimeUtils.string2Date(date));
               int year = schemeCalendar.get(java.util.Calendar.YEAR); // 获取年份
               int month = schemeCalendar.get(java.util.Calendar.MONTH) + 1; // 获取月份，注意月份从0开始，所以+1
               int day = schemeCalendar.get(java.util.Calendar.DAY_OF_MONTH); // 获取日期
               // Each day ends with exactly three schemes: index 0 is the day marker, and the next
               // two hold times or "- -". Every add below checks size < 3, and the padding at the
               // end fills any gap.
               ArrayList<Calendar.Scheme> schemes = new ArrayList<>();

               // Status 0 counts a normal day in green, 1 a late day and 2 an absent day, both in
               // red; any other value counts nothing and gets a transparent marker.
               switch (daily.Status){
                   case 0:
                       normalDays++;
                       schemes.add(new Calendar.Scheme(activity.getResources().getColor(R.color.green_stand), ""));
                       break;
                   case 1:
                       lateDays++;
                       schemes.add(new Calendar.Scheme(activity.getResources().getColor(R.color.red_ema), ""));
                       break;
                   case 2:

                       absentDays++;
                       schemes.add(new Calendar.Scheme(activity.getResources().getColor(R.color.red_ema), ""));
                       break;
                   default:
                       schemes.add(new Calendar.Scheme(activity.getResources().getColor(com.tencent.qcloud.tuikit.tuicontact.R.color.transparent), ""));
                       break;
               }

               if (daily.RecordData != null && daily.RecordData.size() > 0){

                   // A single record whose Type or Direction is 1 or 3 puts a red "- -" in the
                   // second slot, so that record's own entry lands in the third.
                   if (daily.RecordData.size() == 1 && (daily.RecordData.get(0).Type == 1 || daily.RecordData.get(0).Type == 3 || daily.RecordData.get(0).Direction == 1 || daily.RecordData.get(0).Direction == 3)){
                       schemes.add(new Calendar.Scheme(activity.getResources().getColor(R.color.red_ema), "- -"));
                   }
                   //显示 第一个和最后一个
                   ArrayList<GetAttenDailyAsyncResponse.RecordData> bean = new ArrayList<>();
                   // With three or more records only the first and last are kept, e.g. records at
                   // 08:05, 12:00 and 17:02 keep 08:05 and 17:02.
                   if (daily.RecordData.size() <= 2){
                       // For two or fewer records bean is the response's own list; it is only read
                       // below.
                       bean = daily.RecordData;
                   }else {
                       bean.add(daily.RecordData.get(0));
                       bean.add(daily.RecordData.get(daily.RecordData.size()-1));
                   }


                   for (GetAttenDailyAsyncResponse.RecordData recordData : bean) {
                       String time;
                       // A missing CatchTime shows "-"; otherwise hours and minutes are
                       // zero-padded, e.g. 8 and 5 give "08:05".
                       if (!StringUtils.isEmpty(recordData.CatchTime)){
                           java.util.Calendar recordTimer = java.util.Calendar.getInstance();
                           recordTimer.setTime(TimeUtils.string2Date(recordData.CatchTime));

                           // Get hours and minutes, and pad them with zeros if necessary
                           int hours = recordTimer.get(java.util.Calendar.HOUR_OF_DAY);
                           int minutes = recordTimer.get(java.util.Calendar.MINUTE);
                           String formattedHours = (hours < 10) ? "0" + hours : String.valueOf(hours);
                           String formattedMinutes = (minutes < 10) ? "0" + minutes : String.valueOf(minutes);


                           time = formattedHours + ":" + formattedMinutes;
                       }else {
                           time = "-";
                       }
                       // Statuses 1, 2 and 3 raise their totals even when the day already has
                       // three schemes. When there is room, statuses 1 to 4 turn the marker at
                       // index 0 red, and 3 and 4 add "- -" instead of a time. Example: Status 0
                       // day, first record 0 at 08:05, last record 1 at 17:02 gives green "",
                       // green "08:05"; then the marker becomes red "", red "17:02" is added and
                       // lateCount rises by 1.
                       switch (recordData.Status){
                           case 0:
                               if (schemes.size() < 3){
                                   schemes.add(new Calendar.Scheme(activity.getResources().getColor(R.color.green_text), time));
                               }
                               break;
                           case 1:
                               lateCount++;
                               if (schemes.size() < 3){
                                   if (schemes.size() >= 1){
                                       schemes.set(0, new Calendar.Scheme(activity.getResources().getColor(R.color.red_ema), ""));
                                   }
                                   schemes.add(new Calendar.Scheme(activity.getResources().getColor(R.color.red_ema), time));
                               }
                               break;
                           case 2:
                               leaveCount++;
                               if (schemes.size() < 3){
                                   if (schemes.size() >= 1){
                                       schemes.set(0, new Calendar.Scheme(activity.getResources().getColor(R.color.red_ema), ""));
                                   }
                                   schemes.add(new Calendar.Scheme(activity.getResources().getColor(R.color.red_ema), time));
                               }
                               break;
                           case 3:
                               absentCount += 1;
                               if (schemes.size() < 3){
                                   //向上移动
                                   if (schemes.size() >= 1){
                                       schemes.set(0, new Calendar.Scheme(activity.getResources().getColor(R.color.red_ema), ""));
                                   }
                                   schemes.add(new Calendar.Scheme(activity.getResources().getColor(R.color.red_ema), "- -"));
                               }
                               break;
                           case 4:
                               if (schemes.size() < 3){
                                   if (schemes.size() >= 1){
                                       schemes.set(0, new Calendar.Scheme(activity.getResources().getColor(R.color.red_ema), ""));
                                   }
                                   schemes.add(new Calendar.Scheme(activity.getResources().getColor(R.color.red_ema), "- -"));
                               }
                               break;
                       }
                   }
                   //判断未满3 个的 ,标记 "- -"[红色]
                   if (schemes.size() < 3){
                       int need = 3 - schemes.size();
                       for (int i = 0; i < need; i++) {
                           schemes.add(new Calendar.Scheme(activity.getResources().getColor(R.color.red_ema), "- -"));
                       }
                   }

               }else {
                   //没有一条数据时
                   if (schemes.size() < 3){
                       int need = 3 - schemes.size();
                       for (int i = 0; i < need; i++) {
                           schemes.add(new Calendar.Scheme(activity.getResources().getColor(R.color.red_ema), "- -"));
                       }
                   }
               }

               // Two equal Calendar objects are built, one only to produce the key string and the
               // other to be stored; a later entry with the same key replaces the earlier one.
               schemeDates.put(buildScheme(year, month, day, schemes).toString(), buildScheme(year, month, day, schemes));
           }
       }else {
           leaveCount = 0;
           // 没有数据
           recordAdapter.setRecords(new ArrayList<>());
        }

       // All schemes are applied in one call after the loop.
       getView().getCalendarView().setSchemeDate(schemeDates);

       // Header views are looked up on every update and cached in fields so resetViews can zero
       // them before the next load.
       normalDaysView = headerView.findViewById(R.id.normal_days);

       lateDaysView = headerView.findViewById(R.id.late_days);
       absentDaysView = headerView.findViewById(R.id.absent_days);
       // Day totals get the suffix 天 and occurrence totals below get 次, e.g. 2 late days shows
       // "2天".
       normalDaysView.setText(normalDays + "天");
       lateDaysView.setText(lateDays + "天");
       absentDaysView.setText(absentDays + "天");

       leaveCountView = headerView.findViewById(R.id.leave_count);
       lateCountView = headerView.findViewById(R.id.late_count);
       absentCountView = headerView.findViewById(R.id.absent_count);
       leaveCountView.setText(leaveCount + "次");
       lateCountView.setText(lateCount + "次");
       absentCountView.setText(absentCount + "次");
    }

    /**
     * These stay null until the first updateAttendanceData run; resetViews skips them while null.
     */
    TextView normalDaysView;
    TextView lateDaysView;
    TextView absentDaysView;
    TextView leaveCountView;
    TextView lateCountView;
    TextView absentCountView;

    //当前选中或者今天的对应日历状态面板
    RelativeLayout statusLayout;
    /**
     * Like the count views, these stay null until updateStatusPanel first runs.
     */
    TextView statusView;
    TextView statusExtraView;
    TextView dateView;

    /**
     * Only status 2 shows the panel, with 缺勤 in red, the extra line hidden and the given date
     * (empty when null). Statuses 0, 1 and any other value hide it. The views are looked up on
     * each call, so this works before any data has arrived.
     */
    private void updateStatusPanel(int status, String reason, String date){
        statusLayout = headerView.findViewById(R.id.status_layout);
        statusView = headerView.findViewById(R.id.status);
        statusExtraView = headerView.findViewById(R.id.status_extra);
        dateView = headerView.findViewById(R.id.date);
        switch (status){
            case 0:
                statusLayout.setVisibility(View.GONE);
                break;
            case 1:
                statusLayout.setVisibility(View.GONE);
                break;
            case 2:
                statusLayout.setVisibility(View.VISIBLE);
                statusExtraView.setVisibility(View.GONE);
                statusView.setText("缺勤");
                statusView.setTextColor(activity.getResources().getColor(R.color.red));
                dateView.setText(date  == null ? "" : date);
                break;
            default:
                statusLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Moves the calendar to day 1 of the picked date's month, dropping the picked day. The date
     * passes through a yyyy-MM-dd string and AppUtils2.parseDate. Nothing is fetched, so
     * dailyDataList and the schemes stay as they were.
     */
    @SuppressLint("WrongConstant")
    private void scrollToDate(Date date) {
        String dateString = TimeUtils.date2String(date, new SimpleDateFormat("yyyy-MM-dd"));
//解析时间
        java.util.Calendar calendarToScroll = AppUtils2.parseDate(dateString);
        int  year = calendarToScroll.get(java.util.Calendar.YEAR); // 获取年份
        int month = calendarToScroll.get(java.util.Calendar.MONTH) + 1; // 获取月份，注意月份从0开始，所以+1
        // 注意：Calendar类中的月份值从0开始，因此需要+1以匹配我们通常的月份表示方式
        getView().getCalendarView().scrollToCalendar(year, month, 1);
    }
    /**
     * Wraps one day and its schemes in a library Calendar; the month is 1-based, as the callers
     * compute it.
     */
    private Calendar buildScheme(int y, int m, int d, ArrayList<Calendar.Scheme> schemes) {
        Calendar calendar = new Calendar();
        calendar.setYear(y);
        calendar.setMonth(m);
        calendar.setDay(d);
        calendar.setSchemes(schemes);

        return calendar;
    }

    /**
     * Only the picked date is used.
     */
    private void onTimePicked(Date date, View v) {
        scrollToDate(date);
    }

    /**
     * Runs on the main thread. Progress is dismissed before the view check, so the dialog closes
     * even if the view is gone. Each success sets the RecyclerView's layout manager and adapter
     * and sets the calendar select listener again.
     */
    private void handleAttendanceResponse(GetAttenDailyAsyncResponse response) {
        int code = response.code;
        activity.dismissProgress();
        if (getView() == null) {
            return;
        }
        if (code == 200) {
            getView().getGroupRecyclerView().setLayoutManager(layoutManager); // 布局管理器。
            getView().getGroupRecyclerView().setAdapter(recordAdapter); // 设置Adapter。
            // Stored before updateAttendanceData, which reads it; a null list clears the record
            // list and zeroes the totals.
            dailyDataList = response.data;
            updateAttendanceData();
            // 设置日期选中事件
            getView().getCalendarView().setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
                @Override
                public void onCalendarOutOfRange(Calendar calendar) {
                }

                @Override
                public void onCalendarSelect(Calendar calendar, boolean isClick) {

                    updateStatusPanel(-1, "", "");
                    //日历数据更新   1 获取对应的日期数据进行判断  2 根据请求的数据 封装日历的的显示样式
                    recordAdapter.setRecords(new ArrayList<>());
                    if (dailyDataList != null){
                        for (GetAttenDailyAsyncResponse.DailyData daily : dailyDataList) {
                            if(TimeUtils.string2Date(daily.Date).equals(TimeUtils.string2Date(calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay() + " " + "00:00:00"))){
                                //点击当前选中的  在此设置操作事件
                                recordAdapter.remarkText = "" + daily.Remark;
                                recordAdapter.fallbackTime = calendar.getMonth()+"月"+calendar.getDay()+"日";
                                ArrayList<GetAttenDailyAsyncResponse.RecordData> recordDataList = new ArrayList<>();
                                if (daily.RecordData != null){
                                    recordDataList.addAll(daily.RecordData);
                                }
                                if (!TextUtils.isEmpty(daily.Remark)){
                                    GetAttenDailyAsyncResponse.RecordData remarkRecord = new GetAttenDailyAsyncResponse.RecordData();
                                    remarkRecord.Status = 4;
                                    recordDataList.add(0, remarkRecord);
                                }
                                recordAdapter.setRecords(recordDataList);
                                updateStatusPanel(daily.Status, daily.Remark, calendar.getMonth()+"月"+calendar.getDay()+"日");
                            }
                        }
                    }

                    }
            });

        } else {
            // A null msg falls back to the generic request-error string before FaceErrorMessages
            // adds its code prefix.
            String errorMsg = FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(R.string.request_error) : response.msg);
            handleError(code, errorMsg);
        }
    }

    /**
     * Runs when the loading dialog is dismissed; unsubscribing drops the pending response, so
     * handleAttendanceResponse does not run for it.
     */
    private void onLoadingCancel(LoadingDialog loadingDialog){
        // 这里写上用户按了返回键以后的事件
        subscription.unsubscribe();
    }


    /**
     * Opens a picker with only year and month enabled by the six flags, limited from a fixed start
     * up to now and preselected on now; a pick only scrolls the calendar.
     */
    public void showTimePicker() {

        //时间选择器
        timePicker = new TimePickerBuilder(activity, (date, v) -> {//选中事件回调
            onTimePicked(date, v);
        })
                .isDialog(true)
                .isCyclic(false)
                .setRangDate(AppUtils2.parseDate("2018-01-01"), java.util.Calendar.getInstance())
                .setType(new boolean[]{true, true, false, false, false, false})
                .build();
        timePicker.setDate(java.util.Calendar.getInstance());
        timePicker.show();
    }
    /**
     * Zeroes the header first so old totals are not shown during the request. timeStart and
     * timeEnd are strings from AppUtils2, passed straight to the API. The call runs on the io
     * scheduler and delivers on the main thread, and the Subscription is kept so the dialog can
     * cancel it.
     */
    @SuppressLint("WrongConstant")
    public void loadAttendance(String userId, int year, int month) {
        resetViews();
        String timeStart = AppUtils2.getLastDayOfPrevMonth(year, month);
        String timeEnd = AppUtils2.getLastDayOfMonth(year, month);

        subscription = DirectorApi.getInstance().getTeachAttenDailyAsync(userId, timeStart, timeEnd).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleAttendanceResponse(response), this::handleThrowable);

        // The dialog is shown after subscribing; dismissing it calls onLoadingCancel, which
        // unsubscribes.
        activity.showDialogWithDismiss(UiUtils.getString(R.string.loading_tip), loadingDialog -> onLoadingCancel(loadingDialog));
    }



    /**
     * Sets each cached header view to "0", without the 天 or 次 suffix, and clears the record list.
     * Views not yet looked up are skipped, so before the first update only the list is reset.
     */
    public void resetViews(){
        if (this.normalDaysView != null){
            this.normalDaysView.setText("0");
        }

        if (this.lateDaysView != null){
            this.lateDaysView.setText("0");
        }

        if (this.absentDaysView != null){
            this.absentDaysView.setText("0");
        }

        if (this.lateCountView != null){
            this.lateCountView.setText("0");
        }

        if (this.leaveCountView != null){
            this.leaveCountView.setText("0");
        }

        if (this.absentCountView != null){
            this.absentCountView.setText("0");
        }

        if (this.dateView != null){
            this.dateView.setText("0");
        }

        if (this.statusView != null){
            this.statusView.setText("0");
        }

        if (this.statusExtraView != null){
            this.statusExtraView.setText("0");
        }

        this.recordAdapter.setRecords(new ArrayList<>());
    }
}
