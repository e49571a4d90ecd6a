/*
 * Loads notice receivers 20 at a time, sorted according to the receiver type, into a list shown by
 * NoticeReceiveRecycleAdapter. loadReceivers stores the keyword and receiver type, and
 * loadNextPage and reloadFirstPage reuse them, changing only pageIndex. onReceiversLoaded reports
 * the server's Total to the activity, clears the lists on page 0 and hands the page to updateList.
 * updateList creates the adapter on the first page and appends on later ones.
 */
package com.syderio.director.presenter;

import android.view.View;

import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.response.GetNoticeReceiversResponse;
import com.syderio.director.model.response.GetNoticeReceiversResponse.NoticeReceiver;
import com.syderio.director.view.RefreshPageViews;
import com.syderio.director.ui.activity.NoticeReceiveMainActivity;
import com.syderio.director.ui.adapter.NoticeReceiveRecycleAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;

import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import rx.schedulers.Schedulers;

/**
 * 通知接收 列表
 */
public class NoticeReceivePresenter extends BasePresenter<RefreshPageViews> {

    private String keyword;    // 关键字

    /**
     * Zero-based page. loadNextPage increments it and reloadFirstPage resets it; loadReceivers
     * sends whatever value it holds.
     */
    int pageIndex = 0;

    NoticeReceiveRecycleAdapter receiverAdapter;
    /**
     * Accumulates every loaded page and backs the adapter created on page 0.
     */
    List<NoticeReceiver> receivers = new ArrayList<>();
    /**
     * Holds only the page most recently returned by the server.
     */
    List<NoticeReceiver> pageData = new ArrayList<>();

    int sortDirection;//排序方向
    int sortField;//排序字段
    int receiverType; //接收类型

    public NoticeReceivePresenter(BaseActivity baseActivity) {
        super(baseActivity);
    }

    /**
     * When the view is gone, it returns after dismissing progress. When the response has no data,
     * nothing changes.
     */
    private void onReceiversLoaded(GetNoticeReceiversResponse response) {
        int code = response.code;
        activity.dismissProgress();
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);

        if (code == 200) {
            if (response.data == null) {
                return;
            }
            GetNoticeReceiversResponse.NoticeReceiveDatas data = response.data;
            ((NoticeReceiveMainActivity) activity).setSecondCount(data.Total);

            // A first-page response starts from empty lists so reloaded receivers are not appended
            // twice.
            if (pageIndex == 0) {
                if (receivers != null && receivers.size() > 0) {
                    receivers.clear();
                }
                if (pageData != null && pageData.size() > 0) {
                    pageData.clear();
                }
            }
            pageData = response.data.ListObj;
            updateList();
        } else {
            handleError(code, FaceErrorMessages.prefixErrorMessage(response.code, (response.msg == null ? UiUtils.getString(R.string.error_server_failed) : response.msg)));
        }
    }

    /**
     * Error callback for loadReceivers. It stops progress and the refresh spinner before reporting
     * the throwable.
     */
    private void handleError(Throwable throwable) {
        activity.dismissProgress();
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        handleThrowable(throwable);
    }

    /* 取消请求 */
    private void cancelRequest(LoadingDialog dialog) {
        // Unsubscribes the latest request, which is the one stored in subscription.
        subscription.unsubscribe();
    }

    public void loadReceivers(boolean showDialog, String keyword, int receiverType) {
        this.keyword = keyword;
        this.receiverType = receiverType;
        // Type 0 sends direction 1 and field -1; types 1 and 2 send direction -1 and field 1. Any
        // other type keeps the previous values, which start as 0 and 0.
        switch (receiverType) {
            case 0:
                sortDirection = 1;
                sortField = -1;
                break;
            case 1:
            case 2:
                sortDirection = -1;
                sortField = 1;
        }
        // Sends the current pageIndex with a page size of 20, the size updateList uses to decide
        // whether more pages exist.
        subscription = DirectorApi.getInstance().getNoticeReceivers(pageIndex, 20, keyword, sortDirection, sortField).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                this::onReceiversLoaded, this::handleError);
        if (showDialog) {
            activity.showDialogWithDismiss(UiUtils.getString(R.string.data_loading), dialog -> cancelRequest(dialog));
        }
    }

    public void loadNextPage() {
        pageIndex++;
        loadReceivers(false, keyword, receiverType);

    }

    public void reloadFirstPage() {
        pageIndex = 0;
        loadReceivers(false, keyword, receiverType);
    }

    /**
     * Page 0 creates the adapter and later pages extend it; load-more stays on only after a page
     * of exactly 20. For example, a first page of 20 enables it, and a following page of 5 is
     * appended and disables it.
     */
    public void updateList() {
        if (pageIndex == 0) {
            if (pageData == null || pageData.size() == 0) {
                getView().getRefreshLayout().setVisibility(View.VISIBLE);
                // An empty first page shows the refresh layout and refreshes an existing adapter,
                // whose list onReceiversLoaded has just cleared.
                if (receiverAdapter != null) {
                    getView().getRecyclerPanel().notifyDataChanged();
                }
            } else {
                if (pageData.size() < 20) {
                    getView().getRefreshLayout().setVisibility(View.VISIBLE);
                    getView().getRecyclerPanel().setLoadMoreEnable(false);

                    receivers.addAll(pageData);
                    receiverAdapter = new NoticeReceiveRecycleAdapter(activity, receivers, receiverType);
                    getView().getRecyclerPanel().setAdapter(receiverAdapter);
                } else if (pageData.size() == 20) {
                    getView().getRefreshLayout().setVisibility(View.VISIBLE);
                    getView().getRecyclerPanel().setLoadMoreEnable(true);

                    receivers.addAll(pageData);
                    receiverAdapter = new NoticeReceiveRecycleAdapter(activity, receivers, receiverType);
                    getView().getRecyclerPanel().setAdapter(receiverAdapter);
                }
            }
        } else {
            // An empty later page only turns load-more off; receivers is left as it was.
            if (pageData == null || pageData.size() == 0) {
                getView().getRecyclerPanel().setLoadMoreEnable(false);
            } else {
                if (pageData.size() < 20) { // 少于20条数据，关闭加载更多
                    getView().getRecyclerPanel().setLoadMoreEnable(false);

                    receivers.addAll(pageData);
                    // The new page is appended to receivers and also passed alone to setReceivers.
                    // This relies on an adapter created by an earlier first page with data.
                    receiverAdapter.setReceivers(pageData);
                } else if (pageData.size() == 20) { // 等于20条数据，开启加载更多
                    getView().getRecyclerPanel().setLoadMoreEnable(true);

                    receivers.addAll(pageData);
                    receiverAdapter.setReceivers(pageData);
                }
            }
            getView().getRecyclerPanel().notifyDataChanged();
        }
    }

}
