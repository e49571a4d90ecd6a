/*
 * Loads the school's inspection records page by page into one adapter, with the current page kept
 * in pageIndex. A refresh resets the index to 0 and replaces the list, load-more raises it and
 * appends, and a failed page lowers it again so the next attempt asks for the same page. Every
 * request shares the subscription field, and only a refresh cancels a running one.
 */
package com.syderio.director.presenter;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.SchoolInspectionBean;
import com.syderio.director.model.response.GetPagePatrolRecordResponse;
import com.syderio.director.ui.activity.SchoolInspectionDetailActivity;
import com.syderio.director.ui.adapter.SchoolInspectiontListAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.view.SchoolInspectionListView;
import com.syderio.director.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The school's inspection records in pages of 20; pulling down reloads, the list's end loads the
 * next page, and a record opens its detail.
 */
public class SchoolInspectionPresenter extends BasePresenter<SchoolInspectionListView> {
    private static final int PAGE_SIZE = 20;
    /**
     * Zero-based index of the page last requested.
     */
    private int pageIndex = 0;
    private final SchoolInspectiontListAdapter adapter = new SchoolInspectiontListAdapter(new ArrayList<>());

    public SchoolInspectionPresenter(BaseActivity activity) {
        super(activity);
    }

    public void setupList() {
        getView().getRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
        getView().getRecyclerView().setAdapter(adapter);
        getView().getSwipeRefreshLayout().setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh shows its own spinner, so it asks for no loading dialog.
        getView().getSwipeRefreshLayout().setOnRefreshListener(() -> refreshRecords(false));
        adapter.getLoadMoreModule().setOnLoadMoreListener(this::loadNextPage);
        adapter.setOnItemClickListener(this::openDetail);
    }

    private void openDetail(BaseQuickAdapter<?, ?> quickAdapter, View view, int position) {
        Intent intent = new Intent(activity, SchoolInspectionDetailActivity.class);
        // The adapter's record itself goes into the extra, so SchoolInspectionBean must be
        // Serializable or Parcelable for putExtra to accept it.
        intent.putExtra("data", adapter.getItem(position));
        activity.startActivity(intent);
    }

    public void refreshRecords(boolean showProgress) {
        // Cancels a running load, including a pending next page, so its late result cannot be
        // appended to the reset list.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        pageIndex = 0;
        loadRecords(showProgress);
    }

    private void loadNextPage() {
        // Raised before the request; onRecords reads it to choose between replacing and appending.
        pageIndex++;
        loadRecords(false);
    }

    private void loadRecords(boolean showProgress) {
        subscription = DirectorApi.getInstance().getPagePatrolRecord(pageIndex, PAGE_SIZE, "", "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRecords, this::onRecordsError);
        // Only a load called with showProgress true gets a dialog, and dismissing it cancels the
        // request.
        if (showProgress) {
            activity.showDialogWithDismiss(UiUtils.getString(2131887511), this::cancelRequest);
        }
    }

    private void cancelRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * A page shorter than PAGE_SIZE is the last one. An empty first page shows the no-data layout.
     */
    private void onRecords(GetPagePatrolRecordResponse response) {
        activity.dismissProgress();
        // The view may be gone by the time the result arrives; the progress dialog is dismissed
        // before this check either way.
        if (getView() == null) {
            return;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);
        if (response.code != 200) {
            // Rolls back the failed page: a failed page 3 leaves pageIndex at 2, so the next
            // load-more asks for page 3 again, and page 0 stays 0.
            if (pageIndex > 0) {
                pageIndex--;
            }
            adapter.getLoadMoreModule().loadMoreFail();
            handleError(response.code, FaceErrorMessages.prefixErrorMessage(response.code,
                    response.msg == null ? UiUtils.getString(2131887667) : response.msg));
            return;
        }
        // A missing data object or list is treated as an empty page.
        List<SchoolInspectionBean> page = response.data == null || response.data.ListObj == null
                ? new ArrayList<>() : response.data.ListObj;
        if (pageIndex == 0) {
            adapter.setList(page);
            getView().getNoDataLayout().setVisibility(page.isEmpty() ? View.VISIBLE : View.GONE);
        } else {
            adapter.addData(page);
        }
        // With 45 records, pages 0 and 1 return 20 each and page 2 returns 5, which ends loading;
        // a total that is a multiple of 20 takes one more request, which returns an empty page.
        if (page.size() < PAGE_SIZE) {
            adapter.getLoadMoreModule().loadMoreEnd();
        } else {
            adapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    private void onRecordsError(Throwable throwable) {
        if (getView() != null) {
            getView().getSwipeRefreshLayout().setRefreshing(false);
        }
        // Same rollback as in onRecords, here for network or parse errors.
        if (pageIndex > 0) {
            pageIndex--;
        }
        adapter.getLoadMoreModule().loadMoreFail();
        handleThrowable(throwable);
    }
}
