package com.syderio.director.presenter;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.data.MessageRecord;
import com.syderio.director.model.response.MessageCountResponse;
import com.syderio.director.model.response.MessageRecordResponse;
import com.syderio.director.view.ClassNoticeMessageView;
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
 * Presenter for the class notice list, loaded in pages of 20.
 */
public class NoticePresenter  extends BasePresenter<ClassNoticeMessageView> {
    NoticeMessageRecycleViewAdapter noticeAdapter;

    int page = 0;

    /**
     * messages holds every page shown so far, and newMessages holds only the latest response page.
     */
    List<MessageRecord> messages = new ArrayList<>();
    List<MessageRecord> newMessages = new ArrayList<>();

    public NoticePresenter(BaseActivity activity) {
        super(activity);
    }



    private void onListCancel(LoadingDialog loadingDialog){
        subscription.unsubscribe();
    }

    private void handleListResponse(MessageRecordResponse response) {

        int code = response.code;
       activity.dismissProgress();
        if(getView() == null){
            return;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);
        if(code == 200){
            // A first page clears what was shown before and also reloads the unread count.
            if(page == 0){
                if(messages != null && messages.size() > 0){
                    messages.clear();
                }

                if(newMessages != null && newMessages.size() > 0){
                    newMessages.clear();
                }

                loadMessageCount();
            }else{
                activity.dismissProgress();
                getView().getSwipeRefreshLayout().setRefreshing(false);
            }

            // renderList copies this page into messages according to its size.
            newMessages = response.data.ListObj;

            renderList();

        }else{
            handleError(code, FaceErrorMessages.prefixErrorMessage(code, response.msg == null ? UiUtils.getString(R.string.server_exception) : response.msg));
        }
    }

    //获取消息数量
    private void handleCountResponse(MessageCountResponse response) {

        int code = response.code;
        activity.dismissProgress();
        if(getView() == null){
            return;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);

        if(code == 200){
            if(response.data != null){
                response.data.size();
            }

        }else{
            handleError(code, FaceErrorMessages.prefixErrorMessage(code, response.msg == null ? UiUtils.getString(R.string.server_exception) : response.msg));
        }

    }

    /**
     * Page 0 builds a new adapter around messages, while later pages append to the same list. A
     * full page of 20 enables load-more and a shorter page disables it. An empty first page hides
     * the list.
     */
    public void renderList() {
        if(page == 0){
            if(newMessages == null || newMessages.size() == 0) {
                getView().getSwipeRefreshLayout().setVisibility(View.GONE);
            }else if(newMessages.size() < 20){
                getView().getSwipeRefreshLayout().setVisibility(View.VISIBLE);
                getView().getRefreshRecyclerView().setLoadMoreEnable(false);
                messages.addAll(newMessages);
                noticeAdapter = new NoticeMessageRecycleViewAdapter(activity, messages,"班级通知");
                getView().getRefreshRecyclerView().setAdapter(noticeAdapter);
            }else if(newMessages.size() == 20){
                getView().getSwipeRefreshLayout().setVisibility(View.VISIBLE);
                getView().getRefreshRecyclerView().setLoadMoreEnable(true);
                messages.addAll(newMessages);
                noticeAdapter = new NoticeMessageRecycleViewAdapter(activity, messages,"班级通知");

                getView().getRefreshRecyclerView().setAdapter(noticeAdapter);

            }
        }else{
            if(newMessages == null || newMessages.size() == 0) {
                getView().getRefreshRecyclerView().setLoadMoreEnable(false);
            }else if(newMessages.size() < 20){
                getView().getRefreshRecyclerView().setLoadMoreEnable(false);
                messages.addAll(newMessages);
            }else if(newMessages.size() == 20){
                getView().getRefreshRecyclerView().setLoadMoreEnable(true);
                messages.addAll(newMessages);
            }
            // Later pages always finish the load-more state, even when empty.
            getView().getRefreshRecyclerView().notifyDataChanged();
        }
    }

    private void handleCountError(Throwable throwable) {
        if(getView() == null){
            return;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);
        handleThrowable(throwable);
    }

    private void handleListError(Throwable throwable) {
        if(page > 0){
            page = page - 1;
        }
        activity.dismissProgress();
        if(getView() == null){
            return;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);
        handleThrowable(throwable);
    }

    public void loadNextPage(){
        page = page + 1;
        loadMessages(false);
    }

    public void reload(){
        page = 0;
        loadMessages(false);
    }

    public void loadMessages(boolean showProgress) {

        // The page size 20 must match the 20 checked in renderList.
        subscription = DirectorApi.getInstance().getPageMessage(SPUtils.getInstance().getString("userId"),2,page,20,-1,"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleListResponse(response), e->handleListError(e));

        if(showProgress) {
            activity.showDialogWithDismiss(UiUtils.getString(R.string.loading), this::onListCancel);
        }
    }

    /**
     * Replaces the shared subscription field, so onListCancel would then cancel this count
     * request. It uses the same userId and second argument 2 as the list request.
     */
    public void loadMessageCount() {

        subscription = DirectorApi.getInstance().getNoReadMsgCount(SPUtils.getInstance().getString("userId"),2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleCountResponse(response), e->handleCountError(e));
    }




}
