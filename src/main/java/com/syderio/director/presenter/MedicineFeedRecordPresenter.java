/*
 * Shows a paged list of medicine feed records and lets the user confirm that a feed was done.
 * loadRecords requests page pageIndex with 20 records: refreshRecords resets pageIndex to 0 and
 * loadNextPage advances it. onRecordsResponse clears the list for page 0, then updateRecordList
 * appends the new page and decides whether more can load. Confirming goes through
 * confirmFeedMedicine's two-button dialog, then feedMedicine sends the request and onFeedResponse
 * removes the row and lowers the activity's count. Record responses and successful feeds post a
 * finished_medicine_record event on EventBus.
 */
package com.syderio.director.presenter;

import android.view.View;

import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.MessageFinishedEvent;
import com.syderio.director.model.data.MedicineFeedRecord;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.model.response.MedicineFeedRecordResponse;
import com.syderio.director.view.RefreshContentViews;
import com.syderio.director.ui.activity.MedicineFeedRecordActivity;
import com.syderio.director.ui.adapter.MedicineFeedRecordRecycleAdapter;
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

public class MedicineFeedRecordPresenter extends BasePresenter<RefreshContentViews> {

    MedicineFeedRecordRecycleAdapter recordAdapter;
    /**
     * Zero-based page sent to the server. onRecordsError steps it back after a failed next-page
     * load, so the same page is requested again.
     */
    int pageIndex = 0;
    /**
     * Rows backing the adapter. Later pages are appended to this same list in place; it is
     * replaced with a new list only when page 0 comes back empty.
     */
    List<MedicineFeedRecord> records = new ArrayList<MedicineFeedRecord>();
    /**
     * The most recent page, replaced by each successful response's ListObj and copied into records
     * by updateRecordList.
     */
    List<MedicineFeedRecord> newPageRecords = new ArrayList<>();


    public MedicineFeedRecordPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * Only reachable when loadRecords was called with showLoading true.
     */
    private void cancelRecordsRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Confirm button: closes the dialog, then sends the feed for the row index captured when the
     * dialog was opened.
     */
    private void onConfirmFeed(int index, View v) {
        activity.dismissDialog();
        feedMedicine(index);
    }

    private void onCancelFeed(View view) {
        activity.dismissDialog();
    }

    /**
     * index is the record's current row position when the response arrives, or -1 if it is no longer
     * listed. On success that row is removed and the rows after it are rebound.
     */
    private void onFeedResponse(int index, CustomResponse response) {
        int errorCode = response.code;
        activity.dismissProgress();
        if (errorCode == 200) {
            activity.showSuccessToast("喂药成功");
            EventBus.getDefault().post(new MessageFinishedEvent("finished_medicine_record"));
            // A negative index means the record left records while the request ran, so no row is
            // removed. Removing row 2 of 5 leaves 4 rows, and the range call rebinds rows 2 and 3,
            // the two that moved up.
            if (index >= 0) {
                records.remove(index);
                recordAdapter.notifyItemRemoved(index);
                recordAdapter.notifyItemRangeChanged(index, records.size() - index);
            }
            if (getView() == null)
                return;
            // The panel refresh and the count decrement happen only while the view exists. The
            // cast requires the hosting activity to be MedicineFeedRecordActivity.
            getView().getRecyclerPanel().notifyDataChanged();
            ((MedicineFeedRecordActivity) activity).decrementUnsureCount();
        } else {
            String errorMessage = response.msg;
            if (errorMessage == null) {
                errorMessage = UiUtils.getString(R.string.text_error_default);
            }
            errorMessage = FaceErrorMessages.prefixErrorMessage(response.code, errorMessage);
            handleError(errorCode, errorMessage);
        }
    }

    private void cancelFeedRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Each response that reaches a live view posts the finished event, success or not. On page 0
     * the old rows are cleared before the new page is added, so a refresh replaces them. The
     * activity's count takes data.Total.
     */
    private void onRecordsResponse(MedicineFeedRecordResponse response) {
        int errorCode = response.code;
        activity.dismissProgress();
        if (getView() == null)
            return;
        getView().getRefreshLayout().setRefreshing(false);
        EventBus.getDefault().post(new MessageFinishedEvent("finished_medicine_record"));
        if (errorCode == 200) {
            if (pageIndex == 0){
                if (records != null && records.size() > 0)
                    records.clear();
                if (newPageRecords != null && newPageRecords.size() > 0)
                    newPageRecords.clear();
            }else{
                activity.dismissProgress();
                getView().getRefreshLayout().setRefreshing(false);
            }

            ((MedicineFeedRecordActivity) activity).setUnsureCount(response.data.Total);
            newPageRecords = response.data.ListObj;

            updateRecordList();
        } else {
            getView().getRefreshLayout().setRefreshing(false);

            String errorMessage = response.msg;
            if (errorMessage == null) {
                errorMessage = UiUtils.getString(R.string.text_error_default);
            }
            errorMessage = FaceErrorMessages.prefixErrorMessage(response.code, errorMessage);
            handleError(errorCode, errorMessage);
        }
    }

    /**
     * For example, a loadNextPage from page 0 to 1 that fails returns pageIndex to 0, so the next
     * loadNextPage asks for page 1 again.
     */
    private void onRecordsError(Throwable throwable) {
        if (pageIndex > 0)
            pageIndex--;
        activity.dismissProgress();
        if (getView() == null)
            return;
        getView().getRefreshLayout().setRefreshing(false);
        handleThrowable(throwable);
    }

    /**
     * Passes false, so no loading dialog is shown for paging.
     */
    public void loadNextPage() {
        pageIndex++;
        loadRecords(false);
    }

    /**
     * Also passes false; only the response handlers stop the refresh layout's spinner.
     */
    public void refreshRecords() {
        pageIndex = 0;
        loadRecords(false);
    }

    // A full page holds 20 records; only a full page allows loading more
    public void updateRecordList(){
        // Page 0 builds a new adapter over records. An empty page shows the content layout and
        // passes null as the third adapter argument. A non-empty page hides that layout and passes
        // this presenter, and turns load-more on only if the page is full.
        if (pageIndex == 0){
            if (newPageRecords == null || newPageRecords.size() == 0) {
                getView().getContentLayout().setVisibility(View.VISIBLE);
                records = new ArrayList<>();
                recordAdapter = new MedicineFeedRecordRecycleAdapter(activity, records, null);
                getView().getRecyclerPanel().setAdapter(recordAdapter);
            }else if (newPageRecords.size() < 20){
                getView().getContentLayout().setVisibility(View.GONE);
                getView().getRecyclerPanel().setLoadMoreEnable(false);
                records.addAll(newPageRecords);
                recordAdapter = new MedicineFeedRecordRecycleAdapter(activity, records, this);
                getView().getRecyclerPanel().setAdapter(recordAdapter);
            }else if (newPageRecords.size() == 20){
                getView().getContentLayout().setVisibility(View.GONE);
                getView().getRecyclerPanel().setLoadMoreEnable(true);
                records.addAll(newPageRecords);
                recordAdapter = new MedicineFeedRecordRecycleAdapter(activity, records, this);
                getView().getRecyclerPanel().setAdapter(recordAdapter);
            }
        }else{
            // Later pages keep the current adapter, append to records and notify the panel. For
            // example, 13 records on page 2 are appended and load-more is turned off; an empty
            // page appends nothing and also turns it off.
            if (newPageRecords == null || newPageRecords.size() == 0) {
                //不给加载更多
                getView().getRecyclerPanel().setLoadMoreEnable(false);
            }else if (newPageRecords.size() < 20){
                getView().getRecyclerPanel().setLoadMoreEnable(false);
                records.addAll(newPageRecords);
            }else if (newPageRecords.size() == 20){
                getView().getRecyclerPanel().setLoadMoreEnable(true);
                records.addAll(newPageRecords);
            }
            getView().getRecyclerPanel().notifyDataChanged();
        }


    }

    /**
     * index must be valid in records. The record's current position is passed to the response so the
     * same row is removed.
     */
    public void feedMedicine(int index) {
        // The record object is captured, not the index. Its position is looked up again with
        // indexOf when the response arrives, since rows can shift or a refresh can replace the
        // list in the meantime.
        MedicineFeedRecord record = records.get(index);
        subscription = DirectorApi.getInstance().confirmFeedMedicine(record.FeedMedicineId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onFeedResponse(records.indexOf(record), response), this::handleThrowable);
        activity.showDialogWithDismiss(UiUtils.getString(R.string.text_request_running), dialog -> cancelFeedRequest(dialog));
    }

    public void loadRecords(boolean showLoading) {
        // Only pageIndex varies here; the page size is fixed at 20, matching the full-page check
        // in updateRecordList, and the other arguments are fixed empty strings and 0.
        subscription = DirectorApi.getInstance().getPageFeedMedicine("", "", "", 0, pageIndex, 20, "")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onRecordsResponse(response), throwable -> onRecordsError(throwable));
        if (showLoading) {
            activity.showDialogWithDismiss(UiUtils.getString(R.string.text_request_running), dialog -> cancelRecordsRequest(dialog));
        }
    }

    /**
     * index is captured now and handed to feedMedicine only when the user confirms.
     */
    public void confirmFeedMedicine(int index) {
        activity.showTwoButtonDialog("您确定已完成喂药？", "确定", "取消", v -> onConfirmFeed(index, v), v -> onCancelFeed(v));
    }

}
