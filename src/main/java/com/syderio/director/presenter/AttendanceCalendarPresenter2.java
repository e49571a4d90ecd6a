/*
 * Drives a monthly attendance calendar: loadMonth fetches daily records, and onAttendanceLoaded
 * installs the list adapter and passes the data to refreshCalendar. refreshCalendar paints three
 * schemes per day and fills the header counters. Selecting a day rebuilds that day's record list
 * and status banner and stores selectedDate. The header's supplement button sends selectedDate and
 * the cached personId to the server, and opens AttendanceResignActivity when resign types come
 * back. personId is read from SPUtils or fetched in the background, and every request shares the
 * base class's single subscription field.
 */
package com.syderio.director.presenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.response.GetAbnormalAttentTypeResponse;
import com.syderio.director.model.response.GetAttenDailyAsyncResponse;
import com.syderio.director.model.response.LoginResponse;
import com.syderio.director.view.AttendanceView2;
import com.syderio.director.ui.activity.AttendanceResignActivity;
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
import java.util.List;
import java.util.Map;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AttendanceCalendarPresenter2 extends BasePresenter<AttendanceView2> {

    /**
     * Days returned by the last successful load; onAttendanceLoaded replaces the whole list, and
     * both refreshCalendar and the select listener read it.
     */
    ArrayList<GetAttenDailyAsyncResponse.DailyData> dailyDataList = new ArrayList<>();
    /**
     * Scheme calendars keyed by their toString; entries are only added or overwritten, never
     * removed, so days from earlier loads stay in the map handed to setSchemeDate.
     */
    Map<String, Calendar> schemeMap = new HashMap<>();
    MyAttendanceRecordAdapter recordAdapter;
    TextView supplementButton;
    View headerView;
    LayoutInflater inflater;
    LinearLayoutManager layoutManager;
    public TimePickerView datePicker;
    /**
     * refreshCalendar and showStatus look up the counter and banner views from headerView on
     * demand, so these fields stay null until the first call, which is why clearCounts checks each
     * one.
     */
    TextView firstDaysView;
    TextView secondDaysView;
    TextView thirdDaysView;
    TextView absentDateView;
    TextView statusView;
    TextView hintView;
    TextView firstTimesView;
    TextView secondTimesView;
    TextView thirdTimesView;
    RelativeLayout statusLayout;
    /**
     * Single TextView reused as the custom toast body; showToast creates it on its first call.
     */
    TextView toastView;
    /**
     * Day chosen in the calendar, as yyyy-MM-dd; only the select listener sets it, and it is sent
     * with the supplement request and passed on to the resign screen.
     */
    String selectedDate;
    /**
     * Person identifier required by requestSupplement; onPersonIdLoaded caches it in SPUtils under
     * "personId".
     */
    String personId;

    /**
     * The adapter and its header are built once here, so the header views survive every reload;
     * the adapter is attached to the RecyclerView only after a successful load.
     */
    public AttendanceCalendarPresenter2(BaseActivity activity) {
        super(activity);
        recordAdapter = new MyAttendanceRecordAdapter(activity,new ArrayList<>(),1);
        inflater = LayoutInflater.from(activity);
        // Inflated without a parent because the adapter's header mechanism adds it to the list.
        headerView = inflater.inflate(R.layout.layout_header_mysign_calendar, null);
        supplementButton = headerView.findViewById(R.id.btn_supplement);
        if (supplementButton != null) {
            supplementButton.setOnClickListener(this::onSupplementClick);
        }
        recordAdapter.addHeaderView(headerView);
        layoutManager = new LinearLayoutManager(activity);
        personId = SPUtils.getInstance().getString("personId");
        // An empty cached id starts a background fetch whose errors are dropped, so the id stays
        // empty until requestSupplement fetches again.
        if (TextUtils.isEmpty(personId)) {
            fetchPersonId();
        }
    }

    /**
     * Runs on the main thread; progress is dismissed before the code check so the dialog closes on
     * success and error responses alike.
     */
    private void onAttendanceLoaded(GetAttenDailyAsyncResponse resp) {
        int code = resp.code;
        activity.dismissProgress();
        if (code == 200) {
            if (getView() == null) return;
            getView().getRefreshRecyclerView().setLayoutManager(layoutManager);
            getView().getRefreshRecyclerView().setAdapter(recordAdapter);
            // The new list may be null; refreshCalendar and the listener both check for that
            // before iterating.
            dailyDataList = resp.data;
            // Runs before the listener is installed, so the day already selected in the calendar
            // is rendered from the current selection without a click.
            refreshCalendar();
            // Each successful load installs a new listener in place of the old one; it reads the
            // dailyDataList field, so it always sees the latest data.
            getView().getCalendarView().setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
                @Override
                public void onCalendarOutOfRange(Calendar calendar) {
                }

                @Override
                public void onCalendarSelect(Calendar calendar, boolean isClick) {
                    selectedDate =  TimeUtils.millis2String(calendar.getTimeInMillis(), new SimpleDateFormat("yyyy-MM-dd"));
                    // Banner and list are cleared first, so a day with no matching entry shows
                    // nothing.
                    showStatus(-1, "", "");
                    recordAdapter.setRecords(new ArrayList<>());
                    if (dailyDataList != null) {
                        for (GetAttenDailyAsyncResponse.DailyData dailyData : dailyDataList) {
                            // Both sides are parsed with TimeUtils' default pattern; the calendar
                            // side is built unpadded from year, month and day at midnight, so only
                            // a server Date at midnight of the same day matches.
                            if (TimeUtils.string2Date(dailyData.Date).equals(TimeUtils.string2Date(calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay() + " 00:00:00"))) {
                                ArrayList<GetAttenDailyAsyncResponse.RecordData>data = new ArrayList<>();
                                if (dailyData.RecordData != null) {
                                    data.addAll(dailyData.RecordData);
                                }
                                if (!TextUtils.isEmpty(dailyData.Remark)) {
                                    // When the day has a remark, a data-less placeholder with
                                    // Status 4 goes first in the list; remarkText and fallbackTime
                                    // are set on the adapter alongside it.
                                    GetAttenDailyAsyncResponse.RecordData remarkData = new GetAttenDailyAsyncResponse.RecordData();
                                    remarkData.Status = 4;
                                    data.add(0, remarkData);
                                }
                                recordAdapter.remarkText = dailyData.Remark;
                                // The day text is built as month + "月" + day + "日" from the
                                // calendar's unpadded fields.
                                recordAdapter.fallbackTime = calendar.getMonth() + "月" + calendar.getDay() + "日";
                                recordAdapter.setRecords(data);
                                // showStatus shows the banner only for status 2 and hides it for
                                // every other status.
                                showStatus(dailyData.Status, dailyData.Remark, calendar.getMonth() + "月" + calendar.getDay() + "日");
                            }
                        }
                    }
                }
            });
        } else {
            String message = resp.msg;
            // A missing message falls back to the generic server error string before
            // FaceErrorMessages adds the code prefix.
            if (message == null) {
                message = UiUtils.getString(R.string.server_error);
            }
            handleError(code, FaceErrorMessages.prefixErrorMessage(resp.code, message));
        }
    }

    /**
     * Dismiss callback of the wait dialog; it unsubscribes whatever the shared subscription holds,
     * which is the most recently started request.
     */
    private void cancelAttendanceLoad(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * On success the id is cached both in memory and in SPUtils, so later presenters skip the
     * fetch.
     */
    private void onPersonIdLoaded(LoginResponse resp) {
        int code = resp.code;
        if (code == 200) {
            personId = resp.data.PersonId;
            SPUtils.getInstance().put("personId",personId);
        } else {
            String message = resp.msg;
            if (message == null) {
                message = UiUtils.getString(R.string.server_error);
            }
            handleError(code, FaceErrorMessages.prefixErrorMessage(resp.code, message));
        }
    }

    private void onSupplementClick(View v) {
        requestSupplement();
    }

    /**
     * Walks every loaded day once and does three jobs: it renders the list and banner for the day
     * matching the calendar's current selection, builds that day's schemes, and counts days by day
     * Status and shown records by record Status.
     */
    @SuppressLint("WrongConstant")
    private void refreshCalendar() {
        // daysStatus1 to 3 count days with Status 0, 1 and 2; timesStatus1 to 3 count shown
        // records with Status 1, 2 and 3.
        int daysStatus1 = 0;
        int daysStatus2 = 0;
        int daysStatus3 = 0;
        int timesStatus1 = 0;
        int timesStatus2 = 0;
        int timesStatus3 = 0;
        // Reset first, so a selection with no matching day ends up blank.
        showStatus(-1, "", "");
        recordAdapter.setRecords(new ArrayList<>());
        if (dailyDataList != null && dailyDataList.size() > 0) {

            for (GetAttenDailyAsyncResponse.DailyData dailyData : dailyDataList) {
                if (TimeUtils.string2Date(dailyData.Date).equals(TimeUtils.string2Date(getView().getCalendarView().getSelectedCalendar().getYear() + "-" + getView().getCalendarView().getSelectedCalendar().getMonth() + "-" + getView().getCalendarView().getSelectedCalendar().getDay() + " 00:00:00"))) {
                    recordAdapter.remarkText = dailyData.Remark + "";
                    recordAdapter.fallbackTime = getView().getCalendarView().getSelectedCalendar().getMonth() + "月" + getView().getCalendarView().getSelectedCalendar().getDay() + "日";
                    ArrayList<GetAttenDailyAsyncResponse.RecordData>data = new ArrayList<>();
                    if (dailyData.RecordData != null) {
                        data.addAll(dailyData.RecordData);
                    }
                    if (!TextUtils.isEmpty(dailyData.Remark)) {
                        GetAttenDailyAsyncResponse.RecordData remarkData = new GetAttenDailyAsyncResponse.RecordData();
                        remarkData.Status = 4;
                        data.add(0, remarkData);
                    }
                    recordAdapter.setRecords(data);
                    showStatus(dailyData.Status, dailyData.Remark, getView().getCalendarView().getSelectedCalendar().getMonth() + "月" + getView().getCalendarView().getSelectedCalendar().getDay() + "日");
                }

                // The date is parsed again through java.util.Calendar to get the year, month and
                // day used as the scheme key.
                java.util.Calendar cal = java.util.Calendar.getInstance();
                cal.setTime(TimeUtils.string2Date(dailyData.Date));
                // MONTH is 0-based, hence the +1.
                int year = cal.get(java.util.Calendar.YEAR);// 从 Calendar 对象获取年份
                int month = cal.get(java.util.Calendar.MONTH) + 1;// 从 Calendar 对象获取月份
                int day = cal.get(java.util.Calendar.DAY_OF_MONTH);// 从 Calendar 对象获取天
                // Every day ends with exactly three schemes: one for the day status, then up to
                // two from records, then "- -" padding.
                ArrayList<Calendar.Scheme> schemes = new ArrayList<>();

                // Status 0 counts toward the first day counter with color_f7311a, and statuses 1
                // and 2 share color_00AA0A. Any other status gets a transparent first scheme and
                // is not counted.
                switch (dailyData.Status) {
                    case 0:
                        daysStatus1++;
                        schemes.add(new Calendar.Scheme(activity.getResources().getColor(R.color.color_f7311a), ""));
                        break;
                    case 1:
                        daysStatus2++;
                        schemes.add(new Calendar.Scheme(activity.getResources().getColor(R.color.color_00AA0A), ""));
                        break;
                    case 2:
                        daysStatus3++;
                        schemes.add(new Calendar.Scheme(activity.getResources().getColor(R.color.color_00AA0A), ""));
                        break;
                    default:
                        schemes.add(new Calendar.Scheme(activity.getResources().getColor(com.tencent.qcloud.tuikit.tuicontact.R.color.transparent), ""));
                        break;
                }
                // Days without records, or with Status -1, get no record schemes and are padded to
                // three "- -" entries below.
                if (dailyData.RecordData == null || dailyData.RecordData.size() <= 0 || dailyData.Status == -1) {
                } else {
                    // A lone record whose Type or Direction is 1 or 3 takes the second slot as "-
                    // -", so its own scheme can only land in the third slot.
                    if (dailyData.RecordData.size() == 1 && (
                            dailyData.RecordData.get(0).Type == 1 ||
                                    dailyData.RecordData.get(0).Type == 3 ||
                                    dailyData.RecordData.get(0).Direction == 1 ||
                                    dailyData.RecordData.get(0).Direction == 3)) {
                        schemes.add(new Calendar.Scheme(activity.getResources().getColor(R.color.color_00AA0A), "- -"));
                    }
                    // With more than two records, only the first and last are shown and counted;
                    // for example, four records give records 0 and 3. With two or fewer, the
                    // server list itself is iterated.
                    ArrayList<GetAttenDailyAsyncResponse.RecordData> showMeters = new ArrayList<>();
                    if (dailyData.RecordData.size() <= 2) {
                        showMeters = dailyData.RecordData;
                    } else {
                        showMeters.add(dailyData.RecordData.get(0));
                        showMeters.add(dailyData.RecordData.get(dailyData.RecordData.size() - 1));
                    }
                    for (GetAttenDailyAsyncResponse.RecordData data : showMeters) {
                        String time = "";
                        if (!StringUtils.isEmpty(data.CatchTime)) {
                            java.util.Calendar calendar = java.util.Calendar.getInstance();
                            calendar.setTime(TimeUtils.string2Date(data.CatchTime));
                            int hour = calendar.get(java.util.Calendar.HOUR_OF_DAY);
                            int minute = calendar.get(java.util.Calendar.MINUTE);
                            // Hour and minute are zero-padded, so 9 and 5 give "09:05"; a record
                            // with no CatchTime shows "-".
                            time = (hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute);
                        } else {
                            time = "-";
                        }
                        // Statuses 3 and 4 show "- -" and status 0 shows the time in color_F7BF2A,
                        // while other unlisted statuses add nothing. Counters for statuses 1 to 3
                        // still increase when all three slots are already filled.
                        switch (data.Status) {
                            case 4:
                                if (schemes.size() < 3) {
                                    schemes.add(new Calendar.Scheme(activity.getResources().getColor(R.color.color_00AA0A), "- -"));
                                }
                                break;
                            case 0:
                                if (schemes.size() < 3) {
                                    schemes.add(new Calendar.Scheme(activity.getResources().getColor(R.color.color_F7BF2A), time));
                                }
                                break;
                            case 1:
                                timesStatus1++;
                                if (schemes.size() < 3) {
                                    schemes.add(new Calendar.Scheme(activity.getResources().getColor(R.color.color_00AA0A), time));
                                }
                                break;
                            case 2:
                                timesStatus2++;
                                if (schemes.size() < 3) {
                                    schemes.add(new Calendar.Scheme(activity.getResources().getColor(R.color.color_00AA0A), time));
                                }
                                break;
                            case 3:
                                timesStatus3++;
                                if (schemes.size() < 3) {
                                    schemes.add(new Calendar.Scheme(activity.getResources().getColor(R.color.color_00AA0A), "- -"));
                                }
                                break;
                        }

                    }
                }


                // Pads up to three; for example, a day with one plain record has two schemes here
                // and gets one "- -".
                if (schemes.size() < 3) {
                    int missing = 3 - schemes.size();
                    for (int i = 0; i < missing; i++) {
                        schemes.add(new Calendar.Scheme(activity.getResources().getColor(R.color.color_00AA0A), "- -"));
                    }

                }
                // The key comes from the toString of one built Calendar, and the value is a second
                // Calendar built from the same arguments.
                schemeMap.put(getSchemeCalendar(year, month, day, schemes).toString(), getSchemeCalendar(year, month, day, schemes));
            }
        } else {
            recordAdapter.setRecords(new ArrayList<>());
        }

        // The whole accumulated map is passed after the loop, including entries from earlier loads
        // when this load returned no days.
        getView().getCalendarView().setSchemeDate(schemeMap);

        firstDaysView = headerView.findViewById(R.id.garden_counts);
        secondDaysView = headerView.findViewById(R.id.family_counts);
        thirdDaysView = headerView.findViewById(R.id.others_counts);
        firstDaysView.setText(daysStatus1 + "天");
        secondDaysView.setText(daysStatus2 + "天");
        thirdDaysView.setText(daysStatus3 + "天");
        firstTimesView = headerView.findViewById(R.id.chu_que_counts);
        secondTimesView = headerView.findViewById(R.id.late_counts);
        thirdTimesView = headerView.findViewById(R.id.absent_counts);
        // The first time counter shows status-2 records and the second shows status-1 records, so
        // the counter order differs from the variable numbering.
        firstTimesView.setText(timesStatus2 + "次");
        secondTimesView.setText(timesStatus1 + "次");
        thirdTimesView.setText(timesStatus3 + "次");
    }

    /**
     * Banner views are looked up on every call and stored for clearCounts. For status 2 the layout
     * shows fixed text in color_FF5555, the day as date text and a hidden hint; any other status
     * hides the layout.
     */
    private void showStatus(int status, String remark, String day) {
        statusLayout = headerView.findViewById(R.id.status_layout);
        statusView = headerView.findViewById(R.id.status_tv);
        hintView = headerView.findViewById(R.id.hint_tv);
        absentDateView = headerView.findViewById(R.id.remark_tv);
         if (status == 2) {
            statusLayout.setVisibility(View.VISIBLE);
            hintView.setVisibility(View.GONE);
            statusView.setText("缺勤");
            statusView.setTextColor(activity.getResources().getColor(R.color.color_FF5555));
            absentDateView.setText(day == null ? "" : day);

        } else {
            statusLayout.setVisibility(View.GONE);
        }
    }

    @SuppressLint("WrongConstant")
    private void scrollToDate(Date date) {
        java.util.Calendar cal = AppUtils2.parseDate(TimeUtils.date2String(date, new SimpleDateFormat("yyyy-MM-dd")));
        int year = cal.get(java.util.Calendar.YEAR);// 从 Calendar 对象获取年份
        int month = cal.get(java.util.Calendar.MONTH) + 1;// 从 Calendar 对象获取月份
        getView().getCalendarView().scrollToCalendar(year, month, 1);
    }

    /**
     * A new Toast is built on each call but reuses the cached toastView, centred, with fixed
     * padding, text size and a semi-transparent background.
     */
    private void showToast(String message) {
        Toast toast = new Toast(activity);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        // 初始化
        if (toastView == null) {
            toastView = new TextView(activity);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            toastView.setLayoutParams(params);
            toastView.setPadding(UiUtils.dp2px(16), UiUtils.dp2px(7), UiUtils.dp2px(16), UiUtils.dp2px(7));
            toastView.setTextColor(activity.getResources().getColor(com.tencent.qcloud.tuicore.R.color.white));
            toastView.setTextSize(15);
            toastView.setBackgroundColor(activity.getResources().getColor(R.color.color_4d000000));
            toastView.setAlpha(0.8f);
        }
        // 设置
        toastView.setText(message);
        toast.setView(toastView);
        // 显示
        toast.show();
    }

    /**
     * Needs personId; when it is empty, this shows a short network message, starts another fetch
     * and returns, so the user must tap again once the id has arrived.
     */
    private void requestSupplement() {
        if (TextUtils.isEmpty(personId)) {
            ToastUtils.showShort("网络断开请重试");
            fetchPersonId();
            return;
        }
        subscription = DirectorApi.getInstance().getAbnormalAttentType(personId, selectedDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAbnormalTypesLoaded, this::handleThrowable);

        // Dismissing the wait dialog cancels this request through cancelSupplementLoad.
        activity.showDialogWithDismiss(UiUtils.getString(R.string.wait), this::cancelSupplementLoad);
    }

    private void fetchPersonId() {
        // This request is not stored in subscription, so dismissing a dialog never cancels it, and
        // its errors are dropped.
        DirectorApi.getInstance().getAdmUserInfo(2).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onPersonIdLoaded, e -> {
        });
    }

    /**
     * Builds a Calendar that only carries the 1-based year, month and day plus the schemes, for
     * setSchemeDate.
     */
    private Calendar getSchemeCalendar(int year, int month, int day, ArrayList<Calendar.Scheme> schemesList) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemes(schemesList);
        return calendar;
    }

    /**
     * Resets the header texts to a bare "0" and empties the list; each view is null-checked
     * because it is assigned only by refreshCalendar or showStatus.
     */
    public void clearCounts() {
        if (firstDaysView != null) {
            firstDaysView.setText("0");
        }
        if (secondDaysView != null) {
            secondDaysView.setText("0");
        }
        if (thirdDaysView != null) {
            thirdDaysView.setText("0");
        }
        if (secondTimesView != null) {
            secondTimesView.setText("0");
        }
        if (firstTimesView != null) {
            firstTimesView.setText("0");
        }
        if (thirdTimesView != null) {
            thirdTimesView.setText("0");
        }
        if (absentDateView != null) {
            absentDateView.setText("0");
        }
        if (statusView != null) {
            statusView.setText("0");
        }
        if (hintView != null) {
            hintView.setText("0");
        }
        recordAdapter.setRecords(new ArrayList<>());
    }

    /**
     * Picker callback; only the year and month matter, because scrollToDate always goes to day 1.
     */
    private void onDateSelected(Date date, View v) {
        scrollToDate(date);
    }

    /**
     * Null or empty Types shows the custom toast; otherwise the whole response data and
     * selectedDate go to AttendanceResignActivity under "data" and "date". Progress is dismissed
     * after every branch.
     */
    private void onAbnormalTypesLoaded(GetAbnormalAttentTypeResponse resp) {
        int code = resp.code;
        if (code == 200) {
            List<Integer> types = resp.data.Types;
            if(types == null || types.size() == 0){
                showToast("今日无需补签哦~");
            }else{
                Intent intent = new Intent(activity, AttendanceResignActivity.class);
                intent.putExtra("data", resp.data);
                intent.putExtra("date", selectedDate);
                activity.startIntent(intent);
            }
        } else {
            String message = resp.msg;
            if (message == null) {
                message = UiUtils.getString(R.string.server_error);
            }
            handleError(code, FaceErrorMessages.prefixErrorMessage(resp.code, message));
        }
        activity.dismissProgress();
    }

    /**
     * Year-and-month picker ranging from a fixed start to now and opened at the current month; the
     * choice only scrolls the calendar and loads no data here.
     */
    public void showDatePicker(){
        if (getView() == null) return;
        // 时间选择器
        datePicker = new TimePickerBuilder(activity, this::onDateSelected)
                .isDialog(true)
                .isCyclic(false)
                .setRangDate(AppUtils2.parseDate("2018-01-01"), java.util.Calendar.getInstance())
                .setType(new boolean[]{true, true, false, false, false, false})
                .build();
        datePicker.setDate(java.util.Calendar.getInstance());
        datePicker.show();
    }

    /**
     * Same cancellation as cancelAttendanceLoad, for the supplement request.
     */
    private void cancelSupplementLoad(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    @SuppressLint("WrongConstant")
    public void loadMonth(int month, int year) {
        clearCounts();
        String startDate = AppUtils2.getLastDayOfPrevMonth(month, year);
        String endDate = AppUtils2.getLastDayOfMonth(month, year);
        subscription = DirectorApi.getInstance().getMyAttenDailyAsync(startDate, endDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAttendanceLoaded, this::handleThrowable);
        activity.showDialogWithDismiss(UiUtils.getString(R.string.wait), this::cancelAttendanceLoad);
    }

}
