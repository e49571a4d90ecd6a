/*
 * Pages through the user's feeder messages twenty at a time and shows them in a recycler panel
 * with pull-to-refresh and load-more. requestMessages starts the call with the stored "userId" and
 * the shared pageIndex; handleMessageResponse clears the lists on page 0 and passes the page to
 * refreshList, which toggles the empty state and load-more. refresh resets pageIndex to 0 and
 * loadNextPage advances it before each request.
 */
package com.syderio.director.presenter;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.data.MessageRecord;
import com.syderio.director.model.response.MessageRecordResponse;
import com.syderio.director.ui.adapter.FeederMessageRecycleAdapyer;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.view.ImageRefreshViews;
import com.syderio.director.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FeederMessagePresenter extends BasePresenter<ImageRefreshViews> {

    /**
     * Zero-based page sent to the API; 0 means the list is rebuilt.
     */
    int pageIndex = 0;

    /**
     * All messages loaded so far; the adapter is created over this list.
     */
    List<MessageRecord> messageList = new ArrayList<>();
    /**
     * Only the latest page, read by refreshList.
     */
    List<MessageRecord> newMessages = new ArrayList<>();
    FeederMessageRecycleAdapyer messageAdapter;

    public FeederMessagePresenter(BaseActivity activity) {
        super(activity);
    }

    public void requestMessages(boolean isFirstLoad) {
        // The 5, -1 and "" arguments are the same on every page; only pageIndex changes, with 20
        // rows asked for each time.
        subscription = DirectorApi.getInstance().getPageMessage(SPUtils.getInstance().getString("userId"), 5, pageIndex, 20, -1, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleMessageResponse(response), e -> onLoadError(e));

        if (isFirstLoad) {
            activity.showDialogWithDismiss(UiUtils.getString(2131887511), this::cancelLoading);
        }
    }

    private void handleMessageResponse(MessageRecordResponse response) {
        int resultCode = response.code;

        activity.dismissProgress();
        // Progress closes before the view check, so it is dismissed even when nothing else is
        // updated.
        if (getView() == null) return;

        getView().getRefreshLayout().setRefreshing(false);

        if (resultCode == 200) {
            if (pageIndex == 0) {
                if (messageList != null && messageList.size() > 0) messageList.clear();
                if (newMessages != null && newMessages.size() > 0) newMessages.clear();
            }

            newMessages = response.data.ListObj;

            refreshList();

        } else {
            handleError(resultCode, FaceErrorMessages.prefixErrorMessage(response.code,
                    response.msg == null ? UiUtils.getString(2131887667) : response.msg));
        }
    }

    public void refreshList() {
        if (pageIndex == 0) {
            // An empty first page hides the refresh layout and shows the icon and title as the
            // empty state.
            if (newMessages == null || newMessages.size() == 0) {
                getView().getIconImage().setVisibility(View.VISIBLE);
                getView().getTitleText().setVisibility(View.VISIBLE);
                getView().getRefreshLayout().setVisibility(View.GONE);

            } else if (newMessages.size()<20&&newMessages.size()>0) {
                getView().getRefreshLayout().setVisibility(View.VISIBLE);
                getView().getIconImage().setVisibility(View.GONE);
                getView().getTitleText().setVisibility(View.GONE);
                getView().getRecyclerPanel().setLoadMoreEnable(false);

                messageList.addAll(newMessages);

                // Each first page makes a new adapter; later pages reuse it through
                // notifyDataChanged.
                messageAdapter = new FeederMessageRecycleAdapyer(activity,messageList);
                getView().getRecyclerPanel().setAdapter(messageAdapter);

            } else if (newMessages.size()== 20) {
                getView().getRefreshLayout().setVisibility(View.VISIBLE);
                getView().getIconImage().setVisibility(View.GONE);
                getView().getTitleText().setVisibility(View.GONE);
                getView().getRecyclerPanel().setLoadMoreEnable(true);

                messageList.addAll(newMessages);

                messageAdapter = new FeederMessageRecycleAdapyer(activity,messageList);
                getView().getRecyclerPanel().setAdapter(messageAdapter);

            }
        } else {
            // An empty later page turns load-more off without changing the list.
            if (newMessages == null || newMessages.size() == 0) {
                getView().getRecyclerPanel().setLoadMoreEnable(false);

            } else if (newMessages.size()<20&&newMessages.size()>0) {
                getView().getRecyclerPanel().setLoadMoreEnable(false);

                messageList.addAll(newMessages);

            } else if (newMessages.size()==20) {
                getView().getRecyclerPanel().setLoadMoreEnable(true);

                messageList.addAll(newMessages);

            }
            // Runs for every later page, including an empty one, so the panel redraws from
            // messageList.
            getView().getRecyclerPanel().notifyDataChanged();
        }
    }

    private void onLoadError(Throwable e) {
        // A failed later page is requested again on the next load-more.
        if (pageIndex > 0) pageIndex--;
        // If the view is gone, nothing else runs, not even handleThrowable.
        if (getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);

        handleThrowable(e);
    }

    private void cancelLoading(LoadingDialog dialog) {
        subscription.unsubscribe();
    }


    /**
     * Increments before requesting; if that call throws, onLoadError takes the increment back.
     */
    public void loadNextPage() {
        pageIndex++;
        requestMessages(false);
    }

    /**
     * Clears nothing itself; the lists are cleared once page 0 answers, so old rows stay visible
     * until then.
     */
    public void refresh() {
        pageIndex = 0;
        requestMessages(false);
    }
}
