/*
 * Drives a daily attendance screen: a selected day kept as "yyyy-MM-dd" text, school-wide totals
 * for that day, and a paged list of per-class counts. Date changes from the picker, nextDay or
 * previousDay rewrite the date, relabel the footer and call reload, which goes back to page 0 and
 * fetches the class list. When a page-0 response arrives, onClassListLoaded also requests the
 * school totals for the same date. Refresh and load-more requests only happen after initView has
 * registered their listeners, and every result, error or cancel path re-enables the refresh layout
 * and clears isLoading.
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
import com.syderio.director.model.bean.AttCountBean;
import com.syderio.director.model.bean.AttendanceForClasssAdpaterBean;
import com.syderio.director.model.bean.ClassAttCountBean;
import com.syderio.director.model.response.GetPageClassAttCountResponse;
import com.syderio.director.model.response.GetSchoolAttCountResponse;
import com.syderio.director.ui.activity.AttendanceForStudentActivity;
import com.syderio.director.ui.adapter.AttendanceForClasssAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.AppUtils2;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.view.TabListViews;
import com.syderio.director.widget.dialog.LoadingDialog;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AttendanceStatisticsPresenter extends BasePresenter<TabListViews> {
    /**
     * Zero-based page number. Page 0 replaces the list and later pages append; onLoadMore
     * increments it, and onListError undoes that increment when a later page fails.
     */
    private int pageIndex = 0;
    /**
     * A page with fewer rows than this is taken as the last one.
     */
    private int pageSize = 20;

    /**
     * True while a class-list request is in flight; onClassListLoaded, onListError and
     * onRefreshCancel clear it.
     */
    public boolean isLoading = false;
    private AttendanceForClasssAdapter adapter;
    /**
     * Format of the date string that is sent to the API, parsed for day arithmetic and passed to
     * the picker.
     */
    private SimpleDateFormat dateFormat;
    /**
     * Starts at construction time, so showDatePicker also ignores taps in the first 500 ms after
     * the presenter is created.
     */
    long lastClickTime;
    //选中时间
    private String date;
    /**
     * Last school totals. Cleared before each totals request, set on success and refilled by
     * restoreState; updateTotals reads it.
     */
    private AttCountBean attCount;
    /**
     * Created lazily by showDatePicker and handed to the picker with the current date text.
     */
    TextView dateText;

    public AttendanceStatisticsPresenter(BaseActivity activity) {
        super(activity);
        lastClickTime = System.currentTimeMillis();
        // One adapter for the presenter's lifetime; reloads replace its rows rather than the
        // adapter.
        adapter = new AttendanceForClasssAdapter(new ArrayList<AttendanceForClasssAdpaterBean>());
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Defaults to today's date.
        date = TimeUtils.getNowString(dateFormat);
    }

    /**
     * Maps each class into an adapter row and returns an empty list for null or empty input. If
     * any row throws, for example on a null AttendCounts, the catch returns the rows built so far.
     */
    private List<AttendanceForClasssAdpaterBean> convertToAdapterBeans(List<ClassAttCountBean> classAttCountBeans) {
        List<AttendanceForClasssAdpaterBean> list = new ArrayList<>();
        try {
            if (classAttCountBeans != null && classAttCountBeans.size() != 0) {
                for (ClassAttCountBean bean : classAttCountBeans) {
                    AttendanceForClasssAdpaterBean adpaterBean = new AttendanceForClasssAdpaterBean();
                    adpaterBean.ID = bean.ClassId;
                    adpaterBean.Name = bean.ClassName;
                    AttCountBean countBean = bean.AttendCounts;
                    adpaterBean.arriveCount = countBean.Arrived;
                    adpaterBean.NotArriveCount = countBean.NotArrive;
                    adpaterBean.outSchoolCount = countBean.OutSchool;
                    adpaterBean.leaveCount = countBean.Leave;
                    adpaterBean.TotalCount = countBean.Total;
                    list.add(adpaterBean);
                }
            }
        } catch (Exception e) {
        }
        return list;
    }

    /**
     * With pageSize 20, a page of 13 rows ends load-more, while a full page of 20 allows another
     * request. If that next page comes back empty, the else branch ends load-more.
     */
    private void bindClassList(GetPageClassAttCountResponse.ClassAttCountData data) {
        if (data != null && data.ListObj != null && data.ListObj.size() != 0) {
            if (pageIndex == 0) {
                adapter.setList(convertToAdapterBeans(data.ListObj));
            } else {
                adapter.addData(convertToAdapterBeans(data.ListObj));
            }
            if (data.ListObj.size() < pageSize) {
                adapter.getLoadMoreModule().loadMoreEnd(true);
            } else {
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        } else {
            adapter.getLoadMoreModule().loadMoreEnd(true);
            if (pageIndex == 0) {
                // Clears the adapter's data in place and notifies, because setList is not called
                // on this path.
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Writes the cached totals into the same five views, in the same order, as
     * onSchoolCountsLoaded does; does nothing while attCount is null.
     */
    private void updateTotals() {
        if (attCount != null) {
            getView().getTitleText().setText(String.valueOf(attCount.Total));
            getView().getSummaryText().setText(String.valueOf(attCount.Arrived));
            getView().getCaptionText().setText(String.valueOf(attCount.NotArrive));
            getView().getStatusText().setText(String.valueOf(attCount.OutSchool));
            getView().getSubtitleText().setText(String.valueOf(attCount.Leave));
        }
    }

    /**
     * A date in the current year shows only month and day, and any other year also shows the year;
     * the date string is parsed with the shared dateFormat.
     */
    private void updateDateLabel() {
        Calendar todayCal = Calendar.getInstance();
        int currentYear = todayCal.get(Calendar.YEAR);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(TimeUtils.string2Millis(date, dateFormat));
        if (currentYear == cal.get(Calendar.YEAR)) {
            getView().getFooterText().setText(TimeUtils.millis2String(cal.getTimeInMillis(), new SimpleDateFormat("MM月dd日")));
        } else {
            getView().getFooterText().setText(TimeUtils.millis2String(cal.getTimeInMillis(), new SimpleDateFormat("yyyy年MM月dd日")));
        }
    }

    /**
     * Clears the cached totals first so that a failed request leaves nothing stale to restore. The
     * subscription is not stored, so onRefreshCancel does not stop this request.
     */
    private void loadSchoolCounts() {
        attCount = null;
        DirectorApi.getInstance().getSchoolAttCount(date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onSchoolCountsLoaded(response),
                        e -> onSchoolCountsError(e));
    }

    /**
     * Keeps the subscription so that the dialog's dismiss callback can cancel it. The dialog
     * appears only when isShow is true, which only reload passes.
     */
    private void loadClassList(boolean isShow) {
        isLoading = true;
        subscription = DirectorApi.getInstance().getPageClassAttCount(date, pageIndex, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onClassListLoaded(response), e -> onListError(e));
        if (isShow)
            activity.showDialogWithDismiss(UiUtils.getString(R.string.loading), dialog -> onRefreshCancel(dialog));
    }

    /**
     * A failure on page 0 ends load-more. If the view is gone, the method returns early before
     * isLoading is reset.
     */
    private void onListError(Throwable throwable) {
        activity.dismissProgress();
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshLayout().setEnabled(true);
        if (pageIndex == 0) {
            adapter.getLoadMoreModule().loadMoreEnd(true);
        } else {
            // Step back so that a retry requests the failed page again.
            pageIndex--;
            adapter.getLoadMoreModule().loadMoreFail();
        }

        handleThrowable(throwable);
        isLoading = false;
    }

    /**
     * Code 200 fills the five total views and caches the data. Any other code builds a message
     * from msg, or the unknown-error string when msg is null, prefixes it by code and passes it to
     * handleError.
     */
    private void onSchoolCountsLoaded(GetSchoolAttCountResponse response) {
        int code = response.code;
        activity.dismissProgress();
        if (getView() == null) {
            return;
        }
        switch (code) {
            case 200: {
                getView().getTitleText().setText(String.valueOf(response.data.Total));
                getView().getSummaryText().setText(String.valueOf(response.data.Arrived));
                getView().getCaptionText().setText(String.valueOf(response.data.NotArrive));
                getView().getStatusText().setText(String.valueOf(response.data.OutSchool));
                getView().getSubtitleText().setText(String.valueOf(response.data.Leave));
                attCount = response.data;
            }
            break;

            default: {
                String errorMessage = response.msg;
                if (errorMessage == null)
                    errorMessage = UiUtils.getString(R.string.unknown_error);
                errorMessage = FaceErrorMessages.prefixErrorMessage(response.code, errorMessage);
                handleError(code, errorMessage);
            }
            break;
        }
    }

    private void onSchoolCountsError(Throwable throwable) {
        activity.dismissProgress();
        if (getView() == null) {
            return;
        }
        handleThrowable(throwable);
    }

    /**
     * School totals are chained to the first page's response whatever its code, so totals and list
     * are fetched one after the other rather than in parallel.
     */
    private void onClassListLoaded(GetPageClassAttCountResponse response) {
        if (pageIndex == 0) {
            loadSchoolCounts();
        }
        int code = response.code;
        activity.dismissProgress();
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshLayout().setEnabled(true);
        switch (code) {
            case 200:
                bindClassList(response.data);
                break;
            default: {
                String errorMessage = response.msg;
                if (errorMessage == null)
                    errorMessage = UiUtils.getString(R.string.unknown_error);
                errorMessage = FaceErrorMessages.prefixErrorMessage(response.code, errorMessage);
                handleError(code, errorMessage);
            }
            break;
        }
        isLoading = false;
    }

    /**
     * Runs when the loading dialog is dismissed. Unsubscribing means neither onClassListLoaded nor
     * onListError will run, so this method resets the refresh layout and isLoading itself.
     */
    private void onRefreshCancel(LoadingDialog dialog) {
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshLayout().setEnabled(true);
        subscription.unsubscribe();
        isLoading = false;
    }

    /**
     * Refresh stays disabled until a result or error handler re-enables it.
     */
    private void onLoadMore() {
        getView().getRefreshLayout().setEnabled(false);
        pageIndex++;
        loadClassList(false);
    }

    /**
     * Ends any load-more state, then fetches page 0 without a dialog, because the refresh spinner
     * is already shown.
     */
    private void onRefresh() {
        adapter.getLoadMoreModule().loadMoreEnd(true);
        pageIndex = 0;
        loadClassList(false);
    }

    /**
     * The parameter shadows the field, so this.date is needed to store the picked day.
     */
    private void onDateSelected(Date date, View v) {
        this.date = TimeUtils.date2String(date, dateFormat);
        updateDateLabel();
        reload();
    }

    /**
     * 跳转下个页面
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Passes the selected day and the tapped row bean to the student screen; any exception,
        // such as a bad position, is ignored.
        try {
            AttendanceForClasssAdpaterBean classAtdBean = ((AttendanceForClasssAdpaterBean) adapter.getItem(position));
            Intent intent = new Intent(activity, AttendanceForStudentActivity.class);
            intent.putExtra("date", date);
            intent.putExtra("data", classAtdBean);
            activity.startIntent(intent);
        } catch (Exception ignored) {
        }
    }

    /**
     * Scrolls to the top only when the list already has a layout manager, then loads page 0 with
     * the loading dialog.
     */
    public void reload() {
        if (getView() != null && getView().getRecyclerView() != null && getView().getRecyclerView().getLayoutManager() != null) {
            getView().getRecyclerView().scrollToPosition(0);
        }
        pageIndex = 0;
        loadClassList(true);
    }

    /**
     * Opens the picker only after 500 ms have passed since the last accepted tap and while no
     * picker is showing. The selectable range runs from a fixed start date up to today.
     */
    public void showDatePicker() {
        if (dateText == null) {
            dateText = new TextView(activity);
        }
        dateText.setText(date);
        long nowTime = System.currentTimeMillis();
        // 防止重复点击
        if (nowTime - lastClickTime > 500 && (activity.timePicker == null || !activity.timePicker.isShowing())) {
            lastClickTime = nowTime;
            activity.showTimePickerWithListener(dateText, (date, v) -> onDateSelected(date, v), AppUtils2.parseDate("2018-01-01"), Calendar.getInstance(), dateFormat, new boolean[]{true, true, true, false, false, false});
        }
    }

    /**
     * The date parses to midnight, so stepping forward from yesterday gives today's midnight,
     * which is accepted. Stepping forward from today gives a time after now, which only shows a
     * toast and leaves the date unchanged.
     */
    public void nextDay() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(TimeUtils.string2Millis(date, dateFormat));
        cal.add(Calendar.DAY_OF_YEAR, 1);
        if (cal.getTimeInMillis() > System.currentTimeMillis()) {
            ToastUtils.showShort(2131887373);
            return;
        }
        date = TimeUtils.millis2String(cal.getTimeInMillis(), dateFormat);
        updateDateLabel();
        reload();
    }

    /**
     * Has no lower bound, unlike the picker's range.
     */
    public void previousDay() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(TimeUtils.string2Millis(date, dateFormat));
        cal.add(Calendar.DAY_OF_YEAR, -1);
        date = TimeUtils.millis2String(cal.getTimeInMillis(), dateFormat);
        updateDateLabel();
        reload();
    }

    /**
     * A value that is not an AttCountBean throws ClassCastException, which is ignored. A null
     * value leaves attCount null, so updateTotals changes nothing.
     */
    public void restoreState(Serializable savedState) {
        try {
            attCount = (AttCountBean) savedState;
            updateTotals();
        } catch (Exception ignored) {
        }
    }

    /**
     * Relabels the footer, then sets up the list, the item click, pull-to-refresh and load-more
     * listeners on the shared adapter.
     */
    public void initView() {
        updateDateLabel();
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setColorSchemeResources(R.color.blue_007eff);
        getView().getRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
        getView().getRecyclerView().setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        getView().getRefreshLayout().setOnRefreshListener(() -> onRefresh());
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> onLoadMore());
    }
}
