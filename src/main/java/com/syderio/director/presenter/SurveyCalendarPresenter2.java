/*
 * Drives a student survey calendar. loadSurveyDays requests survey days for a range computed by
 * AppUtils2 from the chosen year and month. Each returned day becomes a MyAttendance record
 * appended to attendances, and every accumulated record is drawn as a colored mark on the
 * calendar. loadSurvey fetches one day's answers into an adapter whose header view is inflated
 * once in the constructor. showDatePicker picks a year and month and scrolls the calendar there.
 * Both loads first reset the counters and answers, share the base subscription, and show a
 * cancellable loading dialog.
 */
package com.syderio.director.presenter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.MyAttendance;
import com.syderio.director.model.bean.SurveyDay;
import com.syderio.director.model.response.GetStudentSurveyDaysResponse;
import com.syderio.director.model.response.GetStudentSurveyResponse;
import com.syderio.director.ui.adapter.SurveyDailyAnswersAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.AppUtils2;
import com.syderio.director.util.UiUtils;
import com.syderio.director.view.CalendarHolder;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.haibin.calendarview.Calendar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SurveyCalendarPresenter2 extends BasePresenter<CalendarHolder> {
    /**
     * Public so callers can reach the picker; showDatePicker builds a new one each time.
     */
    public TimePickerView datePicker;
    /**
     * Accumulates across every loadSurveyDays reply and is not cleared in this class, so marks
     * from earlier months stay. Reloading a month appends its records again, but the maps below
     * keep one entry per key.
     */
    ArrayList<MyAttendance> attendances = new ArrayList<>();
    /**
     * Keyed by the toString of a scheme Calendar built from year, month, day, color and text; the
     * whole map is handed to the calendar view on each redraw.
     */
    Map<String, Calendar> schemeDates = new HashMap<>();
    Map<String, MyAttendance> attendanceByDate = new HashMap<>();
    /**
     * Entries look like year + "-" + two-digit month, so month 3 gives "-03"; this class only adds
     * to it.
     */
    List<String> loadedMonths = new ArrayList<>();
    /**
     * Nothing in this class assigns these two views, which is why resetDayCounts checks them for
     * null.
     */
    TextView selectedDaysView;
    TextView totalDaysView;
    /**
     * Key is unpadded "y-M-d" (month 3, day 7 gives "-3-7"); TYPE 0 stores true, TYPE 1 stores
     * false, and other types add no entry.
     */
    Map<String, Boolean> dayStatus = new HashMap<>();
    SurveyDailyAnswersAdapter answersAdapter;
    LayoutInflater inflater;
    View headerView;
    LinearLayoutManager layoutManager;

    /**
     * The header is inflated without a parent and added once, so it stays above whatever answers
     * are set later. The layout manager is created once and reattached on each days reply.
     */
    public SurveyCalendarPresenter2(BaseActivity activity) {
        super(activity);
        answersAdapter = new SurveyDailyAnswersAdapter(activity, new ArrayList<>());
        inflater = LayoutInflater.from(activity);
        headerView = inflater.inflate(R.layout.view_survey_count_layout, null);
        answersAdapter.addHeaderView(headerView);
        layoutManager = new LinearLayoutManager(activity);
    }

    /**
     * This and cancelSurveyRequest both unsubscribe the one shared subscription, whichever load
     * stored it last.
     */
    private void cancelDaysRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Redraws marks for all accumulated records, not only the requested month. TYPE 1 gets "异" and
     * TYPE 0 gets "常", each with its own scheme color. Any other TYPE gets empty text and color 0
     * but is still added.
     */
    @SuppressLint("WrongConstant")
    private void showAttendanceMarks(String ym) {
        if (attendances != null && attendances.size() > 0) {
            for (MyAttendance myAttendance : attendances) {
                java.util.Calendar cal = java.util.Calendar.getInstance();
                cal.setTime(TimeUtils.string2Date(myAttendance.CREATETIME));
                int year = cal.get(java.util.Calendar.YEAR);
                // java.util.Calendar months are zero-based, while the calendar view's scheme
                // months are one-based, hence the + 1.
                int month = cal.get(java.util.Calendar.MONTH) + 1;
                int day = cal.get(java.util.Calendar.DAY_OF_MONTH);

                String scheme = "";
                int color = 0;
                if (myAttendance.TYPE == 1) {
                    dayStatus.put(year + "-" + month + "-" + day, false);
                    scheme = "异";
                    color = 0xFFFF6F61;
                } else if (myAttendance.TYPE == 0) {
                    dayStatus.put(year + "-" + month + "-" + day, true);
                    scheme = "常";
                    color = 0xFF4DB964;
                }
                // Both maps use the same key, so attendanceByDate can find the record behind any
                // marked date.
                attendanceByDate.put(createScheme(year, month, day, color, scheme).toString(), myAttendance);
                schemeDates.put(createScheme(year, month, day, color, scheme).toString(), createScheme(year, month, day, color, scheme));
            }
        }

        getView().getCalendarView().setSchemeDate(schemeDates);
    }

    /**
     * Formats the picked date as "yyyy-MM-dd", reparses it with AppUtils2, and scrolls to day 1 of
     * that month; + 1 converts the zero-based month for the calendar view.
     */
    @SuppressLint("WrongConstant")
    private void scrollToDate(Date date) {
        java.util.Calendar calendar = AppUtils2.parseDate(TimeUtils.date2String(date, new SimpleDateFormat("yyyy-MM-dd")));
        getView().getCalendarView().scrollToCalendar(calendar.get(java.util.Calendar.YEAR), calendar.get(java.util.Calendar.MONTH) + 1, 1);
    }

    /**
     * month must be one-based, as showAttendanceMarks passes MONTH + 1.
     */
    private Calendar createScheme(int year, int month, int day, int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);
        calendar.setScheme(text);
        return calendar;
    }

    private void onDatePicked(Date date, View v) {
        scrollToDate(date);
    }

    /**
     * Replaces the answers only when Questions is non-empty; otherwise they stay empty from the
     * resetDayCounts call in loadSurvey.
     */
    private void handleSurveyResponse(GetStudentSurveyResponse response) {
        int code = response.code;
        activity.dismissProgress();
        if (code == 200) {
            if (response.data != null) {
                if (response.data.Questions != null && response.data.Questions.size() > 0) {
                    answersAdapter.setAnswers(response.data.Questions);
                }
            }
        } else {
            String msg = response.msg;
            if (msg == null) {
                msg = UiUtils.getString(R.string.unknown_error_msg);
            }
            handleError(code, FaceErrorMessages.prefixErrorMessage(response.code, msg));
        }
    }

    private void cancelSurveyRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * On code 200 the month is recorded and the marks are redrawn even when SurveyDays is null or
     * empty. LastSurvey's questions, or an empty list when they are null, replace the answers.
     * Without a LastSurvey the answers stay as resetDayCounts left them.
     */
    private void handleSurveyDaysResponse(int year, int month, GetStudentSurveyDaysResponse response) {
        int code = response.code;
        activity.dismissProgress();
        if (code == 200) {
            if (response.data != null) {
                if (response.data.SurveyDays != null && response.data.SurveyDays.size() > 0) {
                    for (SurveyDay surveyDay : response.data.SurveyDays) {
                        MyAttendance attendance = new MyAttendance();
                        attendance.CREATETIME = surveyDay.Date;
                        attendance.TYPE = surveyDay.State;
                        attendances.add(attendance);
                    }
                }
            }

            // Recorded before the view check, so the month counts as loaded even when no view is
            // attached.
            loadedMonths.add(year + "-" + (month < 10 ? "0" + month : month));
            if (getView() == null) return;

            showAttendanceMarks(year + "-" + month + "-");

            // The layout manager and adapter are set again on every reply rather than once.
            getView().getGroupList().setLayoutManager(layoutManager);
            getView().getGroupList().setAdapter(answersAdapter);

            if (response.data != null && response.data.LastSurvey != null) {
                answersAdapter.setAnswers(response.data.LastSurvey.Questions != null ? response.data.LastSurvey.Questions : new ArrayList<>());
            }

        } else {
            String msg = response.msg;
            if (msg == null) {
                // 本地定义错误消息
                msg = UiUtils.getString(R.string.unknown_error_msg);
            }
            handleError(code, FaceErrorMessages.prefixErrorMessage(response.code, msg));
        }
    }

    /**
     * Sets both counters to "0天" when present and empties the answers, so stale data is not shown
     * while a new request runs.
     */
    public void resetDayCounts() {
        if (selectedDaysView != null) {
            selectedDaysView.setText(0 + "天");
        }

        if (totalDaysView != null) {
            totalDaysView.setText(0 + "天");
        }

        answersAdapter.setAnswers(new ArrayList<>());
    }

    /**
     * The range runs from the AppUtils2 parse of "2018-01-01" to now. The boolean array enables
     * only the year and month columns. The picker opens on the current date.
     */
    public void showDatePicker() {
        datePicker = new TimePickerBuilder(activity, (date, v) -> onDatePicked(date, v))
                .isDialog(true)
                .isCyclic(false)
                .setRangDate(AppUtils2.parseDate("2018-01-01"), java.util.Calendar.getInstance())
                .setType(new boolean[]{true, true, false, false, false, false})
                .build();
        datePicker.setDate(java.util.Calendar.getInstance());
        datePicker.show();
    }

    /**
     * The date is sent as unpadded year-month-day from the calendar view's getters, so month 3 and
     * day 7 give "-3-7".
     */
    public void loadSurvey(String studentId, Calendar selectedDate) {
        resetDayCounts();
        subscription = DirectorApi.getInstance()
                .getStudentSurvey(studentId, selectedDate.getYear() + "-" + selectedDate.getMonth() + "-" + selectedDate.getDay())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleSurveyResponse(response), this::handleThrowable);
        activity.showDialogWithDismiss(UiUtils.getString(R.string.default_loading_msg), this::cancelSurveyRequest);
    }

    /**
     * The start and end bounds come from AppUtils2 helpers given the selected year and month. The
     * year and month are also passed to the reply handler so it can record which month loaded.
     */
    @SuppressLint("WrongConstant")
    public void loadSurveyDays(String studentId, int selectedYear, int selectedMonth) {
        resetDayCounts();
        String start = AppUtils2.getLastDayOfPrevMonth(selectedYear, selectedMonth);
        String end = AppUtils2.getLastDayOfMonth(selectedYear, selectedMonth);
        subscription = DirectorApi.getInstance()
                .getStudentSurveyDays(studentId, start, end)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleSurveyDaysResponse(selectedYear, selectedMonth, response), this::handleThrowable);
        activity.showDialogWithDismiss(UiUtils.getString(R.string.default_loading_msg), this::cancelDaysRequest);
    }
}
