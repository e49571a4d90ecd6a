package com.syderio.director.presenter;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.data.MessageRecord;
import com.syderio.director.model.response.MessageCountResponse;
import com.syderio.director.model.response.MessageRecordResponse;
import com.syderio.director.view.NoticeMessageView;
import com.syderio.director.ui.activity.NoticeMessageMainActivity;
import com.syderio.director.ui.adapter.NoticeMessageRecycleViewAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Paged notice messages of type 2, 20 per page, with pages counted from 0.
 */
public class NoticeMessagePresenter3 extends BasePresenter<NoticeMessageView> {

    public NoticeMessagePresenter3(BaseActivity activity) {
        super(activity);
    }

    int pageIndex = 0;
    List<MessageRecord> records = new ArrayList<>();
    List<MessageRecord> newRecords = new ArrayList<>();
    NoticeMessageRecycleViewAdapter recordAdapter;

    /**
     * Page 0 clears both lists and then fetches the unread count. For page 0 the dialog and the
     * refresh spinner are closed in onUnreadCountLoaded. For later pages they are closed here.
     */
    private void onRecordsLoaded(MessageRecordResponse response) {
        int code = response.code;

        if (code == 200) {
            if (pageIndex == 0){
                if (records != null && records.size() > 0){
                    records.clear();
                }

                if (newRecords != null &&  newRecords.size() > 0){
                    newRecords.clear();
                }
                //执行获取未读消息数量
                fetchUnreadCount();
            }else {
                activity.dismissProgress();
                if (getView() == null) {
                    return;
                }
                getView().getSwipeRefreshLayout().setRefreshing(false);
            }
            // Replaced with only this page's items, so updateList appends each page once.
            // response.data must be non-null here.
            newRecords = response.data.ListObj;
            updateList();

        } else {
            String errorMsg = FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(R.string.request_error) : response.msg);
            handleError(code, errorMsg);
        }
    }

    private void onRecordsError(Throwable e) {
        if (pageIndex > 0) {
            pageIndex--;
        }
        activity.dismissProgress();
        if (getView() == null) {
            return;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);
        handleThrowable(e);
    }

    private void onLoadingCancel(LoadingDialog loadingDialog){
        // 这里写上用户按了返回键以后的事件
        subscription.unsubscribe();
    }
    /**
     * Shows the unread count from the first entry only. The activity must be
     * NoticeMessageMainActivity.
     */
    private void onUnreadCountLoaded(MessageCountResponse response) {
        int code = response.code;

        activity.dismissProgress();
        if (getView() == null) {
            return;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);
        if (code == 200) {
            //获取对应的 信息--> 未读消息
            if (response.data != null && response.data.size() > 0){
                //取出第一条的未读数量进行显示
                ((NoticeMessageMainActivity)activity).setSecondCount(response.data.get(0).NoReadCount);
            }
        } else {
            String errorMsg = FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(R.string.request_error) : response.msg);
            handleError(code, errorMsg);
        }
    }

    private void onUnreadCountError(Throwable e) {
        if (getView() == null) {
            return;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);
        handleThrowable(e);
    }
    public void loadNextPage() {
        // The page is advanced before the request, and updateList uses it to choose between
        // appending and rebuilding.
        pageIndex ++;
        fetchRecords(false);
    }

    public void refresh() {
        pageIndex = 0;
        fetchRecords(false);
    }

    /**
     * Page size 20 decides load-more: fewer than 20 disables it, and exactly 20 enables it because
     * more may follow. Page 0 builds a new adapter over records. Later pages append to that same
     * list and refresh the view.
     */
    public void updateList() {
        // 判断情况讨论
        if (pageIndex == 0){
            if (newRecords == null || newRecords.size() == 0){
                // 2.1 请求成功，但是没有新数据
                getView().getSwipeRefreshLayout().setVisibility(View.VISIBLE);
            }else if (newRecords.size() >= 1 && newRecords.size() < 20){
                // 2.2 请求成功新数据不足一页
                getView().getSwipeRefreshLayout().setVisibility(View.VISIBLE);
                getView().getRefreshRecyclerView().setLoadMoreEnable(false); // 加载更多
                records.addAll(newRecords);
                recordAdapter = new NoticeMessageRecycleViewAdapter(activity, records, "班级通知");
                getView().getRefreshRecyclerView().setAdapter(recordAdapter); // 设置Adapter。
            }else if (newRecords.size() == 20){
                getView().getSwipeRefreshLayout().setVisibility(View.VISIBLE);
                //有可能还有数据
                getView().getRefreshRecyclerView().setLoadMoreEnable(true); // 加载更多
                records.addAll(newRecords);
                recordAdapter = new NoticeMessageRecycleViewAdapter(activity, records, "班级通知");
                getView().getRefreshRecyclerView().setAdapter(recordAdapter); // 设置Adapter。
            }

        }else {
            if (newRecords == null || newRecords.size() == 0){
                // 2.1 请求成功，但是没有新数据
                getView().getRefreshRecyclerView().setLoadMoreEnable(false); // 加载更多
            }else if (newRecords.size() >= 1 && newRecords.size() < 20){
                // 2.2 请求成功新数据不足一页
                getView().getRefreshRecyclerView().setLoadMoreEnable(false); // 加载更多
                records.addAll(newRecords);
            }else if (newRecords.size() == 20){
                //有可能还有数据
                getView().getRefreshRecyclerView().setLoadMoreEnable(true); // 加载更多
                records.addAll(newRecords);
            }
            getView().getRefreshRecyclerView().notifyDataChanged();
        }
    }

    public void fetchRecords(boolean showDialog) {
        // The page size of 20 here must match the 20 checked in updateList.
        subscription = DirectorApi.getInstance().getPageMessage(SPUtils.getInstance().getString("userId"), 2,  pageIndex, 20, -1,"").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onRecordsLoaded(response), e -> onRecordsError(e));

        if (showDialog){
            activity.showDialogWithDismiss(UiUtils.getString(R.string.loading_tip), loadingDialog -> onLoadingCancel(loadingDialog));
        }
    }

    public void fetchUnreadCount(){
        subscription = DirectorApi.getInstance().getNoReadMsgCount(SPUtils.getInstance().getString("userId"), 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onUnreadCountLoaded(response), e -> onUnreadCountError(e));
    }

}
