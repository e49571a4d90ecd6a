/*
 * Drives a paged list of teacher attendance for one selected day. The yyyy-MM-dd string
 * currentDate is the state that the date picker, the day-step buttons, the list request, the count
 * request and the detail screen all read. initView wires the adapter, pull-to-refresh and
 * load-more. refresh, onRefresh and onLoadMore reset or advance pageIndex and call
 * loadAttendancePage, which cancels any request still in flight. The first page's response also
 * triggers a count request that fills six summary views. Tapping a row opens a daily detail
 * screen, and tapping its leave view shows a leave dialog whose details are fetched once and then
 * cached on the row.
 */
package com.syderio.director.presenter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.AttendanceForTeacherBean;
import com.syderio.director.model.bean.DialogLeaveBean;
import com.syderio.director.model.response.GetPageAttendTeachResponse;
import com.syderio.director.model.response.GetTeachAttCountResponse;
import com.syderio.director.model.response.GetTeachLeaveDetailResponse;
import com.syderio.director.view.MessageListViews;
import com.syderio.director.ui.activity.TeacherAttendanceDailyMainActivity;
import com.syderio.director.ui.adapter.AttendanceForTeacherAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.AppUtils2;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.LeaveDialog;
import com.syderio.director.widget.dialog.LoadingDialog;

import rx.Subscription;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TeacherAttendancePresenter2 extends BasePresenter<MessageListViews> {
    /**
     * Zero-based page number sent to the server. It steps back after a failed later page, so the
     * next load-more asks for the same page again.
     */
    private int pageIndex = 0;
    /**
     * A page shorter than this tells fillAttendanceList that no further pages exist.
     */
    private int pageSize = 20;
    /**
     * True from the start of loadAttendancePage until a response, an error or a cancel clears it.
     */
    public boolean loading = false;
    private AttendanceForTeacherAdapter adapter;
    /**
     * Filter sent with each page request and passed to the adapter as its list type.
     */
    private int attendanceType = 0;
    private SimpleDateFormat dateFormat;
    private String currentDate;
    /**
     * Created on first use and never added to a layout; it only carries the current date text into
     * the picker call.
     */
    TextView dateView;
    private Subscription leaveDetailSubscription;
    /**
     * Starts at construction time, so a picker request within 500 ms of construction is ignored as
     * well.
     */
    long lastClickTime = System.currentTimeMillis();

    /**
     * Month gets +1 because Calendar months are zero-based; March reads as 2 and is sent as 3.
     */
    private void openAttendanceDetail(String teacherId, String className, String teacherName, String headImage) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(TimeUtils.string2Millis(currentDate, dateFormat));
        Intent intent = new Intent(activity, TeacherAttendanceDailyMainActivity.class);
        intent.putExtra("id", teacherId);
        intent.putExtra("className", className);
        intent.putExtra("name", teacherName);
        intent.putExtra("headImage", headImage);
        intent.putExtra("year", calendar.get(Calendar.YEAR));
        intent.putExtra("month", calendar.get(calendar.MONTH) + 1);
        intent.putExtra("day", calendar.get(calendar.DAY_OF_MONTH));
        activity.startActivity(intent);
    }

    /**
     * The list starts empty and the date defaults to today in yyyy-MM-dd form.
     */
    public TeacherAttendancePresenter2(BaseActivity activity) {
        super(activity);
        adapter = new AttendanceForTeacherAdapter(new ArrayList<>());
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        currentDate = TimeUtils.getNowString(dateFormat);
    }

    public void showDatePicker() {
        if (dateView == null) {
            dateView = new TextView(activity);
        }
        dateView.setText(currentDate);

        long currentTime = System.currentTimeMillis();
        // Only a tap more than 500 ms after the last accepted one goes on, and lastClickTime moves
        // only when a tap is accepted.
        if (currentTime - lastClickTime > 500) {
            // 判断是否已经显示了时间选择框，如果显示了则不再继续执行
            if (activity.timePicker != null && activity.timePicker.isShowing()) {
                return;
            }
            lastClickTime = currentTime;
            // The picker range runs from a fixed start day up to now; only the first three of the
            // six type flags are set.
            Calendar startDate = AppUtils2.parseDate("2018-01-01");
            Calendar endDate = Calendar.getInstance();
            boolean[] type = new boolean[]{true, true, true, false, false, false};

            activity.showTimePickerWithListener(dateView, this::onDatePicked, startDate, endDate, dateFormat, type);
        }
    }

    /**
     * A picked date replaces currentDate, then the label and the list are reloaded from page 0.
     */
    private void onDatePicked(Date date, View v) {
        currentDate = TimeUtils.date2String(date, dateFormat);
        updateDateLabel();
        refresh();
    }

    /**
     * Scrolls to the top only when the view, its RecyclerView and its layout manager all exist,
     * then reloads page 0 with a loading dialog.
     */
    public void refresh() {
        if (!(getView() == null || getView().getRecyclerView() == null || getView().getRecyclerView().getLayoutManager() == null)) {
            getView().getRecyclerView().scrollToPosition(0);
        }
        pageIndex = 0;
        loadAttendancePage(true);
    }

    /**
     * Swipe refresh: load-more is ended first so it cannot fire during the reload, and no dialog
     * is shown because the refresh spinner is already visible.
     */
    private void onRefresh() {
        adapter.getLoadMoreModule().loadMoreEnd(true);
        pageIndex = 0;
        loadAttendancePage(false);
    }

    /**
     * Swipe refresh stays disabled until the page response or error re-enables it, so the two
     * loads cannot overlap.
     */
    private void onLoadMore() {
        getView().getRefreshLayout().setEnabled(false);
        pageIndex++;
        loadAttendancePage(false);
    }

    private void loadAttendancePage(boolean isLoading) {
        loading = true;
        // Unsubscribing the previous request keeps a stale response for another page or date from
        // reaching the list.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = DirectorApi.getInstance()
                .getPageAttendTeach(currentDate, attendanceType, pageIndex, pageSize)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleAttendancePage, this::handleAttendanceError);

        if (isLoading) {
            activity.showDialogWithDismiss(UiUtils.getString(2131887511), this::onLoadingCancel);
        }
    }

    private void handleAttendancePage(GetPageAttendTeachResponse resp) {
        // The count request fires for page 0 before the code is checked, so it also runs when the
        // page request fails.
        if (pageIndex == 0) {
            loadAttendanceCount();
        }
        int code = resp.code;
        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshLayout().setEnabled(true);
        if (code == 200) {
            GetPageAttendTeachResponse.GetPageAttendTeachData data = resp.data;
            fillAttendanceList(data);
        } else {
            // A failed later page marks load-more as failed and rolls pageIndex back; a failed
            // page 0 leaves it at 0.
            if (pageIndex > 0) {
                adapter.getLoadMoreModule().loadMoreFail();
                pageIndex--;
            }
            String msg = resp.msg != null ? resp.msg : UiUtils.getString(2131886958);
            handleError(code, FaceErrorMessages.prefixErrorMessage(code, msg));
        }
        loading = false;
        activity.dismissProgress();
    }

    private void fillAttendanceList(GetPageAttendTeachResponse.GetPageAttendTeachData data) {
        // An empty or missing page ends load-more, and on page 0 it also clears the rows left over
        // from an earlier date.
        if (data == null || data.ListObj == null || data.ListObj.size() == 0) {
            adapter.getLoadMoreModule().loadMoreEnd(true);
            if (pageIndex == 0) {
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
            }
            return;
        }
        if (pageIndex == 0) {
            adapter.setNewData(data.ListObj);
        } else {
            adapter.addData(data.ListObj);
        }
        // With pageSize 20, a page of 20 rows keeps load-more open, while a page of 7 ends it.
        if (data.ListObj.size() < pageSize) {
            adapter.getLoadMoreModule().loadMoreEnd(true);
        } else {
            adapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    /**
     * View updates happen only while the view is attached, but the pageIndex rollback and loading
     * reset happen either way.
     */
    private void handleAttendanceError(Throwable e) {
        activity.dismissProgress();
        if (isViewAttached()) {
            getView().getRefreshLayout().setRefreshing(false);
            getView().getRefreshLayout().setEnabled(true);
            if (pageIndex == 0) {
                adapter.getLoadMoreModule().loadMoreEnd(true);
            } else {
                adapter.getLoadMoreModule().loadMoreFail();
            }
        }
        if (pageIndex > 0) {
            pageIndex--;
        }
        handleThrowable(e);
        loading = false;
    }

    /**
     * Cancelling the loading dialog re-enables swipe refresh and drops the page request, so no
     * response will clear loading later.
     */
    private void onLoadingCancel(LoadingDialog dialog) {
        if (isViewAttached()) {
            getView().getRefreshLayout().setRefreshing(false);
            getView().getRefreshLayout().setEnabled(true);
        }
        subscription.unsubscribe();
        loading = false;
    }

    /**
     * position lets showLeaveDetail store the fetched leave on the matching adapter row.
     */
    private void loadLeaveDetail(String leaveId, int position, String teacherName) {
        leaveDetailSubscription = DirectorApi.getInstance()
                .getTeachLeaveDetail(leaveId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> showLeaveDetail(position, teacherName, response), this::handleLeaveDetailError);
        activity.showDialogWithDismiss(UiUtils.getString(2131887511), this::onLeaveCancel);
    }

    private void showLeaveDetail(int position, String teacherName, GetTeachLeaveDetailResponse resp) {
        int code = resp.code;
        activity.dismissProgress();
        if (code == 200) {
            // A successful response with no data shows a message instead of a dialog.
            if (resp.data == null) {
                activity.showProgress("无请假信息");
                return;
            }
            DialogLeaveBean bean = new DialogLeaveBean();
            GetTeachLeaveDetailResponse.GetTeachLeaveDetailData leaveInfo = resp.data;
            // Maps leave type codes 0 to 10 to labels; any other code leaves Title unset.
            switch (leaveInfo.Type) {
                case 0:
                    bean.Title = "事假";
                    break;
                case 1:
                    bean.Title = "病假";
                    break;
                case 2:
                    bean.Title = "其他";
                    break;
                case 3:
                    bean.Title = "婚假";
                    break;
                case 4:
                    bean.Title = "年假";
                    break;
                case 5:
                    bean.Title = "调休";
                    break;
                case 6:
                    bean.Title = "产假";
                    break;
                case 7:
                    bean.Title = "陪产假";
                    break;
                case 8:
                    bean.Title = "丧假";
                    break;
                case 9:
                    bean.Title = "出差";
                    break;
                case 10:
                    bean.Title = "培训 ";
                    break;
                default:
            }
            bean.Detail = leaveInfo.Content;
            bean.StartTime = leaveInfo.Startime;
            bean.EndTime = leaveInfo.Endtime;
            // Caching the bean on the row lets onItemChildClick show the dialog on later taps
            // without another request.
            adapter.getData().get(position).leaveInfo = bean;
            new LeaveDialog.LeaveDialogBuilder(activity, teacherName, bean).show();
        } else {
            String msg = resp.msg != null ? resp.msg : UiUtils.getString(2131887667);
            handleError(code, FaceErrorMessages.prefixErrorMessage(code, msg));
        }
    }

    private void handleLeaveDetailError(Throwable e) {
        handleThrowable(e);
    }

    /**
     * Stops only the leave request; the page request in subscription is untouched.
     */
    private void onLeaveCancel(LoadingDialog dialog) {
        leaveDetailSubscription.unsubscribe();
    }

    /**
     * Not stored in subscription, so neither the loading dialog's cancel nor the next page request
     * stops it.
     */
    private void loadAttendanceCount() {
        DirectorApi.getInstance()
                .getTeachAttCount(currentDate)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showAttendanceCount, this::handleCountError);
    }

    private void showAttendanceCount(GetTeachAttCountResponse resp) {
        int code = resp.code;
        if (code == 200) {
            GetTeachAttCountResponse.GetTeachAttCountData countData = resp.data;
            // Fills total, normal, not arrived, late, leave and leave early in that order; + ""
            // turns each number into text.
            getView().getTitleText().setText(countData.Total + "");
            getView().getSummaryText().setText(countData.Normal + "");
            getView().getCaptionText().setText(countData.NotArrive + "");
            getView().getStatusText().setText(countData.Late + "");
            getView().getSubtitleText().setText(countData.Leave + "");
            getView().getBadgeText().setText(countData.LeaveEarly + "");
        } else {
            String msg = resp.msg != null ? resp.msg : UiUtils.getString(2131886958);
            handleError(code, FaceErrorMessages.prefixErrorMessage(code, msg));
        }
    }

    /**
     * A network failure only shows the fallback string resource, without the server code.
     */
    private void handleCountError(Throwable e) {
        activity.showProgress(UiUtils.getString(2131886958));
    }

    /**
     * Any exception, such as an item that is not an AttendanceForTeacherBean, is swallowed and the
     * tap does nothing.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            AttendanceForTeacherBean bean = (AttendanceForTeacherBean) adapter.getItem(position);
            openAttendanceDetail(bean.Id, bean.RoleName, bean.Name, bean.ImgPath);
        } catch (Exception ignored) {
        }

    }

    /**
     * Only leave_info is registered as a clickable child in initView, so the switch has a single
     * real case.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            AttendanceForTeacherBean bean = (AttendanceForTeacherBean) adapter.getItem(position);
            switch (view.getId()) {
                case R.id.leave_info:
                    if (bean.leaveInfo != null) {
                        new LeaveDialog.LeaveDialogBuilder(activity, bean.Name, bean.leaveInfo).show();
                    } else {
                        loadLeaveDetail(bean.LeaveId, position, bean.Name);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * The year is dropped from the label when the selected date falls in the current year.
     */
    private void updateDateLabel() {
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);

        calendar.setTimeInMillis(TimeUtils.string2Millis(currentDate, dateFormat));
        int selectedYear = calendar.get(Calendar.YEAR);
        if (currentYear == selectedYear) {
            //如果是今年的话
            getView().getFooterText().setText(TimeUtils.millis2String(calendar.getTimeInMillis(), new SimpleDateFormat("MM月dd日")));
        } else {
            getView().getFooterText().setText(TimeUtils.millis2String(calendar.getTimeInMillis(), new SimpleDateFormat("yyyy年MM月dd日")));
        }
    }

    /**
     * Changing the type does not reload; the list keeps the old rows until a refresh.
     */
    public void setAttendanceType(int attendanceType) {
        this.attendanceType = attendanceType;
        if (adapter != null) {
            adapter.setListType(attendanceType);
        }
    }

    public void goNextDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(TimeUtils.string2Millis(currentDate, dateFormat));
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        // currentDate parses to midnight, so stepping from today gives tomorrow's midnight, which
        // lies in the future and is refused with a toast; stepping from yesterday lands on today's
        // midnight and is allowed.
        if (calendar.getTimeInMillis() > System.currentTimeMillis()) {
            ToastUtils.showShort(2131887373);
            return;
        }
        currentDate = TimeUtils.millis2String(calendar.getTimeInMillis(), dateFormat);
        updateDateLabel();
        refresh();
    }

    /**
     * Unlike the picker, this has no lower bound and can step before its start day.
     */
    public void goPreviousDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(TimeUtils.string2Millis(currentDate, dateFormat));
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        currentDate = TimeUtils.millis2String(calendar.getTimeInMillis(), dateFormat);
        updateDateLabel();
        refresh();
    }

    /**
     * Empties the list without a request or a change to pageIndex.
     */
    public void clearList() {
        if (adapter != null) {
            adapter.setNewData(new ArrayList<>());
        }
    }

    /**
     * Must run before any load, because it attaches the adapter and its listeners and sets the
     * first date label; addChildClickViewIds registers leave_info so onItemChildClick receives its
     * taps.
     */
    public void initView() {
        updateDateLabel();
        getView().getRefreshLayout().setColorSchemeResources(2131099829);
        getView().getRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
        getView().getRecyclerView().setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.addChildClickViewIds(R.id.leave_info);
        adapter.setOnItemChildClickListener(this::onItemChildClick);
        getView().getRefreshLayout().setOnRefreshListener(this::onRefresh);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this::onLoadMore);
    }
}
