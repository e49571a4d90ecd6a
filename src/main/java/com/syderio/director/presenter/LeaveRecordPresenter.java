/*
 * Loads a school's leave records from the director API in pages of 20 and shows them in the view's
 * refreshable list. loadRecords, loadMore and refresh each set pageNo and send the same request.
 * onLoadResponse or onLoadError then runs on the main thread. Successful pages go through
 * updateList, which builds a new adapter on page 0 and appends to the shared records list on later
 * pages.
 */
package com.syderio.director.presenter;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.data.LeaveManage;
import com.syderio.director.model.response.TeacherLeaveRecordResponse;
import com.syderio.director.ui.activity.LeaveRecordActivity;
import com.syderio.director.ui.adapter.LeaveNewRecordRecycleAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.view.LeaveRecordSureView;
import com.syderio.director.widget.dialog.LoadingDialog;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class LeaveRecordPresenter extends BasePresenter<LeaveRecordSureView> {
    /**
     * Zero-based page index sent to the server. loadMore raises it before a request, and both
     * failure paths lower it again so the next loadMore retries the same page.
     */
    int pageNo = 0;
    /**
     * Holds only the latest page; each successful response replaces it before updateList reads it.
     */
    List<LeaveManage> responseRecords = new ArrayList<>();
    /**
     * Everything shown so far; page-0 adapters are built over this list, and later pages are
     * appended to it.
     */
    ArrayList<LeaveManage> records = new ArrayList<>();

    LeaveNewRecordRecycleAdapter adapter;

    public LeaveRecordPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * Sends the schoolId saved in SPUtils with the current pageNo and a page size of 20. Results
     * are delivered through the main-thread scheduler, so the dialog shown below is up before
     * either callback can run.
     */
    public void loadRecords(boolean showProgress) {
        subscription = DirectorApi.getInstance().getPageLeave(SPUtils.getInstance().getString("schoolId"),
                "", "", pageNo, 20, "", "", 3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoadResponse, this::onLoadError);
        if (showProgress) {
            activity.showDialogWithDismiss(UiUtils.getString(R.string.loading_data), this::cancelRequest);
        }
    }

    public void loadMore() {
        pageNo++;
        loadRecords(false);
    }

    /**
     * Example: page 0 returns 20 items, so load-more is turned on. loadMore asks for page 1, which
     * returns 7 items; they are appended for 27 rows and load-more turns off. A non-200 code on
     * page 1 puts pageNo back to 0 and reports the prefixed server message, or the unknown-error
     * text when msg is null.
     */
    private void onLoadResponse(TeacherLeaveRecordResponse response) {
        int code = response.code;
        activity.dismissProgress();
        if (getView() == null) {
            return;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);
        if (code == 200) {
            if (pageNo == 0) {
                if (null != records && records.size() > 0) {
                    records.clear();
                }
                if (null != responseRecords && responseRecords.size() > 0) {
                    responseRecords.clear();
                }
            } else {
                activity.dismissProgress();
                getView().getSwipeRefreshLayout().setRefreshing(false);
            }
            ((LeaveRecordActivity) activity).setSureCount(response.data.Total);
            responseRecords = response.data.ListObj;
            updateList();
        } else {
            if (pageNo > 0) {
                pageNo--;
            }
            handleError(code, FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(R.string.unknown_error) : response.msg));
        }
    }

    /**
     * The counter is rolled back before the view check, so it is corrected even when the view is
     * gone.
     */
    private void onLoadError(Throwable e) {
        if (pageNo > 0) {
            pageNo--;
        }
        if (getView() == null) {
            return;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);
        handleThrowable(e);
    }

    /**
     * Passed as the loading dialog's dismiss callback; unsubscribing stops the pending request's
     * callbacks.
     */
    private void cancelRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    public void refresh() {
        pageNo = 0;
        loadRecords(false);
    }

    /**
     * On page 0 a new adapter is set over records, and the empty view is shown only when nothing
     * came back; an empty first page also swaps records for a new list. Later pages only append
     * and notify. Load-more stays on only while a page returns exactly 20 items.
     */
    public void updateList() {
        if (pageNo == 0) {//第一页
            if (null == responseRecords || responseRecords.size() == 0) {
                getView().getEmptyView().setVisibility(View.VISIBLE);
                records = new ArrayList<>();
                adapter = new LeaveNewRecordRecycleAdapter(activity, records, null);
                getView().getRefreshRecyclerView().setAdapter(adapter);
            } else if (responseRecords.size() < 20) {//不足20条数据一页
                getView().getEmptyView().setVisibility(View.GONE);
                getView().getRefreshRecyclerView().setLoadMoreEnable(false);
                records.addAll(responseRecords);
                adapter = new LeaveNewRecordRecycleAdapter(activity, records, null);
                getView().getRefreshRecyclerView().setAdapter(adapter);
            } else if (responseRecords.size() == 20) {//又一页
                getView().getEmptyView().setVisibility(View.GONE);
                getView().getRefreshRecyclerView().setLoadMoreEnable(true);
                records.addAll(responseRecords);
                adapter = new LeaveNewRecordRecycleAdapter(activity, records, null);
                getView().getRefreshRecyclerView().setAdapter(adapter);
            }
        } else {//不是第一页
            if (null == responseRecords || responseRecords.size() == 0  ) {
                getView().getRefreshRecyclerView().setLoadMoreEnable(false);

            } else if (responseRecords.size() < 20) {//不足20条数据一页
                getView().getRefreshRecyclerView().setLoadMoreEnable(false);
                records.addAll(responseRecords);
            } else if (responseRecords.size() == 20) {//又一页
                getView().getRefreshRecyclerView().setLoadMoreEnable(true);
                records.addAll(responseRecords);
            }
            getView().getRefreshRecyclerView().notifyDataChanged();

        }
    }
}
