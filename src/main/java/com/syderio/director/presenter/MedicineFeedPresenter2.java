/*
 * Loads medicine-feeding records 20 at a time and shows them in a recycler panel that has
 * load-more. loadRecords sends a request for the current pageIndex, and loadNextPage and
 * refreshRecords change that index first. onRecordsLoaded passes the server's total to the hosting
 * activity and hands the page to showRecords. showRecords builds a new adapter on page 0 and
 * appends to the list on later pages.
 */
package com.syderio.director.presenter;

import android.view.View;

import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.data.MedicineFeedRecord;
import com.syderio.director.model.response.MedicineFeedRecordResponse;
import com.syderio.director.ui.activity.MedicineFeedRecordActivity;
import com.syderio.director.ui.adapter.MedicineFeedRecordRecycleAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.view.RefreshPanelViews;
import com.syderio.director.widget.dialog.LoadingDialog;

import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import rx.schedulers.Schedulers;

public class MedicineFeedPresenter2 extends BasePresenter<RefreshPanelViews> {
    /**
     * Zero-based page; loadNextPage raises it before the request, and a failed request lowers it
     * again so a retry asks for the same page.
     */
    int pageIndex = 0;
    MedicineFeedRecordRecycleAdapter adapter;

    /**
     * Every row shown so far, held by the current adapter; later pages are appended to this list.
     */
    List<MedicineFeedRecord> records = new ArrayList<>();
    List<MedicineFeedRecord> newRecords = new ArrayList<>();

    public MedicineFeedPresenter2(BaseActivity activity) {
        super(activity);
    }

    private void onRecordsLoaded(MedicineFeedRecordResponse response) {
        int code = response.code;
        activity.dismissProgress();

        if (getView() == null) {
            return;
        }

        getView().getRefreshLayout().setRefreshing(false);

        if (code == 200) {
            if (pageIndex == 0) {
                if (records != null && records.size() > 0) {
                    records.clear();
                }
                if (newRecords != null && newRecords.size() > 0) {
                    newRecords.clear();
                }
            } else {
                activity.dismissProgress();
                getView().getRefreshLayout().setRefreshing(false);
            }
            ((MedicineFeedRecordActivity) activity).setSureCount(response.data.Total);
            // The received page replaces the list object in newRecords; it is not copied into it.
            newRecords = response.data.ListObj;
            showRecords();
        } else {
            getView().getRefreshLayout().setRefreshing(false);
            String msg = response.msg;
            handleError(code, FaceErrorMessages.prefixErrorMessage(response.code, msg == null ? UiUtils.getString(2131887667) : msg));
        }
    }

    private void onRecordsError(Throwable error) {
        if (pageIndex > 0) {
            pageIndex--;
        }
        activity.dismissProgress();

        if (getView() == null) {
            return;
        }

        getView().getRefreshLayout().setRefreshing(false);
        handleThrowable(error);
    }

    private void cancelRequest(LoadingDialog dialog) {
        // loadRecords assigns subscription before it shows the dialog, so dismissing the dialog
        // cancels the latest request.
        this.subscription.unsubscribe();
    }

    public void loadRecords(boolean showDialog) {
        // Only pageIndex changes from call to call; the page size of 20 matches the size checks in
        // showRecords.
        this.subscription = DirectorApi.getInstance().getPageFeedMedicine("", "", "", 1, pageIndex, 20, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> this.onRecordsLoaded(response), error -> this.onRecordsError(error));

        if (showDialog) {
            activity.showDialogWithDismiss(UiUtils.getString(2131887511), dialog -> this.cancelRequest(dialog));
        }
    }

    public void loadNextPage() {
        pageIndex++;
        loadRecords(false);
    }

    public void refreshRecords() {
        pageIndex = 0;
        loadRecords(false);
    }

    public void showRecords() {
        if (pageIndex == 0) {
            // An empty first page makes the content layout visible and installs an adapter over a
            // new empty list, so no old rows remain.
            if (newRecords == null || newRecords.size() == 0) {
                getView().getContentLayout().setVisibility(View.VISIBLE);
                records = new ArrayList<>();
                adapter = new MedicineFeedRecordRecycleAdapter(activity, records, null);
                getView().getRecyclerPanel().setAdapter(adapter);
            } else if (newRecords.size() < 20) {
                getView().getContentLayout().setVisibility(View.GONE);
                getView().getRecyclerPanel().setLoadMoreEnable(false);
                records.addAll(newRecords);
                adapter = new MedicineFeedRecordRecycleAdapter(activity, records, null);
                getView().getRecyclerPanel().setAdapter(adapter);
            } else if (newRecords.size() == 20) {
                getView().getContentLayout().setVisibility(View.GONE);
                getView().getRecyclerPanel().setLoadMoreEnable(true);
                records.addAll(newRecords);
                adapter = new MedicineFeedRecordRecycleAdapter(activity, records, null);
                getView().getRecyclerPanel().setAdapter(adapter);
            }
        } else {
            // Later pages are appended to records, which the current adapter holds, and the panel
            // is then told that the data changed.
            if (newRecords == null || newRecords.size() == 0) {
                getView().getRecyclerPanel().setLoadMoreEnable(false);
            } else if (newRecords.size() < 20) {
                getView().getRecyclerPanel().setLoadMoreEnable(false);
                records.addAll(newRecords);
            } else if (newRecords.size() == 20) {
                getView().getRecyclerPanel().setLoadMoreEnable(true);
                records.addAll(newRecords);
            }
            getView().getRecyclerPanel().notifyDataChanged();
        }
    }
}
