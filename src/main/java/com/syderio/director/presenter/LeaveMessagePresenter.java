/*
 * Pages leave messages for the stored user, 20 per request, into a list that grows as the user
 * loads more. Each response lands in pageMessages, and showMessages appends it to allMessages,
 * which backs the adapter, and turns load-more on or off by whether the page was full. pageIndex
 * is shared state: loadNextPage advances it before the request, reloadMessages resets it, and
 * failures step it back. On page 0 the stored lists are cleared before the new page is shown, so a
 * reload replaces rows rather than adding to them.
 */
package com.syderio.director.presenter;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.data.MessageRecord;
import com.syderio.director.model.response.MessageRecordResponse;
import com.syderio.director.view.ImageRefreshPageViews;
import com.syderio.director.ui.adapter.LeaveMessageRecycleAdapyer;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LeaveMessagePresenter extends BasePresenter<ImageRefreshPageViews> {

    /**
     * Built on page 0 around allMessages. Later pages add to allMessages and only ask the recycler
     * view to refresh, without creating a new adapter.
     */
    LeaveMessageRecycleAdapyer messageAdapter;

    /**
     * 从第几页开始
     */
    int pageIndex = 0;

    /**
     * 总列表
     */
    List<MessageRecord> allMessages = new ArrayList<>();

    /**
     * 分页列表
     */
    List<MessageRecord> pageMessages = new ArrayList<>();

    public LeaveMessagePresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * 加载下一页
     */
    public void loadNextPage() {
        pageIndex++;
        loadMessages(false);
    }

    public void reloadMessages() {
        pageIndex = 0;
        loadMessages(false);
    }

    /**
     * A full page of 20 turns load-more on, and a shorter non-empty page turns it off; for
     * example, a first page of 12 shows the list with load-more off. An empty first page hides the
     * list and shows the image and hint instead. An empty later page just turns load-more off. A
     * size above 20 takes neither branch.
     */
    public void showMessages() {
        if (pageIndex == 0) {
            if (pageMessages != null && pageMessages.size() != 0) {
                if (pageMessages.size() < 20 && pageMessages.size() > 0) {
                    getView().getRefreshLayout().setVisibility(View.VISIBLE);
                    getView().getImageView().setVisibility(View.GONE);
                    getView().getEmptyHintView().setVisibility(View.GONE);
                    getView().getRecyclerView().setLoadMoreEnable(false);
                    allMessages.addAll(pageMessages);
                    messageAdapter = new LeaveMessageRecycleAdapyer(activity, allMessages);
                    getView().getRecyclerView().setAdapter(messageAdapter);
                } else if (pageMessages.size() == 20) {
                    getView().getRefreshLayout().setVisibility(View.VISIBLE);
                    getView().getImageView().setVisibility(View.GONE);
                    getView().getEmptyHintView().setVisibility(View.GONE);
                    getView().getRecyclerView().setLoadMoreEnable(true);
                    allMessages.addAll(pageMessages);
                    messageAdapter = new LeaveMessageRecycleAdapyer(activity, allMessages);
                    getView().getRecyclerView().setAdapter(messageAdapter);
                }
            } else {
                getView().getImageView().setVisibility(View.VISIBLE);
                getView().getEmptyHintView().setVisibility(View.VISIBLE);
                getView().getRefreshLayout().setVisibility(View.GONE);
            }
        } else {
            if (pageMessages != null && pageMessages.size() != 0) {
                if (pageMessages.size() < 20 && pageMessages.size() > 0) {
                    getView().getRecyclerView().setLoadMoreEnable(false);
                    allMessages.addAll(pageMessages);
                } else if (pageMessages.size() == 20) {
                    getView().getRecyclerView().setLoadMoreEnable(true);
                    allMessages.addAll(pageMessages);
                }
            } else {
                getView().getRecyclerView().setLoadMoreEnable(false);
            }
            // Runs for every later page, including empty ones.
            getView().getRecyclerView().notifyDataChanged();
        }
    }

    /**
     * 加载请假消息
     */
    public void loadMessages(boolean showLoading) {
        // Sends the user id stored under "userId", the current page and a page size of 20, which
        // matches the full-page check in showMessages; the other arguments are fixed.
        subscription = DirectorApi.getInstance().getPageMessage(SPUtils.getInstance().getString("userId"), 6, pageIndex, 20, -1, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleMessageResponse(response), throwable -> handleMessageError(throwable));
        if (showLoading) {
            // Dismissing the loading dialog cancels the request.
            activity.showDialogWithDismiss(UiUtils.getString(2131887511), dialog -> {
                cancelMessageRequest(dialog);
            });
        }
    }

    /**
     * The progress dialog is dismissed before the view check. On 200, page 0 clears allMessages
     * before showMessages appends, so a reload does not duplicate rows, and pageMessages is then
     * replaced by the response list. Any other code steps the page back and reports the prefixed
     * error.
     */
    private void handleMessageResponse(MessageRecordResponse response) {
        int code = response.code;
        activity.dismissProgress();
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        if (code == 200) {
            if (pageIndex == 0 && allMessages != null && allMessages.size() > 0) {
                allMessages.clear();
            }
            if (pageIndex == 0 && pageMessages != null && pageMessages.size() > 0) {
                pageMessages.clear();
            }
            pageMessages = response.data.ListObj;
            showMessages();

        } else {
            if (pageIndex > 0) {
                pageIndex--;
            }
            code = response.code;
            String message = FaceErrorMessages.prefixErrorMessage(code, response.msg == null ? UiUtils.getString(2131887667) : response.msg);
            handleError(code, message);
        }
    }

    /**
     * The page is stepped back before the view check, so the index stays consistent even when the
     * screen is gone.
     */
    private void handleMessageError(Throwable throwable) {
        if (pageIndex > 0) {
            pageIndex--;
        }
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        handleThrowable(throwable);
    }

    private void cancelMessageRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

}
