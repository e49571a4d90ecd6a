package com.syderio.director.presenter;

import android.view.View;

import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.model.data.MessageRecord;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.model.response.MessageRecordResponse;
import com.syderio.director.view.NotificationListView;
import com.syderio.director.ui.adapter.SchoolNotificationRecycleAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Pages notices of one message type, 20 per page, with a read filter, delete and reminders.
 */
public class SchoolNotificationPresenter extends BasePresenter<NotificationListView> {
    int messageType;
    /**
     * 分页的页码，默认从0开始
     */
    int pageIndex = 0;
    /**
     * A new adapter is created on every page-0 load that has records. Later pages only notify it,
     * so it stays null until such a load.
     */
    SchoolNotificationRecycleAdapter notificationAdapter;
    /**
     * 已读未读筛选参数，默认为-1
     */
    int readFilter = -1;
    List<MessageRecord> records = new ArrayList<>();
    /**
     * Replaced by each response, so it always holds the latest page only.
     */
    List<MessageRecord> newRecords = new ArrayList<>();

    public SchoolNotificationPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * 点击删除后，显示对话框
     */
    public void confirmDelete(int position) {
        activity.showTwoButtonDialog("确定删除吗？",
                "确定",
                "取消",
                v -> deleteMessage(position, v),
                v -> cancelDelete(v));
    }

    /**
     * 点击对话后确定删除
     */
    private void deleteMessage(int position, View view) {
        activity.dismissDialog();
        // position indexes records. The same position is removed on success, so records must not
        // change while the delete is pending.
        subscription = DirectorApi.getInstance().deleteNotice(records.get(position).MESSAGE_ID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onDeleteResult(position, response), this::handleThrowable);
        activity.showDialogWithDismiss(UiUtils.getString(R.string.dialog_loading_default), dialog -> cancelLoading(dialog));
    }

    /**
     * 点击对话后取消删除
     */
    private void cancelDelete(View v) {
        activity.dismissDialog();
    }

    public void loadRecords(boolean showProgress, int messageType) {
        this.messageType = messageType;
        // The page size of 20 must match the 20 checks in updateList.
        subscription = DirectorApi.getInstance().getPageMessageV2(messageType, pageIndex, 20,
                readFilter, "", "", -1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onListLoaded(response),
                        throwable -> onListError(throwable));
        if (showProgress) {
            activity.showDialogWithDismiss(UiUtils.getString(R.string.dialog_loading_default), dialog -> cancelListLoading(dialog));
        }
    }

    /**
     * 通知信息加载成功
     */
    private void onListLoaded(MessageRecordResponse response) {
        int code = response.code;
        activity.dismissProgress();
        if (this.getView() == null){
            return;
        }
        // The refresh indicator is finished before the code is checked, so it stops on error
        // responses too.
        getView().getSwipeRefreshLayout().finishRefresh(true);
        if (code == 200){
            // Page 0 replaces the list, so both lists are cleared before the new data is added.
            if (pageIndex == 0 ){
                if (this.records != null && this.records.size() > 0){
                    this.records.clear();
                }
                if (this.newRecords != null && this.newRecords.size() > 0){
                    this.newRecords.clear();
                }
            }
                this.newRecords = response.data.ListObj;
                EventBus.getDefault().post(new MessageEvent(20004));
                updateList();
        }else{
            if (pageIndex > 0) {
                pageIndex -= 1;
            }

            String msg = response.msg;
            String message = FaceErrorMessages.prefixErrorMessage(code, msg != null ? msg : UiUtils.getString(R.string.request_exception));
            handleError(code, message);
        }
    }

    /**
     * 通知信息加载失败
     */
    private void onListError(Throwable throwable) {
        if (pageIndex > 0) {
            pageIndex -= 1;
        }
        if (this.getView() == null){
            return;
        }
        getView().getSwipeRefreshLayout().finishRefresh(true);
        this.handleThrowable(throwable);
    }

    private void cancelListLoading(LoadingDialog dialog){
        this.subscription.unsubscribe();
    }

    public void remindRecord(String messageId, int position){
        subscription = DirectorApi.getInstance().remindUnreadPersons(messageId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onRemindResult(position, response),
                        throwable -> onRemindError(throwable));
        activity.showDialogWithDismiss(UiUtils.getString(R.string.dialog_loading_default), dialog -> cancelRemindLoading(dialog));
    }

    private void cancelRemindLoading(LoadingDialog dialog){
        this.subscription.unsubscribe();
    }

    private void onRemindResult(int position, CustomResponse response) {
        int code = response.code;
        activity.dismissProgress();
        if (code == 200){
            // The reminder time is set locally to now instead of reloading the list.
            records.get(position).LastRemindTime = TimeUtils.getNowString();
            notificationAdapter.notifyItemChanged(position);
            activity.showSuccessToast("提醒成功");
        }else{

            String msg = response.msg;
            String message = FaceErrorMessages.prefixErrorMessage(code, msg != null ? msg : UiUtils.getString(R.string.request_exception));
            handleError(code, message);
        }
    }

    private void onRemindError(Throwable throwable) {
        this.handleThrowable(throwable);
    }

    /**
     * 切换已读未读筛选并重新加载
     */
    public void toggleReadFilter(){
        // The toggle flips between -1 and 0. The label shows what the next tap will do, and the
        // list restarts at page 0.
        if (readFilter == 0){
            this.getView().getToolbarSubTitle().setText("只看未读");
            readFilter = -1;
        }else{
            this.getView().getToolbarSubTitle().setText("查看全部");
            readFilter = 0;
        }
        refresh();
    }

    /**
     * 下滑重新加载
     */
    public void refresh() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        pageIndex = 0;
        loadRecords(false,this.messageType);
    }

    /**
     * 上滑加载更多
     */
    public void loadNextPage() {
        // pageIndex advances before the request. updateList reads it to choose between replacing
        // and appending.
        pageIndex += 1;
        loadRecords(false,this.messageType);
    }

    /**
     * 通知消息加载成功后的处理
     */
    public void updateList() {
        // 请求第0页数据
        if (pageIndex == 0){
            // 有数据时
            if (newRecords != null && newRecords.size() != 0){
                // A short page and a full page of 20 take different refresh-layout calls. A page
                // larger than 20 takes neither branch and adds nothing.
                if (newRecords.size() < 20){
                    getView().getRecycleView().setVisibility(View.VISIBLE);
                    getView().getImageView().setVisibility(View.GONE);
                    getView().getTextView().setVisibility(View.GONE);
                    getView().getSwipeRefreshLayout().finishLoadMoreWithNoMoreData();
                    records.addAll(newRecords);
                    // The adapter wraps the same records instance, so later addAll calls show up
                    // through notifyDataSetChanged.
                    notificationAdapter = new SchoolNotificationRecycleAdapter(activity, records,messageType,this);
                    getView().getRecycleView().setAdapter(notificationAdapter);

                }else if(newRecords.size() == 20){
                    getView().getRecycleView().setVisibility(View.VISIBLE);
                    getView().getImageView().setVisibility(View.GONE);
                    getView().getTextView().setVisibility(View.GONE);
                    getView().getSwipeRefreshLayout().finishLoadMore();
                    records.addAll(newRecords);
                    notificationAdapter = new SchoolNotificationRecycleAdapter(activity, records,messageType,this);
                    getView().getRecycleView().setAdapter(notificationAdapter);

                }
            }else{
                // An empty page 0 shows the empty hint; records were already cleared in
                // onListLoaded.
                getView().getImageView().setVisibility(View.VISIBLE);
                getView().getTextView().setVisibility(View.VISIBLE);
                getView().getRecycleView().setVisibility(View.GONE);
            }
        }else{
            // 如果不是第0页的加载逻辑
            if (newRecords != null && newRecords.size() != 0){
                if (newRecords.size() < 20){
                    getView().getSwipeRefreshLayout().finishLoadMoreWithNoMoreData();
                    records.addAll(newRecords);
                }else if(newRecords.size() == 20){
                    getView().getSwipeRefreshLayout().finishLoadMore();
                    records.addAll(newRecords);
                }
            }else{
                getView().getSwipeRefreshLayout().finishLoadMoreWithNoMoreData();
            }
            if (notificationAdapter != null) {
                notificationAdapter.notifyDataSetChanged();
            }
        }
    }

    private void cancelLoading(LoadingDialog dialog) {
        this.subscription.unsubscribe();
    }

    /**
     * 删除后的处理
     */
    private void onDeleteResult(int position, CustomResponse response) {
        int code = response.code;
        activity.dismissProgress();
        if (code == 200){
            activity.showSuccessToast("删除成功");
            removeRecord(position);
        }else{

            String msg = response.msg;
            String message = FaceErrorMessages.prefixErrorMessage(code, msg != null ? msg : UiUtils.getString(R.string.request_exception));
            handleError(code, message);
        }
    }

    /**
     * 移除对应位置的信息
     */
    public void removeRecord(int position) {
        // Rows after the removed one are rebound because their positions shift. Removing position
        // 2 of 10 rebinds the 7 rows from position 2 on.
        records.remove(position);

        notificationAdapter.notifyItemRemoved(position);
        notificationAdapter.notifyItemRangeChanged(position,records.size() - position);
    }
}
