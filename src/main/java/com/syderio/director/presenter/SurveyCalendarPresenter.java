/*
 * Shows a student's survey records as marks on a month calendar, and the answers of one survey in
 * a panel below it. loadSurveyDays fetches the days for a month, turns each into an attendance
 * entry and rebuilds the calendar marks from every entry gathered so far. loadSurvey fetches one
 * day's answers. Both first reset the answer views, replace the inherited subscription, and show a
 * loading dialog whose callback unsubscribes it. showDatePicker lets the user pick a year and
 * month and scrolls the calendar to that month's first day.
 */
package com.syderio.director.presenter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.MyAttendance;
import com.syderio.director.model.bean.SurveyDay;
import com.syderio.director.model.bean.SurveyQuestions;
import com.syderio.director.model.response.GetStudentSurveyDaysResponse;
import com.syderio.director.model.response.GetStudentSurveyResponse;
import com.syderio.director.view.CalendarViews;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.AppUtils2;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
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

public class SurveyCalendarPresenter extends BasePresenter<CalendarViews> {
    /**
     * Every survey day received so far, across all loaded months. It is only ever appended to, so
     * reloading a month adds its days again.
     */
    ArrayList<MyAttendance> attendances = new ArrayList<>();
    /**
     * Calendar marks keyed by the mark's toString. refreshCalendar hands the whole map to the
     * calendar view, so marks from earlier months stay; a later entry for the same day overwrites
     * the earlier one.
     */
    Map<String, Calendar> calendarSchemes = new HashMap<>();
    /**
     * Uses the same keys as calendarSchemes, each pointing to the attendance entry behind that
     * mark.
     */
    Map<String, MyAttendance> attendanceByDate = new HashMap<>();
    /**
     * Months whose days loaded with code 200, stored as the year plus a zero-padded month (month 3
     * gives "-03"). A month is added on every success, so repeats are possible.
     */
    List<String> recordedMonths = new ArrayList<>();
    /**
     * Attendance type per day, keyed as year-month-day without padding, so month 3 day 5 ends in
     * "-3-5", unlike recordedMonths.
     */
    Map<String, Integer> attendanceTypes = new HashMap<>();

    public TimePickerView timePicker;

    public SurveyCalendarPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * Rebuilds the marks from every stored entry. java.util.Calendar months start at 0, hence the
     * +1 before the key and mark are built. Only type 1 gets a color and text; other types still
     * get an entry, with color 0 and empty text. The mark color is the same as the highlight color
     * used for answers.
     */
    @SuppressLint("WrongConstant")
    private void refreshCalendar(){
        if (this.attendances != null && this.attendances.size() > 0) {
            for (MyAttendance attendance : this.attendances) {
                java.util.Calendar cld = java.util.Calendar.getInstance();
                cld.setTime(TimeUtils.string2Date(attendance.CREATETIME));
                int y = cld.get(java.util.Calendar.YEAR);
                int m = cld.get(java.util.Calendar.MONTH) + 1;
                int d = cld.get(java.util.Calendar.DATE);

                attendanceTypes.put(y + "-" + m + "-" + d, attendance.TYPE);

                int schemeColor = 0;
                String schemeText = "";
                int type = attendance.TYPE;
                // only type 1 days get a visible mark on the calendar
                if (type == 1) {
                    schemeColor = 0xffff6f61;
                    schemeText = "异";
                }

                this.attendanceByDate.put(buildScheme(y, m, d, schemeColor, schemeText).toString(), attendance);
                this.calendarSchemes.put(buildScheme(y, m, d, schemeColor, schemeText).toString(), buildScheme(y, m, d, schemeColor, schemeText));
            }
        }

        getView().getCalendarView().setSchemeDate(this.calendarSchemes);
    }


    /**
     * Shows the answer panel and hides the header. Each question goes to one view by the first
     * digit its id contains, tested in the order 0 to 4, so an id such as "10" matches the "0"
     * branch. Answers for 0, 1 and 3 become one of two fixed labels, and the label chosen when the
     * answer contains "1" gets the highlight color. Answers for 2 and 4 show their own text, and a
     * null answer leaves that view as reset.
     */
    private void showSurveyAnswers(ArrayList<SurveyQuestions> questions) {
        getView().getCalendarLayout().setVisibility(View.VISIBLE);
        getView().getHeaderText().setVisibility(View.GONE);
        for (SurveyQuestions q : questions) {
            if (q.QuestionId.contains("0")) {
                if (q.Answer != null && q.Answer.contains("1")) {
                    getView().getFooterText().setText("是");
                    getView().getFooterText().setTextColor(Color.parseColor("#FF6F61"));
                } else {
                    getView().getFooterText().setText("否");
                }
            } else if (q.QuestionId.contains("1")) {
                if (q.Answer != null && q.Answer.contains("1")) {
                    getView().getSecondaryText().setText("是");
                    getView().getSecondaryText().setTextColor(Color.parseColor("#FF6F61"));
                } else {
                    getView().getSecondaryText().setText("否");
                }
            } else if (q.QuestionId.contains("2")) {
                if (q.Answer != null) {
                    getView().getValueText().setText(q.Answer);
                }
            } else if (q.QuestionId.contains("3")) {
                if (q.Answer != null && q.Answer.contains("1")) {
                    getView().getInfoText().setText("是");
                    getView().getInfoText().setTextColor(Color.parseColor("#FF6F61"));
                } else {
                    getView().getInfoText().setText("否");
                }
            } else if (q.QuestionId.contains("4")) {
                if (q.Answer != null) {
                    getView().getExtraText().setText(q.Answer);
                }
            }
        }
    }

    /**
     * Turns the picked date into a yyyy-MM-dd string and reparses it with AppUtils2.parseDate. It
     * then scrolls to day 1 of that year and month, adding 1 to the zero-based month.
     */
    @SuppressLint("WrongConstant")
    private void scrollCalendarTo(Date date) {
        java.util.Calendar cal = AppUtils2.parseDate(TimeUtils.date2String(date, new SimpleDateFormat("yyyy-MM-dd")));
        int y = cal.get(java.util.Calendar.YEAR);
        int m = cal.get(java.util.Calendar.MONTH) + 1;
        getView().getCalendarView().scrollToCalendar(y, m, 1);
    }

    /**
     * Builds the calendar mark for one day. m is 1 to 12, as computed in refreshCalendar.
     */
    private Calendar buildScheme(int y, int m, int d, int schemeColor, String schemeText) {
        Calendar res = new Calendar();
        res.setYear(y);
        res.setMonth(m);
        res.setDay(d);
        res.setSchemeColor(schemeColor);
        res.setScheme(schemeText);
        return res;
    }

    private void onDateSelected(Date date, View view) {
        scrollCalendarTo(date);
    }

    /**
     * Callback of the loadSurveyDays dialog; it cancels whatever this.subscription holds.
     */
    private void onDialogDismiss(LoadingDialog dialog) {
        this.subscription.unsubscribe();
    }

    /**
     * Closes the progress dialog first. Code 200 with at least one question fills the answer
     * panel, while an empty list leaves the panel hidden as reset. Other codes report the prefixed
     * message.
     */
    private void handleSurveyResponse(GetStudentSurveyResponse response) {
        final int code = response.code;
        activity.dismissProgress();
        if (code == 200) {
            if (response.data != null && response.data.Questions != null && response.data.Questions.size() > 0) {
                showSurveyAnswers(response.data.Questions);
            }
        } else {
            int errorCode = response.code;
            String msg = response.msg;
            if (msg == null) msg = UiUtils.getString(R.string.error_unknown);
            String message = FaceErrorMessages.prefixErrorMessage(errorCode, msg);

            handleError(code, message);
        }
    }

    /**
     * y and m come from the request and are not read from the response. On code 200, the month is
     * recorded and the calendar is redrawn from earlier entries. If days came back, they are
     * appended and the calendar is redrawn again to include them.
     */
    private void handleSurveyDaysResponse(int y, int m, GetStudentSurveyDaysResponse response) {
        final int code = response.code;
        activity.dismissProgress();
        if (code == 200) {
            this.recordedMonths.add(y +"-"+(m<10?"0"+m:m));
            refreshCalendar();
            if (response.data != null && response.data.SurveyDays != null && response.data.SurveyDays.size() > 0) {
                for (SurveyDay surveyDay : response.data.SurveyDays) {
                    MyAttendance att = new MyAttendance();
                    att.CREATETIME = surveyDay.Date;
                    att.TYPE = surveyDay.State;

                    this.attendances.add(att);
                }
                // 调查效果列表
                if (response.data.LastSurvey != null && response.data.LastSurvey.Questions != null && response.data.LastSurvey.Questions.size() > 0) {
                    // The last survey fills the panel only while the footer text is still empty,
                    // that is, while nothing has written answers since resetSurveyViews cleared
                    // it.
                    if (StringUtils.isEmpty(getView().getFooterText().getText().toString())) {
                        showSurveyAnswers(response.data.LastSurvey.Questions);
                    }
                }

                refreshCalendar();
            }
        } else {
            int errorCode = response.code;
            String msg = response.msg;
            if (msg == null) msg = UiUtils.getString(R.string.error_unknown);
            String message = FaceErrorMessages.prefixErrorMessage(errorCode, msg);

            handleError(code, message);
        }
    }

    /**
     * Callback of the loadSurvey dialog; it has the same effect as onDialogDismiss.
     */
    private void onRequestCancel(LoadingDialog dialog) {
        this.subscription.unsubscribe();
    }

    /**
     * Hides the answer panel, clears all five answer texts and sets four of them back to the
     * default text color. The empty footer text is what handleSurveyDaysResponse checks before
     * showing the last survey.
     */
    public void resetSurveyViews() {
        getView().getHeaderText().setVisibility(View.VISIBLE);
        getView().getCalendarLayout().setVisibility(View.GONE);
        getView().getFooterText().setText("");
        getView().getSecondaryText().setText("");
        getView().getValueText().setText("");
        getView().getInfoText().setText("");
        getView().getExtraText().setText("");

        getView().getFooterText().setTextColor(Color.parseColor("#333333"));
        getView().getSecondaryText().setTextColor(Color.parseColor("#333333"));
        getView().getValueText().setTextColor(Color.parseColor("#333333"));
        getView().getInfoText().setTextColor(Color.parseColor("#333333"));
    }

    /**
     * The day is sent as year-month-day built from the calendar's own fields, without zero
     * padding. Failures go to handleThrowable.
     */
    public void loadSurvey(String studentId, Calendar calendar) {
        resetSurveyViews();

        this.subscription = DirectorApi.getInstance().getStudentSurvey(studentId, calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleSurveyResponse, this::handleThrowable);

        this.activity.showDialogWithDismiss(UiUtils.getString(R.string.loading), (dialog) -> {
            onRequestCancel(dialog);
        });
    }

    /**
     * The request range comes from the two AppUtils2 helpers for y and m. y and m are captured in
     * the lambda so the handler can record the month.
     */
    @SuppressLint("WrongConstant")
    public void loadSurveyDays(String studentId, int y, int m) {
        resetSurveyViews();

        String startDate = AppUtils2.getLastDayOfPrevMonth(y, m);
        String endDate = AppUtils2.getLastDayOfMonth(y, m);

        this.subscription = DirectorApi.getInstance().getStudentSurveyDays(studentId, startDate, endDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> this.handleSurveyDaysResponse(y,m,response),
                        this::handleThrowable);

        this.activity.showDialogWithDismiss(UiUtils.getString(R.string.loading), this::onDialogDismiss);
    }

    /**
     * Only the year and month columns are shown; pickerview reads the six flags as year, month,
     * day, hour, minute and second. The range runs from a fixed start date to now, and the picker
     * opens at now. A pick scrolls the calendar through onDateSelected.
     */
    public void showDatePicker() {
        timePicker = new TimePickerBuilder(activity, (date, v) -> onDateSelected(date, v))
                .isDialog(true)
                .isCyclic(false)
                .setRangDate(AppUtils2.parseDate("2018-01-01"), java.util.Calendar.getInstance())
                .setType(new boolean[]{true, true, false, false, false, false})
                .build();
        timePicker.setDate(java.util.Calendar.getInstance());
        timePicker.show();
    }
}
