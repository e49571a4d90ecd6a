package com.syderio.director.presenter;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.MessageEventMessageLoadNextFragment;
import com.syderio.director.model.data.MessageRecord;
import com.syderio.director.model.response.MessageCountResponse;
import com.syderio.director.model.response.MessageRecordResponse;
import com.syderio.director.view.SimpleRefreshHolder;
import com.syderio.director.ui.activity.NoticeMessageMainActivity;
import com.syderio.director.ui.adapter.NoticeMessageRecycleViewAdapter;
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
 * Pages notices 20 at a time, passing 1 where SystemMessagePresenter passes 0. pageIndex starts at
 * 0. messages holds every page shown, and newMessages holds the last page received.
 */
public class NoticeMessagePresenter extends BasePresenter<SimpleRefreshHolder> {

    int pageIndex = 0;
    NoticeMessageRecycleViewAdapter adapter;
    List<MessageRecord> messages = new ArrayList<>();
    List<MessageRecord> newMessages = new ArrayList<>();

    public NoticeMessagePresenter(BaseActivity activity) {
        super(activity);
    }

    public void loadNextPage() {
        // The index advances before the request and is rolled back if the request fails.
        pageIndex += 1;
        loadMessages(false);
    }


    public void refreshMessages() {
        pageIndex = 0;
        loadMessages(false);
    }

    public void bindMessages() {
        // A page of exactly 20 enables load-more, and fewer marks the last page. A page larger
        // than 20 matches no branch and changes nothing. Page 0 builds a new adapter over
        // messages, and later pages append to that same list.
        if (pageIndex == 0) {
            if (newMessages == null || newMessages.size() == 0) {
                getView().getRefreshLayout().setVisibility(View.GONE);
            } else if (newMessages.size() < 20) {
                getView().getRefreshLayout().setVisibility(View.VISIBLE);
                getView().getRecyclerView().setLoadMoreEnable(false);

                messages.addAll(newMessages);
                adapter = new NoticeMessageRecycleViewAdapter(activity, messages, "校园公告");
                getView().getRecyclerView().setAdapter(adapter);
            } else if (newMessages.size() == 20) {
                getView().getRefreshLayout().setVisibility(View.VISIBLE);
                getView().getRecyclerView().setLoadMoreEnable(true);

                messages.addAll(newMessages);
                adapter = new NoticeMessageRecycleViewAdapter(activity, messages, "校园公告");
                getView().getRecyclerView().setAdapter(adapter);
            }
        } else {
            if (newMessages == null || newMessages.size() == 0) {
                getView().getRecyclerView().setLoadMoreEnable(false);
            } else if (newMessages.size() < 20) {
                getView().getRecyclerView().setLoadMoreEnable(false);

                messages.addAll(newMessages);
            } else if (newMessages.size() == 20) {
                getView().getRecyclerView().setLoadMoreEnable(true);

                messages.addAll(newMessages);
            }
            // Runs for every later page, whichever branch was taken.
            getView().getRecyclerView().notifyDataChanged();
        }
    }

    public void loadMessages(boolean showDialog) {
        // The page size 20 must match the 20 checked in bindMessages.
        subscription = DirectorApi.getInstance().getPageMessage(SPUtils.getInstance().getString("userId"), 1, pageIndex, 20, -1, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onMessagesLoaded, this::onMessagesFailed);
        if (showDialog) {
            activity.showDialogWithDismiss(UiUtils.getString(R.string.text_loading), this::onCancel);
        }
    }

    /***处理分页消息*/
    private void onMessagesLoaded(MessageRecordResponse response) {
        int code = response.code;
        activity.dismissProgress();
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        if (code == 200) {
            // On page 0 both lists are cleared before binding, so a refresh replaces the list
            // instead of appending. The unread count is reloaded as well.
            if (pageIndex == 0) {
                if (messages != null && messages.size() > 0) {
                    messages.clear();
                }
                if (newMessages != null && newMessages.size() > 0) {
                    newMessages.clear();
                }
                // 获取消息的未读数量
                loadUnreadCount();
            } else {
                activity.dismissProgress();
                getView().getRefreshLayout().setRefreshing(false);
            }
            // The response list may be null, and bindMessages treats null as empty.
            newMessages = response.data.ListObj;
            bindMessages();
        } else {
            handleError(code, FaceErrorMessages.prefixErrorMessage(response.code, response.msg != null ? response.msg : UiUtils.getString(R.string.data_exception)));
        }
    }


    private void onMessagesFailed(Throwable throwable) {
        if (pageIndex > 0) {
            pageIndex -= 1;
        }
        activity.dismissProgress();
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        handleThrowable(throwable);
    }

    private void onCancel(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    public void loadUnreadCount() {
        // This overwrites subscription, so a later dialog cancel stops this request rather than
        // the page request.
        subscription = DirectorApi.getInstance().getNoReadMsgCount(SPUtils.getInstance().getString("userId"), 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUnreadCountLoaded, this::onUnreadCountFailed);
    }

    private void onUnreadCountLoaded(MessageCountResponse response) {
        int code = response.code;

        activity.dismissProgress();
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        // Posted on every response before the code check, including non-200 codes.
        EventBus.getDefault().post(new MessageEventMessageLoadNextFragment(0));

        if (code == 200) {
            // Only the first entry's count is used. The cast requires the activity to be a
            // NoticeMessageMainActivity.
            if (response.data != null && response.data.size() > 0) {
                ((NoticeMessageMainActivity)(activity)).setFirstCount(response.data.get(0).NoReadCount);
            }
        } else {
            handleError(code, FaceErrorMessages.prefixErrorMessage(response.code, response.msg != null ? response.msg : UiUtils.getString(R.string.data_exception)));
        }
    }

    private void onUnreadCountFailed(Throwable throwable) {
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        handleThrowable(throwable);
    }
}
