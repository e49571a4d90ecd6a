/*
 * Searches notice receivers by keyword in pages of 20 and shows them in a refreshable list whose
 * adapter also receives the type. loadReceivers stores keyword and type and turns the type into
 * the receiveFlag and readFlag pair sent with the request. loadMore and refresh reuse the stored
 * values with a changed pageNo. Responses arrive on the main thread, report the total to the host
 * activity, and pass through updateList. updateList builds a new adapter on page 0 and appends to
 * the shared receivers list afterwards.
 */
package com.syderio.director.presenter;

import android.view.View;

import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.MessageEventMessageLoadNextFragment;
import com.syderio.director.model.response.GetNoticeReceiversResponse;
import com.syderio.director.ui.activity.NoticeReceiveMainActivity;
import com.syderio.director.ui.adapter.NoticeReceiveRecycleAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.view.SimpleRefreshViews;
import com.syderio.director.widget.dialog.LoadingDialog;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NoticeReceivePresenter2 extends BasePresenter<SimpleRefreshViews> {
    /**
     * Zero-based page index. loadMore raises it, and either failure path lowers it again so the
     * failed page is asked for again.
     */
    int pageNo = 0;
    List<GetNoticeReceiversResponse.NoticeReceiver> responseReceivers = new ArrayList<>();
    List<GetNoticeReceiversResponse.NoticeReceiver> receivers = new ArrayList<>();
    /**
     * Sent together with readFlag. A type other than 0, 1 or 2 leaves the pair from the previous
     * call in place, which is 0 and 0 before any call.
     */
    int receiveFlag;
    int readFlag;
    NoticeReceiveRecycleAdapter adapter;
    private String keyword;
    private int type;

    public NoticeReceivePresenter2(BaseActivity activity) {
        super(activity);
    }

    /**
     * Example: type 0 sends receiveFlag 0 and readFlag -1. Types 1 and 2 both send -1 and 0, and
     * differ only through the type handed to the adapter. Results reach the callbacks through the
     * main-thread scheduler, after the dialog below is shown.
     */
    public void loadReceivers(boolean showProgress, String keyword, int type) {
        this.keyword = keyword;
        this.type = type;
        if (type == 0) {
            receiveFlag = 0;
            readFlag = -1;
        } else if (type == 1 || type == 2) {
            receiveFlag = -1;
            readFlag = 0;
        }
        subscription = DirectorApi.getInstance().getNoticeReceivers(pageNo, 20, keyword, receiveFlag, readFlag)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoadResponse, this::onLoadError);
        if (showProgress) {
            activity.showDialogWithDismiss(UiUtils.getString(R.string.loading_data), this::cancelRequest);
        }
    }

    /**
     * Relies on loadReceivers having run first; otherwise keyword is null and type is 0.
     */
    public void loadMore() {
        pageNo++;
        loadReceivers(false, keyword, type);
    }

    /**
     * Any response that reaches an attached view posts MessageEventMessageLoadNextFragment(0),
     * success or not. A 200 with null data changes nothing else. A non-200 code rolls back pageNo
     * and reports the server message, or the unknown-error text when msg is null.
     */
    private void onLoadResponse(GetNoticeReceiversResponse response) {
        int code = response.code;
        activity.dismissProgress();
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        EventBus.getDefault().post(new MessageEventMessageLoadNextFragment(0));
        if (code == 200) {
            if (response.data != null) {
                ((NoticeReceiveMainActivity) activity).setFirstCount(response.data.Total);
                // On the first page both lists are emptied, so new results replace the old ones
                // instead of extending them.
                if (pageNo == 0) {
                    if (null != receivers && receivers.size() > 0) {
                        receivers.clear();
                    }
                    if (null != responseReceivers && responseReceivers.size() > 0) {
                        responseReceivers.clear();
                    }
                }
                responseReceivers = response.data.ListObj;
                updateList();
            }
        } else {
            if (pageNo > 0) {
                pageNo--;
            }
            handleError(code, FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(R.string.unknown_error) : response.msg));
        }
    }

    /**
     * Progress is dismissed here too, and the counter is rolled back, both before the view check.
     */
    private void onLoadError(Throwable e) {
        if (pageNo > 0) {
            pageNo--;
        }
        activity.dismissProgress();
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        handleThrowable(e);
    }

    /**
     * Dismiss callback of the loading dialog; unsubscribing stops the pending request's callbacks.
     */
    private void cancelRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    public void refresh() {
        pageNo = 0;
        loadReceivers(false, keyword, type);
    }

    /**
     * On page 0, an empty result hides the whole refresh layout and sets no new adapter. Otherwise
     * a fresh adapter is built over receivers with the stored type. Later pages append and notify.
     * Load-more stays on only after a page of exactly 20.
     */
    public void updateList() {
        if (pageNo == 0) {//第一页
            if (null == responseReceivers || responseReceivers.size() == 0) {
                getView().getRefreshLayout().setVisibility(View.GONE);

            } else if (responseReceivers.size() < 20) {//不足20条数据一页
                getView().getRefreshLayout().setVisibility(View.VISIBLE);
                getView().getRecyclerPanel().setLoadMoreEnable(false);
                receivers.addAll(responseReceivers);
                adapter = new NoticeReceiveRecycleAdapter(activity, receivers, type);
                getView().getRecyclerPanel().setAdapter(adapter);
            } else if (responseReceivers.size() == 20) {//又一页
                getView().getRefreshLayout().setVisibility(View.VISIBLE);
                getView().getRecyclerPanel().setLoadMoreEnable(true);
                receivers.addAll(responseReceivers);
                adapter = new NoticeReceiveRecycleAdapter(activity, receivers, type);
                getView().getRecyclerPanel().setAdapter(adapter);
            }
        } else {//不是第一页
            if (null == responseReceivers || responseReceivers.size() == 0) {
                getView().getRecyclerPanel().setLoadMoreEnable(false);
            } else if (responseReceivers.size() < 20) {//不足20条数据一页
                getView().getRecyclerPanel().setLoadMoreEnable(false);
                receivers.addAll(responseReceivers);
            } else if (responseReceivers.size() == 20) {//又一页
                getView().getRecyclerPanel().setLoadMoreEnable(true);
                receivers.addAll(responseReceivers);
            }
            getView().getRecyclerPanel().notifyDataChanged();
        }
    }
}
