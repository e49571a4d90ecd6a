/*
 * Pages through the message records of the user id in shared preferences, 20 per page, and shows
 * them in a recycler view with load-more. page is the zero-based page to request: reloadRecords
 * resets it to 0, loadNextPage advances it, and a failed request steps it back. onRecordsLoaded
 * clears the collected rows on page 0, stores the rows just received in newRecords and calls
 * showRecords, which appends them to records and uses their count to decide whether more pages may
 * exist. records is shared with the adapter, so later pages appear by appending and notifying
 * rather than through a new adapter.
 */
package com.syderio.director.presenter;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.data.MessageRecord;
import com.syderio.director.model.response.MessageRecordResponse;
import com.syderio.director.view.RefreshIconHolder;
import com.syderio.director.ui.adapter.MedicineMessageRecycleAdapyer;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MessageRecordPresenter extends BasePresenter<RefreshIconHolder> {
    /**
     * Zero-based index of the page most recently requested.
     */
    int page = 0;
    MedicineMessageRecycleAdapyer adapter;
    /**
     * All rows shown so far; the adapter is built on this same list.
     */
    List<MessageRecord> records = new ArrayList<>();
    /**
     * Rows of the latest response only; each response's list replaces it.
     */
    List<MessageRecord> newRecords = new ArrayList<>();

    public MessageRecordPresenter(BaseActivity activity) {
        super(activity);
    }

    private void onRecordsError(Throwable error) {
        // A failed load-more steps page back, so the next load-more asks for the same page again;
        // page 0 stays at 0.
        if (this.page > 0) --this.page;
        if (this.getView() == null) return;
        this.getView().getRefreshLayout().setRefreshing(false);
        this.handleThrowable(error);
    }

    private void cancelRequest(LoadingDialog loadingDialog) {
        // Stops the pending request so its result never reaches onRecordsLoaded.
        subscription.unsubscribe();
    }

    public void loadNextPage() {
        // The page is advanced before the request and is rolled back if the request fails.
        ++this.page;
        this.loadRecords(false);
    }

    public void reloadRecords() {
        // With page 0, onRecordsLoaded clears both lists and showRecords builds a new adapter.
        this.page = 0;
        this.loadRecords(false);
    }

    public void showRecords() {
        // The first page rebuilds the adapter; later pages only append to the shared list.
        if (this.page == 0) {
            if (this.newRecords != null && this.newRecords.size() != 0) {
                // Fewer than 20 rows (the page size passed in loadRecords) marks the last page and
                // disables load-more, while exactly 20 keeps it on; e.g. 45 records come as 20, 20
                // and 5, and the third page turns load-more off. A count above 20 matches neither
                // branch and nothing is appended.
                if (this.newRecords.size() < 20 && this.newRecords.size() > 0) {
                    this.getView().getRefreshLayout().setVisibility(View.VISIBLE);
                    this.getView().getIconView().setVisibility(View.GONE);
                    this.getView().getTitleView().setVisibility(View.GONE);
                    this.getView().getRecyclerView().setLoadMoreEnable(false);
                    this.records.addAll(this.newRecords);
                    this.adapter = new MedicineMessageRecycleAdapyer(this.activity, this.records);
                    this.getView().getRecyclerView().setAdapter(this.adapter);
                } else if (this.newRecords.size() == 20) {
                    this.getView().getRefreshLayout().setVisibility(View.VISIBLE);
                    this.getView().getIconView().setVisibility(View.GONE);
                    this.getView().getTitleView().setVisibility(View.GONE);
                    this.getView().getRecyclerView().setLoadMoreEnable(true);
                    this.records.addAll(this.newRecords);
                    this.adapter = new MedicineMessageRecycleAdapyer(this.activity, this.records);
                    this.getView().getRecyclerView().setAdapter(this.adapter);
                }
            } else {
                // An empty first page shows the icon and title in place of the list.
                this.getView().getIconView().setVisibility(View.VISIBLE);
                this.getView().getTitleView().setVisibility(View.VISIBLE);
                this.getView().getRefreshLayout().setVisibility(View.GONE);
            }
        } else {
            // Later pages append to the list the existing adapter already holds.
            if (this.newRecords != null && this.newRecords.size() != 0) {
                if (this.newRecords.size() < 20 && this.newRecords.size() > 0) {
                    this.getView().getRecyclerView().setLoadMoreEnable(false);
                    this.records.addAll(this.newRecords);
                } else if (this.newRecords.size() == 20) {
                    this.getView().getRecyclerView().setLoadMoreEnable(true);
                    this.records.addAll(this.newRecords);
                }
            } else {
                // An empty later page stops further load-more.
                this.getView().getRecyclerView().setLoadMoreEnable(false);
            }
            // The adapter is notified after appending, since it was not replaced.
            this.getView().getRecyclerView().notifyDataChanged();
        }
    }

    public void loadRecords(boolean showDialog) {
        // The 20 here is the page size that showRecords compares against.
        this.subscription = DirectorApi
                .getInstance().getPageMessage(SPUtils.getInstance().getString("userId"), 4, page, 20, -1, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> this.onRecordsLoaded(res), ex -> this.onRecordsError(ex));
        // loadNextPage and reloadRecords both pass false, so those loads show no dialog.
        if (showDialog) {
            this.activity.showDialogWithDismiss(UiUtils.getString(R.string.loading), this::cancelRequest);
        }
    }

    private void onRecordsLoaded(MessageRecordResponse response) {
        int code = response.code;
        // The progress dialog is dismissed even if the view has been detached.
        this.activity.dismissProgress();
        if (this.getView() == null) return;
        this.getView().getRefreshLayout().setRefreshing(false);
        if (code == 200) {
            // On page 0 both lists are emptied before the new rows arrive, so a reload replaces
            // rows rather than adding to them.
            if (this.page == 0) {
                if (this.records != null && this.records.size() > 0) {
                    this.records.clear();
                }
                if (this.newRecords != null && this.newRecords.size() > 0) {
                    this.newRecords.clear();
                }
            }
            // The response list replaces newRecords; a null ListObj makes showRecords treat the
            // page as empty.
            this.newRecords = response.data.ListObj;
            this.showRecords();
        } else {
            // A server error on a later page also steps page back.
            if (this.page > 0) --this.page;
            this.handleError(code, FaceErrorMessages.prefixErrorMessage(code, response.msg != null ? response.msg : UiUtils.getString(R.string.network_error)));
        }
    }
}
