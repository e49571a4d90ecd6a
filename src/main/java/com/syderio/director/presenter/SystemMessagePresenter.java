/*
 * Loads the user's system messages in pages of 20, shows them in the view's load-more list, and
 * marks single messages as read. pageIndex is shared by loading, paging and failure handling: page
 * 0 rebuilds the list from scratch, later pages append to messages and notify the list. A full
 * page of 20 keeps load-more enabled; a shorter page turns it off. An empty first page shows the
 * icon and title instead of the list.
 */
package com.syderio.director.presenter;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.data.MessageRecord;
import com.syderio.director.model.response.MessageRecordResponse;
import com.syderio.director.view.IconRowHolder4;
import com.syderio.director.ui.adapter.SystemMessageRecycleAdapyer;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SystemMessagePresenter extends BasePresenter<IconRowHolder4> {

    /**
     * Zero-based page number sent with each request; refreshMessages resets it, loadNextPage
     * advances it.
     */
    int pageIndex = 0;
    SystemMessageRecycleAdapyer adapter;
    /**
     * Accumulates every page loaded since the last reset; the adapter is built over this list.
     */
    List<MessageRecord> messages = new ArrayList<>();
    /**
     * Holds only the latest page as returned by the response.
     */
    List<MessageRecord> newMessages = new ArrayList<>();

    public SystemMessagePresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * 标记为已读，传递参数messageId
     */
    public void markRead(String messageId) {
        // Reuses the shared subscription field, so a later dialog cancel unsubscribes whichever
        // request was started last.
        subscription = DirectorApi.getInstance().readMessage(messageId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                }, this::handleThrowable);
    }

    /**
     * 查询系统消息
     */
    public void loadMessages(boolean showDialog) {
        // The user id is read from shared preferences on every call; 20 is the page size the
        // 20-item checks below rely on.
        subscription = DirectorApi.getInstance().getPageMessage(SPUtils.getInstance().getString("userId"), 0, pageIndex, 20, -1, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onMessagesLoaded, this::onMessagesFailed);
        if (showDialog) {
            activity.showDialogWithDismiss(UiUtils.getString(R.string.text_loading), this::onCancel);
        }
    }

    /**
     * 处理消息
     */
    private void onMessagesLoaded(MessageRecordResponse response) {
        int code = response.code;
        // Dismissed before the view check so the dialog never outlives a detached view.
        activity.dismissProgress();
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        if (code == 200) {
            // On the first page old results are cleared before the new page is bound.
            if (pageIndex == 0) {
                if (messages != null && messages.size() > 0) {
                    messages.clear();
                }
                if (newMessages != null && newMessages.size() > 0) {
                    newMessages.clear();
                }
            }
            newMessages = response.data.ListObj;
            bindMessages();
        } else {
            handleError(code, FaceErrorMessages.prefixErrorMessage(response.code, response.msg != null ? response.msg : UiUtils.getString(R.string.data_exception)));
        }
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

    /**
     * 消息的分页展示
     */
    public void bindMessages() {
        // A full page of 20 means more may exist; fewer means the last page, so load-more is
        // switched off.
        if (pageIndex == 0) {
            if (newMessages == null || newMessages.size() == 0) {
                getView().getIconView().setVisibility(View.VISIBLE);
                getView().getTitleView().setVisibility(View.VISIBLE);
                getView().getRefreshLayout().setVisibility(View.GONE);
            } else if (newMessages.size() < 20 && newMessages.size() > 0) {
                getView().getRefreshLayout().setVisibility(View.VISIBLE);
                getView().getIconView().setVisibility(View.GONE);
                getView().getTitleView().setVisibility(View.GONE);
                getView().getRecyclerView().setLoadMoreEnable(false);

                messages.addAll(newMessages);
                // Page 0 gets a new adapter over the accumulated list; later pages only append and
                // notify.
                adapter = new SystemMessageRecycleAdapyer(activity, messages);
                getView().getRecyclerView().setAdapter(adapter);
            } else if (newMessages.size() == 20) {
                getView().getRefreshLayout().setVisibility(View.VISIBLE);
                getView().getIconView().setVisibility(View.GONE);
                getView().getTitleView().setVisibility(View.GONE);
                getView().getRecyclerView().setLoadMoreEnable(true);

                messages.addAll(newMessages);
                adapter = new SystemMessageRecycleAdapyer(activity, messages);
                getView().getRecyclerView().setAdapter(adapter);
            }
        } else {
            // A later page that comes back empty turns off load-more and leaves the list as it is.
            if (newMessages == null || newMessages.size() == 0) {
                getView().getRecyclerView().setLoadMoreEnable(false);
            } else if (newMessages.size() < 20 && newMessages.size() > 0) {
                getView().getRecyclerView().setLoadMoreEnable(false);

                messages.addAll(newMessages);
            } else if (newMessages.size() == 20) {
                getView().getRecyclerView().setLoadMoreEnable(true);

                messages.addAll(newMessages);
            }
            // Notifies the view after every later page, including an empty one.
            getView().getRecyclerView().notifyDataChanged();
        }
    }


    private void onMessagesFailed(Throwable throwable) {
        // Page 0 is never decremented, so a failed refresh stays on the first page.
        if (pageIndex > 0) {
            pageIndex -= 1;
        }
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        handleThrowable(throwable);
    }

    private void onCancel(LoadingDialog dialog) {
        subscription.unsubscribe();
    }
}
