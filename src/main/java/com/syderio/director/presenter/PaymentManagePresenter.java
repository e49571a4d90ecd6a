/*
 * Lists a school's fee-collection order groups up to a chosen date, in pages of 20. Each row
 * carries a pie chart of paid and unpaid counts, and tapping a row opens a class-level screen.
 * Every request reads the school id from SPUtils under "schoolId" and sends selectedDate. That
 * date starts as the current time and is replaced by the date picker with the end of the picked
 * day. reload, refreshList and loadMore set pageIndex and call requestOrders. A good response is
 * turned into adapter beans by convertToBeans and shown by showOrders. setupViews must run before
 * loading, because the handlers reach the views through getView().
 */
package com.syderio.director.presenter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.view.BasePickerView;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.PayMentManagerAdpaterBean;
import com.syderio.director.model.response.GetOrderGroupDatasResponse;
import com.syderio.director.view.SearchListViews;
import com.syderio.director.ui.activity.PaymentManageClassActivity;
import com.syderio.director.ui.adapter.PaymentManageAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.AppUtils2;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import rx.android.schedulers.AndroidSchedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import rx.schedulers.Schedulers;

public class PaymentManagePresenter extends BasePresenter<SearchListViews> {
    /**
     * Time of the last picker launch, used for a 500 ms debounce. Starting at construction time
     * means the picker cannot open within 500 ms of creation.
     */
    private long lastPickerTime = System.currentTimeMillis();
    private int pageIndex = 0;
    private int pageSize = 20;
    /**
     * Passed to the time picker when it opens.
     */
    private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Formats the begin, end and created dates shown on each row.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
    /**
     * Made lazily in showDatePicker. It carries the current selectedDate text to the picker.
     */
    private TextView dateAnchorView;
    /**
     * Formatted by TimeUtils and sent as the date filter of every order request.
     */
    private String selectedDate;
    private PaymentManageAdapter adapter;

    public PaymentManagePresenter(BaseActivity activity) {
        super(activity);
        adapter = new PaymentManageAdapter(new ArrayList<>());
        selectedDate = TimeUtils.getNowString();
    }

    private void refreshList() {
        // Load-more is ended first so the footer cannot start a page request while page 0 reloads.
        adapter.getLoadMoreModule().loadMoreEnd(true);
        reload(false);
    }

    private void loadMore() {
        // Refresh is disabled while a page loads; the response, error and cancel handlers enable
        // it again.
        getView().getRefreshLayout().setEnabled(false);
        pageIndex++;
        requestOrders(false);
    }

    private void onDateSelected(Date date, View v) {
        // Use the end of the selected day (23:59:59)
        Calendar calendar = Calendar.getInstance();
        // Keeps the picked calendar day and moves the time to 23:59:59, so any time picked on a
        // given day becomes that day at 23:59:59. Milliseconds are left as they came.
        calendar.setTimeInMillis(date.getTime());
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        selectedDate = TimeUtils.millis2String(calendar.getTimeInMillis());
        // A new date starts a fresh load from page 0 with the progress dialog.
        reload(true);
    }

    public void reload(boolean showProgress) {
        // Scrolls to the top only when a layout manager is set, so the reloaded first page is what
        // the user sees.
        if (getView() != null && getView().getRecyclerView() != null) {
            if (getView().getRecyclerView().getLayoutManager() != null) {
                getView().getRecyclerView().scrollToPosition(0);
            }
        }
        pageIndex = 0;
        requestOrders(showProgress);
    }

    private void showOrders(GetOrderGroupDatasResponse.GetOrderGroupDatas getOrderGroupDatas) {
        // A non-empty page hides the list-layout placeholder. Page 0 replaces the rows and later
        // pages append to them.
        if (getOrderGroupDatas != null && getOrderGroupDatas.ListObj != null && getOrderGroupDatas.ListObj.size() != 0) {
            getView().getListLayout().setVisibility(View.GONE);
            if (pageIndex == 0) {
                adapter.setList(convertToBeans(getOrderGroupDatas.ListObj));
            } else {
                adapter.addData(convertToBeans(getOrderGroupDatas.ListObj));
            }
            // A short page, for example 7 of 20, passes false so the end footer stays visible,
            // unlike the empty case below, which passes true.
            if (getOrderGroupDatas.ListObj.size() < pageSize) {
                adapter.getLoadMoreModule().loadMoreEnd(false);
            } else {
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        } else {
            // An empty page ends load-more. On page 0 it also clears the rows and shows the
            // placeholder.
            adapter.getLoadMoreModule().loadMoreEnd(true);
            if (pageIndex == 0) {
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                getView().getListLayout().setVisibility(View.VISIBLE);
            } else {
                getView().getListLayout().setVisibility(View.GONE);
            }
        }
    }

    private void requestOrders(boolean showProgress) {
        // Stored in the base field so onRequestCancelled can unsubscribe it.
        subscription = DirectorApi.getInstance()
                .getOrderGroupDatas(pageIndex, pageSize, SPUtils.getInstance().getString("schoolId"), selectedDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onOrdersResponse(response), throwable -> onOrdersError(throwable));
        if (showProgress) {
            activity.showDialogWithDismiss(UiUtils.getString(2131887511),
                    loadingDialog -> onRequestCancelled(loadingDialog));
        }
    }

    private void onOrdersResponse(GetOrderGroupDatasResponse response) {
        int code = response.code;
        // All UI work, including dismissing the progress dialog, happens only while the view is
        // attached.
        if (getView() != null) {
            getView().getRefreshLayout().setRefreshing(false);
            getView().getRefreshLayout().setEnabled(true);
            if (code == 200) {
                showOrders(response.data);
            } else {
                handleError(code, FaceErrorMessages
                        .prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(2131887667) : response.msg));
            }
            activity.dismissProgress();
        }
    }

    private void onOrdersError(Throwable throwable) {
        activity.dismissProgress();
        if (getView() != null) {
            getView().getRefreshLayout().setRefreshing(false);
            getView().getRefreshLayout().setEnabled(true);
            // On page 0 load-more is ended so it does not retry. A later page is rolled back so
            // the next load-more asks for it again.
            if (pageIndex == 0) {
                adapter.getLoadMoreModule().loadMoreEnd(true);
            } else {
                pageIndex--;
                adapter.getLoadMoreModule().loadMoreFail();
            }
            handleThrowable(throwable);
        }
    }

    private void onRequestCancelled(LoadingDialog loadingDialog) {
        if (getView() != null) {
            getView().getRefreshLayout().setRefreshing(false);
            getView().getRefreshLayout().setEnabled(true);
            // Unsubscribes only while the view is attached and the request is still live.
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
    }

    /**
     * Null or empty input gives an empty list.
     */
    private List<PayMentManagerAdpaterBean> convertToBeans(List<GetOrderGroupDatasResponse.ListObjBean> listObjBeans) {
        List<PayMentManagerAdpaterBean> paymentManagerAdpaterBeanList = new ArrayList<>();
        if (listObjBeans != null && listObjBeans.size() > 0) {
            for (GetOrderGroupDatasResponse.ListObjBean listObjBean : listObjBeans) {
                PayMentManagerAdpaterBean bean = new PayMentManagerAdpaterBean();
                // Both id and name come from the group's Name, so the detail screen receives the
                // same value twice.
                bean.id = listObjBean.Name;
                bean.name = listObjBean.Name;
                bean.noPayCount = listObjBean.UnpaidCount;
                bean.isPaycount = listObjBean.PaidCount;
                bean.orderBeginDate = listObjBean.BeginDate;
                bean.orderEndDate = listObjBean.EndDate;
                // Each date string is parsed with the TimeUtils default pattern and then shown as
                // yyyy.MM.dd after a fixed label.
                bean.showTime = "收费时间：" + TimeUtils.millis2String(TimeUtils.string2Millis(listObjBean.BeginDate), dateFormat) + "-" + TimeUtils
                        .millis2String(TimeUtils.string2Millis(listObjBean.EndDate), dateFormat);
                bean.creatTime = "创建时间：" + TimeUtils.millis2String(TimeUtils.string2Millis(listObjBean.CreatedTime), dateFormat);
                ArrayList<PieEntry> mEntries = new ArrayList<>();
                // Slice order is paid first and unpaid second, and the two colour resources below
                // follow that order. Values are hidden and each slice has a 1-pixel gap.
                mEntries.add(new PieEntry(bean.isPaycount, ""));
                mEntries.add(new PieEntry(bean.noPayCount, ""));
                ArrayList<Integer> mColors = new ArrayList<>();
                mColors.add(activity.getResources().getColor(2131100046));
                mColors.add(activity.getResources().getColor(2131100043));
                PieDataSet pieDataSet = new PieDataSet(mEntries, "");
                pieDataSet.setColors(mColors);
                pieDataSet.setDrawValues(false);
                pieDataSet.setDrawIcons(false);
                pieDataSet.setSliceSpace(1f);
                bean.piedata = new PieData(pieDataSet);
                paymentManagerAdpaterBeanList.add(bean);
            }
        }
        return paymentManagerAdpaterBeanList;
    }

    private void onItemClick(BaseQuickAdapter baseQuickAdapterArg, View viewArg, int positionArg) {
        try {
            // Passes the group's name, id and raw begin and end date strings to the class screen.
            // Any exception, such as a bad position or item type, is caught and ignored.
            PayMentManagerAdpaterBean bean = (PayMentManagerAdpaterBean) baseQuickAdapterArg.getItem(positionArg);
            Intent intent = new Intent(activity, PaymentManageClassActivity.class);
            intent.putExtra("id", bean.id);
            intent.putExtra("name", bean.name);
            intent.putExtra("orderBeginDate", bean.orderBeginDate);
            intent.putExtra("orderEndDate", bean.orderEndDate);
            activity.startIntent(intent);
        } catch (Exception e) {

        }
    }

    public void showDatePicker() {
        if (dateAnchorView == null) {
            dateAnchorView = new TextView(activity);
        }
        dateAnchorView.setText(selectedDate);
        long now = System.currentTimeMillis();
        // The picker opens only if more than 500 ms have passed since the last launch and no
        // picker is already showing.
        if (now - lastPickerTime > 500) {
            BasePickerView pickerView = activity.timePicker;
            if (pickerView == null || !pickerView.isShowing()) {
                lastPickerTime = now;
                // Dates run from 2000-01-01 to today, and the boolean array shows the year, month
                // and day columns only.
                activity.showTimePickerWithListener(dateAnchorView, (date, v) -> onDateSelected(date, v),
                        AppUtils2.parseDate("2000-01-01"),
                        Calendar.getInstance(),
                        dateTimeFormat, new boolean[] { true, true, true, false, false, false });
            }
        }
    }

    public void setupViews() {
        getView().getRefreshLayout().setColorSchemeResources(2131099829);
        getView().getRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
        getView().getRecyclerView().setAdapter(adapter);
        adapter.addChildClickViewIds(R.id.btnPayment);
        // Only row clicks are handled here; they go to onItemClick.
        adapter.setOnItemClickListener((baseQuickAdapterArg, viewArg, positionArg) -> onItemClick(baseQuickAdapterArg, viewArg, positionArg));
        getView().getRefreshLayout().setOnRefreshListener(() -> refreshList());
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> loadMore());
    }
}
