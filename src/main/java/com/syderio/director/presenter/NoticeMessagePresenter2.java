package com.syderio.director.presenter;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.data.MessageRecord;
import com.syderio.director.model.response.MessageCountResponse;
import com.syderio.director.model.response.MessageRecordResponse;
import com.syderio.director.view.NoticeMessageView2;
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
 * Paged notice list of 20 messages per page. Page 0 replaces the list and later pages append to
 * it.
 */
public class NoticeMessagePresenter2 extends BasePresenter<NoticeMessageView2> {
    NoticeMessageRecycleViewAdapter adapter;//这是个全局变量 用来初始化数据适配器。
    int pageIndex = 0;//这个表示这是第几页的数据，为0表示第一页
    /**
     * records holds every page shown so far and is the list the adapter displays. newRecords holds
     * only the latest response.
     */
    List<MessageRecord> records = new ArrayList<>();
            List<MessageRecord> newRecords =new ArrayList<>();

    public NoticeMessagePresenter2(BaseActivity activity) {
        super(activity);
    }

    //加载完消息以后如果正常的话就展示加载的消息数据
    private void onRecordsLoaded(MessageRecordResponse response){
        int code=response.code;
        activity.dismissProgress();
        if(getView() == null) return;
        getView().getSwipeRefreshLayout().setRefreshing(false);
        if(code == 200){
            // The first page clears what was collected before and also refreshes the unread count.
            if(pageIndex == 0) {
                if (records != null && records.size() > 0) records.clear();
                if (newRecords != null && newRecords.size() > 0) newRecords.clear();
                // This reassigns subscription, so a later cancel stops the count request, not the
                // records request.
                loadUnreadCount();
            } else {
                activity.dismissProgress();
                getView().getSwipeRefreshLayout().setRefreshing(false);
            }
            // ListObj may be null; showRecords treats null as an empty page.
            newRecords = response.data.ListObj;  //新消息的数据
            showRecords();
        } else {
            String errMsg = response.msg;
            if(errMsg ==null) errMsg = UiUtils.getString(R.string.login_failed_inner_error);
            handleError(code, FaceErrorMessages.prefixErrorMessage(response.code, errMsg));
        }
    }

    //加载消息失败
    private void onRecordsError(Throwable e){
        if(pageIndex > 0) pageIndex--;
        activity.dismissProgress();
        if(getView() == null) return;
        getView().getSwipeRefreshLayout().setRefreshing(false);
        handleThrowable(e);
    }

    //加载下一页消息
    public void loadNextPage(){
        // The page number is advanced before loadRecords reads it.
        pageIndex++;
        loadRecords(false);
    }

    public void reloadFirstPage(){
        pageIndex = 0;
        loadRecords(false);
    }

    /**
     * A page of exactly 20 means more may follow and turns load-more on. A shorter page turns it
     * off. For example, 45 messages arrive as 20, 20 and 5, and the third page ends loading.
     */
    public void showRecords() {
        if (pageIndex == 0) {  //这个是第一次加载消息的时候进行相关处理
            //如果返回的消息数据为空那么就隐藏列表
            if (newRecords == null || newRecords.size() == 0) {
                // An empty first page hides the whole list, including pull-to-refresh.
                getView().getSwipeRefreshLayout().setVisibility(View.GONE);
            } else {  //不为空，那接下来就是要进行判断。
                if (newRecords.size() < 20) {//小于20
                    getView().getSwipeRefreshLayout().setVisibility(View.VISIBLE);//就显示下拉刷新
                    getView().getRefreshRecyclerView().setLoadMoreEnable(false);//就让控件不能继续显示加载更多
                    records.addAll(newRecords);
                    // Only the first page sets a new adapter. Later pages add to the same records
                    // list the adapter already holds.
                    adapter = new NoticeMessageRecycleViewAdapter(activity, records, "\u6821\u56ed\u516c\u544a");
                    getView().getRefreshRecyclerView().setAdapter(adapter);
                } else if (newRecords.size() == 20) {    //等于二十
                    getView().getSwipeRefreshLayout().setVisibility(View.VISIBLE);//就显示下拉刷新
                    getView().getRefreshRecyclerView().setLoadMoreEnable(true);//能让控件继续显示出加载更多的功能
                    records.addAll(newRecords);//这个newRecords就是新的消息
                    adapter = new NoticeMessageRecycleViewAdapter(activity, records, "\u6821\u56ed\u516c\u544a");
                    getView().getRefreshRecyclerView().setAdapter(adapter);
                }
            }
        } else {//这个是加载更多消息的时候执行的步骤
            //如果这个数据为null或者length=0的话，就表示这个消息列表加载到底了，不再加载更多
            if (newRecords == null || newRecords.size() == 0) {
                getView().getRefreshRecyclerView().setLoadMoreEnable(false);
            } else {
                if (newRecords.size() < 20) {//如果小于20，就表示没有更多数据了，不再加载更多
                    getView().getRefreshRecyclerView().setLoadMoreEnable(false);
                    records.addAll(newRecords);//然后分页加载一下消息的
                } else if (newRecords.size() == 20) {//如果等于20，就让控件能继续上拉加载更多
                    getView().getRefreshRecyclerView().setLoadMoreEnable(true);
                    records.addAll(newRecords);//同样也要加一下消息列表
                }
            }
            // Called on every later page, even an empty one, so the load-more state always ends.
            getView().getRefreshRecyclerView().notifyDataChanged();

        }
    }

    private void cancelRecords(LoadingDialog ldlg){
        subscription.unsubscribe();
    }


    //获取未读消息。
    private void onCountLoaded(MessageCountResponse response){
        int code=response.code;
        activity.dismissProgress();
        if(getView() == null) return;//防止空指针
        getView().getSwipeRefreshLayout().setRefreshing(false);
        if(code == 200){
            ArrayList<MessageCountResponse.MsgTypeCount> counts = response.data;
            if(counts != null){
                counts.size();
            }
        } else {
            String errMsg = response.msg;
            if(errMsg ==null) errMsg = UiUtils.getString(R.string.login_failed_inner_error);
            handleError(code, FaceErrorMessages.prefixErrorMessage(response.code, errMsg));
        }
    }

    private void onCountError(Throwable e){
        if(getView() == null) return;//防止空指针
        getView().getSwipeRefreshLayout().setRefreshing(false);
        handleThrowable(e);
    }


    //获取服务器上的消息数据，isNew为true时显示加载框
    public void loadRecords(boolean isNew) {
        // The page size 20 must match the thresholds in showRecords.
        subscription = DirectorApi.getInstance().getPageMessage(SPUtils.getInstance().getString("userId"), 1, pageIndex,
                20, -1, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response) -> {
                    onRecordsLoaded(response);
                }, (e) -> {
                    onRecordsError(e);
                });
        // isNew only controls the dialog; the request is sent either way.
        if(isNew) activity.showDialogWithDismiss(UiUtils.getString(R.string.loading),(ldlg) -> {
            cancelRecords(ldlg);
        });
    }


    //加载未读消息的数据
    public void loadUnreadCount() {
        subscription = DirectorApi.getInstance().getNoReadMsgCount(SPUtils.getInstance().getString("userId"), 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response) -> {
                    onCountLoaded(response);
                }, (e) -> {
                    onCountError(e);
                });
    }
}
