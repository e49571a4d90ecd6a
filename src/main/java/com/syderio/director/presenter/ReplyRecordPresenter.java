/*
 * Loads one page of feedback reply records and shows either the list or an empty state.
 * loadReplies starts the request, optionally with a cancellable wait dialog. onReplyRecordsLoaded
 * then installs a fresh ReplyRecordAdapter or reveals the icon and title. Failures stop the
 * refresh spinner before the shared error handling runs.
 */
package com.syderio.director.presenter;

import android.view.View;

import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.MessageFinishedEvent;
import com.syderio.director.model.bean.ReplyRecord;
import com.syderio.director.model.response.RecycleRecordResponse;
import com.syderio.director.view.IconTitleHolder;
import com.syderio.director.ui.adapter.ReplyRecordAdapter;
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

public class ReplyRecordPresenter extends BasePresenter<IconTitleHolder> {

    List<ReplyRecord>replyRecords = new ArrayList<>();
    ReplyRecordAdapter replyAdapter;

    public ReplyRecordPresenter(BaseActivity activity){
        super(activity);
    }

    /**
     * Progress is dismissed before the view check, so it closes even when the view is gone;
     * MessageFinishedEvent is posted for every response that reaches a live view, success or not.
     */
    private void onReplyRecordsLoaded(RecycleRecordResponse resp){
        int code = resp.code;
        activity.dismissProgress();
        if(getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);
        EventBus.getDefault().post(new MessageFinishedEvent("finished"));
        if(code == 200){
            // A non-empty list hides the icon and title and shows the divider; a new adapter is
            // built on each load instead of updating the old one.
            if(resp.data.ListObj != null && resp.data.ListObj.size() != 0){
                getView().getIconImage().setVisibility(View.INVISIBLE);
                getView().getTitleView().setVisibility(View.INVISIBLE);
                getView().getDividerView().setVisibility(View.VISIBLE);
                replyRecords = resp.data.ListObj;
                replyAdapter = new ReplyRecordAdapter(activity,replyRecords);
                getView().getRecyclerView().setAdapter(replyAdapter);
            }else{
                getView().getIconImage().setVisibility(View.VISIBLE);
                getView().getTitleView().setVisibility(View.VISIBLE);
                getView().getDividerView().setVisibility(View.GONE);
            }
        }else{
            String message = resp.msg;
            if (message == null) {
                message = UiUtils.getString(R.string.server_error);
            }
            handleError(code, FaceErrorMessages.prefixErrorMessage(resp.code, message));
        }
    }

    /**
     * Stops the spinner only while the view exists; without a view, handleThrowable is not
     * reached.
     */
    private void onLoadError(Throwable error){
        if(getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);
        handleThrowable(error);
    }

    /**
     * Dialog dismissal unsubscribes the most recent request held in the shared subscription.
     */
    private void cancelLoad(LoadingDialog loadingDialog){
        subscription.unsubscribe();
    }

    public void loadReplies(boolean isShowDialog){
        subscription = DirectorApi.getInstance().getPageFeedBack(3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp->onReplyRecordsLoaded(resp),error->onLoadError(error));
        if(isShowDialog) {
            activity.showDialogWithDismiss(UiUtils.getString(R.string.wait), this::cancelLoad);
        }
    }
}
