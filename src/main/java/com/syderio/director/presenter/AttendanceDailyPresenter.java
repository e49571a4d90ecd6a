/*
 * Drives a per-class daily attendance screen: it fills the view's five counters and a student list
 * for one day held in dateS, lets the user step or pick that day, and sends per-student status
 * changes through DirectorApi. init wires the adapter and view listeners; reloadStudents, nextDay,
 * previousDay and the date picker reset to page 0 and call loadStudents, whose first page also
 * triggers loadAttCount to refresh the counters. Row buttons open a confirm dialog and then one of
 * markArrival, markLeave, updateAttendStatus or revokeAttendance, each keeping its request in
 * rowSubscription so dismissing the loading dialog can cancel it. On success the row is removed,
 * the counters reload and dataChanged is set. Leave details and parent phones are fetched on
 * demand and cached on the row's adapter item.
 */
package com.syderio.director.presenter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.view.BasePickerView;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.AttCountBean;
import com.syderio.director.model.bean.AttendStudentBean;
import com.syderio.director.model.bean.AttendanceForClasssAdpaterBean;
import com.syderio.director.model.bean.AttendanceForStudentAdpaterBean;
import com.syderio.director.model.bean.DialogLeaveBean;
import com.syderio.director.model.bean.PhoneBean;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.model.response.GetClassAttCountResponse;
import com.syderio.director.model.response.GetLeaveDetailResponse;
import com.syderio.director.model.response.GetPageAttendStudentResponse;
import com.syderio.director.model.response.GetStudentParentsResponse;
import com.syderio.director.view.ChannelListViews;
import com.syderio.director.ui.activity.BabyAttendanceDailyMainActivity;
import com.syderio.director.ui.adapter.AttendanceForStudentAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.AppUtils2;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.LeaveDialog;
import com.syderio.director.widget.PhoneSelectDialog;
import com.syderio.director.widget.dialog.LoadingDialog;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Presenter over a ChannelListViews view; every request result is delivered on the Android main
 * thread, so the fields below are read and written from that thread only.
 */
public class AttendanceDailyPresenter extends BasePresenter<ChannelListViews> {

    /**
     * Set by init and sent with every list and counter request, so init must run before any load.
     */
    private String classId;
    private String className;
    /**
     * List filter sent to getPageAttendStudent and stamped onto each row by toAdapterBeans;
     * onUndoConfirmClick later branches on that stamped value.
     */
    public int type = 0;

    /**
     * True from the start of loadStudents until its result, error or cancel handler clears it.
     */
    public boolean loading;
    public boolean dataChanged = false;// 考勤操作成功后置 true
    /**
     * Zero-based page requested next; onLoadMore increments it and a failed later page rolls it
     * back.
     */
    private int pageIndex = 0;
    /**
     * A returned page shorter than this ends paging; only a page of exactly this size leaves
     * load-more open.
     */
    private int pageSize = 2000;

    /**
     * Single adapter instance for the presenter's lifetime; row handlers mutate its data list in
     * place by position.
     */
    private AttendanceForStudentAdapter adapter = new AttendanceForStudentAdapter(new ArrayList<>());
    /**
     * Shared pattern for parsing and formatting dateS, so every date string here has the
     * year-month-day form.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * The selected day as text, starting at the current day; all requests and the footer label
     * derive from it.
     */
    private String dateS = TimeUtils.getNowString(this.dateFormat);
    /**
     * Latest server counts, reset to null by loadAttCount while a refresh is pending.
     */
    private AttCountBean attCount;

    /**
     * Off-screen TextView created lazily to carry the current date into the time picker.
     */
    TextView dateText;
    /**
     * Starts at construction time, so a picker request within 500 ms of creating the presenter is
     * ignored.
     */
    long lastPickTime = System.currentTimeMillis();

    private Subscription rowSubscription;

    public AttendanceDailyPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * Seeds the counters from the class bean so they show before server counts arrive, then wires
     * adapter, refresh and load-more listeners; it issues no request itself, so the caller must
     * call reloadStudents afterwards.
     */
    public void init(AttendanceForClasssAdpaterBean model, String date) {
        classId = model.ID;
        className = model.Name;

        // Same view-to-count mapping that onAttCountResult later overwrites: title total, caption
        // not arrived, summary arrived, status out of school, subtitle leave.
        getView().getTitleText().setText(String.valueOf(model.TotalCount));
        getView().getCaptionText().setText(String.valueOf(model.NotArriveCount));
        getView().getSummaryText().setText(String.valueOf(model.arriveCount));
        getView().getStatusText().setText(String.valueOf(model.outSchoolCount));
        getView().getSubtitleText().setText(String.valueOf(model.leaveCount));

        // A null date keeps dateS at its default of the current day.
        if (date != null) {
            this.dateS = date;
        }

        refreshDateLabel();
        getView().getRefreshLayout().setColorSchemeResources(R.color.colorPrimary);
        getView().getRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
        getView().getRecyclerView().setAdapter(adapter);
        // Only these child view ids reach onItemChildClick; a new row button must be added here
        // too.
        adapter.addChildClickViewIds(R.id.btn_leave, R.id.btn_not_arrive, R.id.btn_to_arrive,
                R.id.btn_arrive, R.id.btn_back, R.id.btn_undo);
        adapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
        adapter.setOnItemClickListener((adapter, view, i) -> onItemClick(adapter, view, i));
        getView().getRefreshLayout().setOnRefreshListener(() -> onRefresh());
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> onLoadMore());
    }

    /**
     * Entry point for a full reload: scrolls back to the top, resets to the first page and shows a
     * cancelable loading dialog.
     */
    public void reloadStudents() {
        // The guards let this run even when the view or its list has no layout manager yet; only
        // the scroll is skipped.
        if (getView() != null &&
                getView().getRecyclerView() != null &&
                getView().getRecyclerView().getLayoutManager() != null) {
            getView().getRecyclerView().scrollToPosition(0);
        }
        // Resetting before the request makes the result replace the list and also reload the
        // counters.
        pageIndex = 0;
        loadStudents(true);
    }

    /**
     * Starts the list request for the current pageIndex and dateS; the subscription goes into the
     * base class field that cancelStudentListRequest uses.
     */
    private void loadStudents(boolean showDialog) {
        loading = true;
        subscription = DirectorApi.getInstance().getPageAttendStudent(classId, dateS, type, pageIndex, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onStudentListResult(response), e -> onStudentListError(e));

        // Pull-to-refresh and load-more pass false because they already show their own progress
        // indicators.
        if (showDialog) {
            activity.showDialogWithDismiss(UiUtils.getString(R.string.progress_loading_data), dialog -> cancelStudentListRequest(dialog));
        }

    }

    /**
     * Counter failures only swap the loading dialog for a failure message; the counter views keep
     * their previous values.
     */
    private void onAttCountError(Throwable e) {
        activity.dismissProgress();
        activity.showProgress(UiUtils.getString(R.string.load_failed));
    }

    /**
     * Writes the server counts into the same five views init seeded, and keeps the data in
     * attCount only on a 200 response.
     */
    private void onAttCountResult(GetClassAttCountResponse response) {
        activity.dismissProgress();
        if (getView() == null) {
            return;
        }
        // Any other code goes to handleError with its message, or a generic string when msg is
        // null.
        if (response.code == 200) {
            getView().getTitleText().setText(String.valueOf(response.data.Total));
            getView().getSummaryText().setText(String.valueOf(response.data.Arrived));
            getView().getCaptionText().setText(String.valueOf(response.data.NotArrive));
            getView().getStatusText().setText(String.valueOf(response.data.OutSchool));
            getView().getSubtitleText().setText(String.valueOf(response.data.Leave));
            attCount = response.data;
        } else {
            handleError(response.code, FaceErrorMessages.prefixErrorMessage(response.code, response.msg != null ? response.msg : UiUtils.getString(R.string.response_error_msg)));
        }
    }

    /**
     * Called when the user dismisses the list loading dialog; it restores the refresh layout and
     * clears loading even if the request keeps running.
     */
    private void cancelStudentListRequest(LoadingDialog dialog) {


        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshLayout().setEnabled(true);
        // Only a first-page request is unsubscribed here.
        if (pageIndex == 0) {
            subscription.unsubscribe();
        }
        loading = false;
    }

    /**
     * Counters are reloaded on every first-page response, including non-200 ones, and before the
     * null-view check.
     */
    private void onStudentListResult(GetPageAttendStudentResponse response) {
        if (pageIndex == 0) {
            loadAttCount();
        }

        activity.dismissProgress();
        if (getView() == null) {
            return;
        }
        // Refresh is re-enabled because onLoadMore disables it while a later page loads.
        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshLayout().setEnabled(true);
        if (response.code == 200) {
            showStudentList(response.data);
        } else {
            handleError(response.code, FaceErrorMessages.prefixErrorMessage(response.code, response.msg != null ? response.msg : UiUtils.getString(R.string.response_error_msg)));
        }
        loading = false;
    }

    /**
     * A first-page failure closes load-more; a later-page failure marks it failed so the footer
     * offers a retry.
     */
    private void onStudentListError(Throwable e) {
        activity.dismissProgress();
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshLayout().setEnabled(true);
        if (pageIndex == 0) {
            adapter.getLoadMoreModule().loadMoreEnd(true);
        } else {
            // Undoes the increment from onLoadMore, so a retry asks for the same page again; for
            // example a failed page 1 returns pageIndex to 0 and the next load-more requests page
            // 1 once more.
            pageIndex--;
            adapter.getLoadMoreModule().loadMoreFail();
        }
        handleThrowable(e);
        loading = false;
    }

    /**
     * Replaces the list on page 0 and appends on later pages, then decides whether more pages may
     * exist.
     */
    private void showStudentList(GetPageAttendStudentResponse.AttendStudentData data) {

        // An empty or missing page ends paging; on page 0 it also clears rows from the previous
        // date or filter.
        if (data == null || data.ListObj == null || data.ListObj.size() == 0) {

            adapter.getLoadMoreModule().loadMoreEnd(true);

            if (pageIndex == 0) {
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
            }
            return;

        }

        if (pageIndex == 0) {
            adapter.setList(toAdapterBeans(data.ListObj));
        } else {
            adapter.addData(toAdapterBeans(data.ListObj));
        }
        // With a page size of 2000, a reply of 150 rows ends paging, while exactly 2000 rows keeps
        // load-more open and the next scroll asks for page 1.
        if (data.ListObj.size() < pageSize) {
            adapter.getLoadMoreModule().loadMoreEnd(true);
        } else {
            adapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    /**
     * Pull-to-refresh path without a dialog.
     */
    private void onRefresh() {
        // Stops load-more while page 0 reloads; showStudentList reopens it only when a full page
        // returns.
        adapter.getLoadMoreModule().loadMoreEnd(true);
        pageIndex = 0;
        loadStudents(false);
    }

    /**
     * Assumes the view is attached, as getView() is used without a null check.
     */
    private void onLoadMore() {
        // Disabled so a pull-to-refresh cannot reset pageIndex while a later page is in flight.
        getView().getRefreshLayout().setEnabled(false);
        pageIndex++;
        loadStudents(false);
    }

    /// item点击的方法
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            // Each branch shows a two-button dialog or fetches data; the confirm lambdas capture
            // this position for the later row removal.
            AttendanceForStudentAdpaterBean model = (AttendanceForStudentAdpaterBean) adapter.getItem(position);

            switch (view.getId()) {

                case R.id.btn_arrive: {// 确认已到园
                    activity.showTwoButtonDialog("确认" + model.Name + "已到园？",
                            "确认", "取消",
                            v -> onArriveConfirmClick(model, position, v),
                            v -> onArriveConfirmCancelClick(v));
                    break;
                }
                // This button asks for a leave confirmation and leads to markLeave.
                case R.id.btn_to_arrive: {
                    activity.showTwoButtonDialog("确认" + model.Name + "已请假？",
                            "确认", "取消",
                            v -> onLeaveConfirmClick(model, position, v),
                            v -> onLeaveConfirmCancelClick(v));
                    break;
                }

                case R.id.btn_back: {
                    activity.showTwoButtonDialog("确认" + model.Name + "已离园？",
                            "确认", "取消",
                            v -> onLeaveOutConfirmClick(model, position, v),
                            v -> onLeaveOutCancelClick(v));
                    break;
                }

                // The undo path depends on the row's type field, which toAdapterBeans filled from
                // the presenter's type when the list was loaded.
                case R.id.btn_undo: {

                    activity.showTwoButtonDialog("确认撤回该操作？",
                            "确认", "取消",
                            v -> onUndoConfirmClick(model.type, model, position, v),
                            v -> onUndoCancelClick(v));
                    break;
                }
                // Leave details are fetched once and cached in the row's leaveInfo, so later taps
                // open the dialog without a request.
                case R.id.btn_not_arrive: {
                    DialogLeaveBean leaveBean = model.leaveInfo;
                    if (leaveBean == null) {
                        loadLeaveDetail(model.ID, position, model.Name);
                    } else {
                        LeaveDialog.LeaveDialogBuilder builder = new LeaveDialog.LeaveDialogBuilder(activity, model.Name, leaveBean);
                        builder.show();
                    }
                    break;
                }
                // Parent phones follow the same pattern, cached in the row's PhoneList by
                // onParentsResult.
                case R.id.btn_leave: {

                    List<PhoneBean> phoneList = model.PhoneList;
                    if (phoneList == null || phoneList.size() == 0) {
                        loadParentPhones(model.ID, position, model.Name);
                    } else {
                        showPhoneDialog(model.PhoneList);
                    }
                    break;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * The arrive confirmation sends status 0 through markArrival, while the leave-school
     * confirmation below sends 1.
     */
    private void onArriveConfirmClick(AttendanceForStudentAdpaterBean model, int position, View v) {
        activity.dismissDialog();
        markArrival(model.ID, 0, position);
    }

    private void onArriveConfirmCancelClick(View v) {
        activity.dismissDialog();
    }

    /// 确认请假的方法
    private void onLeaveConfirmClick(AttendanceForStudentAdpaterBean model, int position, View v) {
        activity.dismissDialog();
        markLeave(model.ID, position);
    }

    private void onLeaveConfirmCancelClick(View v) {
        activity.dismissDialog();
    }

    /// 确认离园的方法
    private void onLeaveOutConfirmClick(AttendanceForStudentAdpaterBean model, int position, View v) {
        activity.dismissDialog();
        markArrival(model.ID, 1, position);
    }

    private void onLeaveOutCancelClick(View v) {
        activity.dismissDialog();
    }


    /// 确认撤回的方法
    private void onUndoConfirmClick(int type, AttendanceForStudentAdpaterBean model, int position, View v) {

        activity.dismissDialog();


        // Row type 1 sends 0 and type 2 sends 1 to updateAttendStatus, type 3 revokes through
        // revokeAttendance, and any other type only closes the dialog.
        switch (type) {
            case 1:
                updateAttendStatus(model.ID, 0, position);
                break;
            case 2:
                updateAttendStatus(model.ID, 1, position);
                break;
            case 3:
                revokeAttendance(model.ID, position);
                break;
        }

    }


    private void onUndoCancelClick(View v) {
        activity.dismissDialog();
    }

    /**
     * 点击item进入考勤日报的界面
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            AttendanceForStudentAdpaterBean model = (AttendanceForStudentAdpaterBean) adapter.getItem(position);

            startDailyActivity(model.ID, model.Name, model.HeadImg, model.ClassName);

        } catch (Exception e) {
        }


    }

    /**
     * 跳转到考勤日报
     */
    private void startDailyActivity(String studentID, String name, String headImg, String className) {
        // Passes the student's identity and the selected day split into numbers, not the dateS
        // string.
        Intent intent = new Intent(activity, BabyAttendanceDailyMainActivity.class);
        intent.putExtra("studentId", studentID);
        intent.putExtra("studentName", name);
        intent.putExtra("studentHeadImage", headImg);
        intent.putExtra("className", className);

        Calendar curCalendar = Calendar.getInstance();
        curCalendar.setTimeInMillis(TimeUtils.string2Millis(dateS, dateFormat));
        int curYear = curCalendar.get(Calendar.YEAR);
        // Calendar months are zero-based, so a March day reads MONTH 2 and is sent as 3.
        int curMonth = curCalendar.get(Calendar.MONTH) + 1;
        int curDay = curCalendar.get(Calendar.DAY_OF_MONTH);

        intent.putExtra("year", curYear);
        intent.putExtra("month", curMonth);
        intent.putExtra("day", curDay);

        activity.startActivity(intent);
    }

    /**
     * Shows the day without the year when it lies in the current year, and with the year
     * otherwise.
     */
    private void refreshDateLabel() {
        Calendar curCalendar = Calendar.getInstance();
        // Read before setTimeInMillis overwrites the calendar with the selected day.
        int nowYear = curCalendar.get(Calendar.YEAR);
        curCalendar.setTimeInMillis(TimeUtils.string2Millis(dateS, dateFormat));
        int year = curCalendar.get(Calendar.YEAR);
        if (nowYear == year) {
            getView().getFooterText().setText(TimeUtils.millis2String(curCalendar.getTimeInMillis(), new SimpleDateFormat("MM月dd日")));
        } else {
            getView().getFooterText().setText(TimeUtils.millis2String(curCalendar.getTimeInMillis(), new SimpleDateFormat("yyyy年MM月dd日")));
        }
    }

    /**
     * Moves dateS forward one day unless that day starts after the current moment, then relabels
     * and reloads.
     */
    public void nextDay() {
        Calendar curCalendar = Calendar.getInstance();
        curCalendar.setTimeInMillis(TimeUtils.string2Millis(dateS, dateFormat));
        curCalendar.add(Calendar.DAY_OF_YEAR, 1);
        // dateS parses to midnight, so from today the next midnight is in the future and is
        // refused, while from yesterday today's midnight has passed and is accepted.
        if (curCalendar.getTimeInMillis() > System.currentTimeMillis()) {
            ToastUtils.showShort(R.string.illegal_date_selection);
            return;
        }

        dateS = TimeUtils.millis2String(curCalendar.getTimeInMillis(), dateFormat);
        refreshDateLabel();
        reloadStudents();
    }

    /**
     * Moves back one day with no lower bound, unlike the picker's fixed earliest date.
     */
    public void previousDay() {
        Calendar curCalendar = Calendar.getInstance();
        curCalendar.setTimeInMillis(TimeUtils.string2Millis(dateS, dateFormat));
        curCalendar.add(Calendar.DAY_OF_YEAR, -1);
        dateS = TimeUtils.millis2String(curCalendar.getTimeInMillis(), dateFormat);
        refreshDateLabel();
        reloadStudents();
    }

    /**
     * Opens the shared year-month-day picker, bounded from a fixed earliest date up to now, and
     * ignores repeat taps within 500 ms or while the picker is already showing.
     */
    public void showDatePicker() {
        if (dateText == null) {
            dateText = new TextView(activity);
        }
        dateText.setText(dateS);
        long now = System.currentTimeMillis();
        // lastPickTime only advances when the picker opens, so a burst of taps opens it once.
        if (now - lastPickTime > 500) {

            BasePickerView pickView = activity.timePicker;
            if (pickView != null && pickView.isShowing()) {
                return;
            }

            lastPickTime = now;
            // The flag array enables only the year, month and day columns of the picker.
            activity.showTimePickerWithListener(dateText, (date, v) -> onDatePicked(date, v),
                    AppUtils2.parseDate("2018-01-01"), Calendar.getInstance(),
                    dateFormat,
                    new boolean[]{true, true, true, false, false, false});
        }
    }

    /**
     * A picked day replaces dateS and goes through the same relabel and reload path as the day
     * buttons.
     */
    private void onDatePicked(Date date, View clicked) {
        dateS = TimeUtils.date2String(date, dateFormat);
        refreshDateLabel();
        reloadStudents();
    }

    private void updateAttendStatus(String studentId, int type, int position) {
        // rowSubscription holds only the latest of the per-row requests; starting another replaces
        // it, so dismissing a loading dialog cancels only the newest request.
        rowSubscription = DirectorApi.getInstance().cancelStudentInOut(studentId, type, dateS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onUpdateAttendResult(position, response), e -> onUpdateAttendError(e));
        activity.showDialogWithDismiss(UiUtils.getString(R.string.progress_loading_data), dialog -> cancelArriveRequest(dialog));
    }

    private void onUpdateAttendError(Throwable e) {
        handleThrowable(e);
    }

    /**
     * Shared success path for the row actions: toast, remove the row at the captured position,
     * refresh counters and flag dataChanged.
     */
    private void onUpdateAttendResult(int position, CustomResponse response) {

        int code = response.code;
        activity.dismissProgress();
        // Success needs both a 200 code and a true data flag; anything else goes to handleError.
        if (code == 200 && response.data) {

            activity.showSuccessToast(activity.getString(R.string.set_success));
            // The row is removed locally rather than reloading the list.
            adapter.getData().remove(position);
            adapter.notifyItemRemoved(position);
            // Rebinds the rows after the removed one; with 10 rows and position 3 removed, 9
            // remain and positions 3 to 8, six rows, are refreshed.
            adapter.notifyItemRangeChanged(position, adapter.getData().size() - position);
            loadAttCount();
            dataChanged = true;
        } else {
            handleError(response.code, FaceErrorMessages.prefixErrorMessage(response.code, response.msg != null ? response.msg : UiUtils.getString(R.string.response_error_msg)));
        }

    }

    /**
     * Cancels whichever request rowSubscription holds at dismissal time.
     */
    private void cancelArriveRequest(LoadingDialog dialog) {
        rowSubscription.unsubscribe();
    }

    /**
     * Revoke request used for row type 3; its result handling matches the other row actions.
     */
    private void revokeAttendance(String studentId, int position) {
        rowSubscription = DirectorApi.getInstance().cancelStudentLeave(studentId, dateS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onRevokeResult(position, response), e -> onRevokeError(e));
        activity.showDialogWithDismiss(UiUtils.getString(R.string.progress_loading_data), dialog -> cancelRevokeRequest(dialog));
    }

    private void onRevokeError(Throwable e) {
        handleThrowable(e);
    }

    /**
     * Same success rule and row removal as onUpdateAttendResult.
     */
    private void onRevokeResult(int position, CustomResponse response) {

        int code = response.code;
        activity.dismissProgress();
        if (code == 200 && response.data) {
            activity.showSuccessToast(activity.getString(R.string.set_success));
            adapter.getData().remove(position);
            adapter.notifyItemRemoved(position);
            adapter.notifyItemRangeChanged(position, adapter.getData().size() - position);
            loadAttCount();
            dataChanged = true;
        } else {
            handleError(response.code, FaceErrorMessages.prefixErrorMessage(response.code, response.msg != null ? response.msg : UiUtils.getString(R.string.response_error_msg)));
        }


    }

    private void cancelRevokeRequest(LoadingDialog dialog) {

        rowSubscription.unsubscribe();

    }

    /**
     * Sends the in/out status given by the caller, 0 from the arrive confirmation or 1 from the
     * leave-school confirmation.
     */
    private void markArrival(String studentId, int type, int position) {
        rowSubscription = DirectorApi.getInstance().setStudentInOut(studentId, type, dateS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onMarkArrivalResult(position, response), e -> onMarkArrivalError(e));
        activity.showDialogWithDismiss(UiUtils.getString(R.string.progress_loading_data), dialog -> cancelMarkArrivalRequest(dialog));
    }

    private void onMarkArrivalError(Throwable e) {
        handleThrowable(e);
    }

    /**
     * Same success rule and row removal as onUpdateAttendResult.
     */
    private void onMarkArrivalResult(int position, CustomResponse response) {

        int code = response.code;
        activity.dismissProgress();
        if (code == 200 && response.data) {
            activity.showSuccessToast(activity.getString(R.string.set_success));
            adapter.getData().remove(position);
            adapter.notifyItemRemoved(position);
            adapter.notifyItemRangeChanged(position, adapter.getData().size() - position);
            loadAttCount();
            dataChanged = true;
        } else {
            handleError(response.code, FaceErrorMessages.prefixErrorMessage(response.code, response.msg != null ? response.msg : UiUtils.getString(R.string.response_error_msg)));
        }


    }

    /// 可以取消标记到园请求的方法
    private void cancelMarkArrivalRequest(LoadingDialog dialog) {

        rowSubscription.unsubscribe();

    }

    /**
     * Marks the student on leave for dateS; the result removes the row on success.
     */
    private void markLeave(String studentId, int position) {
        rowSubscription = DirectorApi.getInstance().setStudentLeave(studentId, dateS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onMarkLeaveResult(position, response), e -> onMarkLeaveError(e));
        activity.showDialogWithDismiss(UiUtils.getString(R.string.progress_loading_data), dialog -> cancelMarkLeaveRequest(dialog));

    }

    private void onMarkLeaveError(Throwable e) {
        handleThrowable(e);
    }

    /**
     * Same success rule and row removal as onUpdateAttendResult.
     */
    private void onMarkLeaveResult(int position, CustomResponse response) {

        int code = response.code;
        activity.dismissProgress();
        if (code == 200 && response.data) {
            activity.showSuccessToast(activity.getString(R.string.set_success));
            adapter.getData().remove(position);
            adapter.notifyItemRemoved(position);
            adapter.notifyItemRangeChanged(position, adapter.getData().size() - position);
            loadAttCount();
            dataChanged = true;

        } else {
            handleError(response.code, FaceErrorMessages.prefixErrorMessage(response.code, response.msg != null ? response.msg : UiUtils.getString(R.string.response_error_msg)));
        }


    }

    /// 可以取消标记请假请求的方法
    private void cancelMarkLeaveRequest(LoadingDialog dialog) {

        rowSubscription.unsubscribe();

    }

    private void cancelLeaveDetailRequest(LoadingDialog dialog) {
        rowSubscription.unsubscribe();
    }

    /**
     * Fetches the leave record for dateS; the result caches it on the row and opens the leave
     * dialog.
     */
    private void loadLeaveDetail(String studentId, int position, String name) {
        rowSubscription = DirectorApi.getInstance().getLeaveDetail(studentId, dateS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onLeaveDetailResult(position, name, response), e -> onLeaveDetailError(e));
        activity.showDialogWithDismiss(UiUtils.getString(R.string.progress_loading_data), dialog -> cancelLeaveDetailRequest(dialog));
    }

    private void onLeaveDetailError(Throwable e) {
        handleThrowable(e);
    }

    /**
     * Builds a DialogLeaveBean from the response, caches it on the row at position and shows it.
     */
    private void onLeaveDetailResult(int position, String name, GetLeaveDetailResponse response) {


        int code = response.code;
        activity.dismissProgress();
        if (code == 200) {
            // A 200 response without data shows a no-leave message in the progress dialog and
            // caches nothing, so the next tap requests again.
            if (response.data == null) {
                activity.showProgress("无请假信息");
                return;
            }

            DialogLeaveBean model = new DialogLeaveBean();
            GetLeaveDetailResponse.LeaveDetailData data = response.data;
            // A Type outside the three listed values leaves Title unset.
            switch (data.Type) { //0:事假 1：病假 2：其他
                case 0: {
                    model.Title = "事假";
                    break;
                }
                case 1: {
                    model.Title = "病假";
                    break;
                }
                case 2: {
                    model.Title = "其他";
                    break;
                }
            }
            model.Detail = data.Content;
            model.StartTime = data.Startime;
            model.EndTime = data.Endtime;

            // Caches by the position captured at click time, so the next tap on this row skips the
            // request.
            adapter.getData().get(position).leaveInfo = model;
            LeaveDialog.LeaveDialogBuilder builder = new LeaveDialog.LeaveDialogBuilder(activity, name, model);
            builder.show();
        } else {
            handleError(response.code, FaceErrorMessages.prefixErrorMessage(response.code, response.msg != null ? response.msg : UiUtils.getString(R.string.response_error_msg)));
        }

    }

    /**
     * Fire-and-forget counter refresh; its subscription is not stored, so no loading dialog can
     * cancel it.
     */
    private void loadAttCount() {
        // Cleared first so attCount is null while a refresh is pending, and stays null if it fails
        // or returns a non-200 code.
        attCount = null;
        DirectorApi.getInstance().getClassAttCount(classId, dateS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onAttCountResult(response), e -> onAttCountError(e));
    }

    /**
     * Fetches the student's parents; errors go straight to handleThrowable.
     */
    private void loadParentPhones(String studentId, int position, String name) {
        rowSubscription = DirectorApi.getInstance().getStudentParents(studentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onParentsResult(name, position, response), this::handleThrowable);
        activity.showDialogWithDismiss(UiUtils.getString(R.string.progress_loading_data), dialog -> cancelParentsRequest(dialog));
    }

    /**
     * Turns each parent into a labelled phone entry, caches the list on the row and opens the
     * phone chooser.
     */
    private void onParentsResult(String name, int position, GetStudentParentsResponse response) {

        int code = response.code;
        activity.dismissProgress();
        if (code == 200) {
            // An empty parent list shows a message and caches nothing, so the row will request
            // again next time.
            if (response.data == null || response.data.size() == 0) {
                activity.showProgress(activity.getString(R.string.text_no_parents));
            } else {
                List<PhoneBean> phoneList = new ArrayList<>();
                for (GetStudentParentsResponse.StudentParentsData data : response.data) {
                    // Label joins the student's name and the parent's relation with the possessive
                    // character.
                    PhoneBean model = new PhoneBean(name + "的" + data.Relation, data.CellPhone);
                    phoneList.add(model);
                }
                adapter.getData().get(position).PhoneList = phoneList;
                showPhoneDialog(phoneList);
            }
        } else {
            handleError(response.code, FaceErrorMessages.prefixErrorMessage(response.code, response.msg != null ? response.msg : UiUtils.getString(R.string.response_error_msg)));
        }
    }

    /**
     * Tapping an entry opens the dialer with a tel: URI; ACTION_DIAL only fills in the number and
     * does not place the call.
     */
    private void showPhoneDialog(List<PhoneBean> list) {
        PhoneSelectDialog dialog = new PhoneSelectDialog(this.activity, list) {
            @Override
            public void onConfirm() {

            }

            @Override
            public void dial(String phone) {
                try {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + phone);
                    intent.setData(data);
                    AttendanceDailyPresenter.this.activity.startIntent(intent);
                } catch (Exception unused) {
                }
            }
        };
        dialog.show();
    }

    private void cancelParentsRequest(LoadingDialog dialog) {
        rowSubscription.unsubscribe();
    }

    /**
     * Maps server rows to adapter beans, stamping each with the current className and type at
     * conversion time.
     */
    private List<AttendanceForStudentAdpaterBean> toAdapterBeans(List<AttendStudentBean> beans) {
        List<AttendanceForStudentAdpaterBean> result = new ArrayList<>();
        try {

            if (beans == null || beans.size() == 0) {
                return result;
            }
            for (AttendStudentBean attendStudentBean : beans) {
                AttendanceForStudentAdpaterBean bean = new AttendanceForStudentAdpaterBean();
                bean.Name = attendStudentBean.Name;
                bean.ClassName = className;
                bean.HeadImg = attendStudentBean.ImgPath;
                bean.ID = attendStudentBean.StudentId;
                // Captures the filter in effect now, so onUndoConfirmClick follows the type the
                // list was loaded with even if type changes later.
                bean.type = type;
                // The server's integer flag becomes a boolean; only the value 1 counts as true.
                bean.IsArtificial = attendStudentBean.IsArtificial == 1;
                result.add(bean);
            }
        } catch (Exception e) {

        }
        return result;
    }
}
