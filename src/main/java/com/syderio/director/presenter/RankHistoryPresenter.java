/*
 * Pages through a rank history list for one of four rank types, ten rows per request, into a
 * RecyclerView with pull-to-refresh and load-more. setupRankList wires the adapter and listeners
 * and fixes rankType. loadRankPage then sends the request for the current pageIndex, and refresh
 * or load-more move pageIndex before calling it. The success and error callbacks of each request
 * follow the same rules: restore the refresh layout, roll pageIndex back on a failed later page,
 * and pass good data to showRankData, which replaces or appends rows and decides whether more
 * pages remain. loading is set true when a request starts and cleared by the handlers or by
 * cancelling the dialog.
 */
package com.syderio.director.presenter;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.response.GetPageRankHistoryScoreResponse;
import com.syderio.director.view.ImageListPanelViews;
import com.syderio.director.ui.activity.RankHistoryDetailMainActivity;
import com.syderio.director.ui.adapter.RankHistoryMainRecycleViewAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RankHistoryPresenter extends BasePresenter<ImageListPanelViews> {

    /**
     * Zero-based page to request next. Page 0 replaces the list instead of appending to it. It is
     * advanced before a load-more request and stepped back when that request fails.
     */
    private int pageIndex = 0;
    /**
     * Set in setupRankList. It picks the endpoint in loadRankPage and is passed to the detail
     * screen as tabIndex.
     */
    private int rankType;

    /**
     * Public flag that is true from the start of loadRankPage until a handler or a dialog cancel
     * clears it; this class never reads it itself.
     */
    public boolean loading = false;
    /**
     * Starts empty and is reused for every page. Its data list is where pages are appended and
     * where openRankDetail finds the clicked row.
     */
    RankHistoryMainRecycleViewAdapter adapter = new RankHistoryMainRecycleViewAdapter(new ArrayList<>());

    public RankHistoryPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * Must run before the first loadRankPage. It stores rankType and attaches the adapter, the
     * layout manager and the refresh, load-more and item-click listeners that drive all later
     * paging.
     */
    public void setupRankList(int rankType) {
        this.rankType = rankType;
        adapter.setRankType(this.rankType);
        getView().getRefreshLayout().setColorSchemeResources(R.color.colorPrimary);
        getView().getRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
        getView().getRecyclerView().setAdapter(adapter);

        getView().getRefreshLayout().setOnRefreshListener(() -> {
            onRefresh();
        });

        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            onLoadMore();
        });
        // The lambda parameter shadows the adapter field; openRankDetail still reads the row from
        // the field.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            openRankDetail(rankType, adapter, view, position);
        });
    }

    /**
     * Opens the detail screen for the clicked row, passing that row's Date as the date extra and
     * the rank type as tabIndex; the adapter and view arguments are not used.
     */
    private void openRankDetail(int rankType, BaseQuickAdapter adapter, View view, int position) {
        Intent i = new Intent(activity, RankHistoryDetailMainActivity.class);
        i.putExtra("date",this.adapter.getData().get(position).Date);
        i.putExtra("tabIndex",rankType);
        activity.startActivity(i);
    }
    /**
     * Pull-to-refresh is disabled while the next page loads, so a refresh cannot reset pageIndex
     * underneath it; every handler re-enables it once the view is present. Example: after page 0,
     * load-more sets pageIndex to 1 and requests rows 10 to 19.
     */
    private void onLoadMore() {
        getView().getRefreshLayout().setEnabled(false);
        pageIndex++;
        loadRankPage(false);
    }

    /**
     * Ends load-more before going back to page 0, so the footer does not fetch a later page during
     * the reload; showRankData calls loadMoreComplete again if the new first page is full.
     */
    private void onRefresh() {
        adapter.getLoadMoreModule().loadMoreEnd(true);
        pageIndex = 0;
        loadRankPage(false);
    }

    /**
     * The dialog argument only controls the loading dialog; the request is sent either way. Its
     * subscription replaces the stored one, so a cancel acts on the latest request. Results are
     * delivered on the main thread.
     */
    public void loadRankPage(boolean dialog) {
        loading = true;
        // rankType selects which history list is requested
        switch (rankType){
            // Types 0 and 1 request teacher week and month history, 2 and 3 class week and month
            // history. Any other value sends no request, but the dialog can still be shown and
            // cancel the previous subscription.
            case 0:{
                // Each request asks for pageIndex with a page size of 10, the same size
                // showRankData compares against to detect the last page.
                subscription = DirectorApi.getInstance().getTeachWeekHistory(pageIndex,10)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> handleRankExtraResponse(response), e -> onRankExtraError(e));
                break;
            }
            case 1:{
                subscription = DirectorApi.getInstance().getTeachMonthHistory(pageIndex,10)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> handleRankDetailResponse(response), e -> onRankDetailError(e));
                break;
            }
            case 2:{
                subscription = DirectorApi.getInstance().getClassWeekHistory(pageIndex,10)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> handleRankPageResponse(response), e -> onRankPageError(e));
                break;
            }
            case 3:{
                subscription = DirectorApi.getInstance().getClassMonthHistory(pageIndex,10)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> handleRankSearchResponse(response), e -> onRankSearchError(e));
                break;
            }
        }

        if (dialog) {
            activity.showDialogWithDismiss(UiUtils.getString(R.string.loading), loadingDialog -> onDialogCancel(loadingDialog));
        }
    }

    /**
     * Runs when the user dismisses the loading dialog. It restores the refresh layout and clears
     * loading, but cancels the request only while pageIndex is 0, so the response for a later page
     * can still arrive and be shown.
     */
    private void onDialogCancel(LoadingDialog dialog) {
        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshLayout().setEnabled(true);
        if (pageIndex == 0) {
            subscription.unsubscribe();
        }
        loading = false;
    }

    private void handleRankPageResponse(GetPageRankHistoryScoreResponse response) {
        // Serves rankType 2. The progress dialog is closed before the view check, so it goes away
        // even when the view is already gone.
        activity.dismissProgress();

        if (getView() == null) {
            return;
        }

        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshLayout().setEnabled(true);

        // Only code 200 counts as success. Other codes go to handleError with msg, or with the
        // system_error string when msg is null; a later page is rolled back and its footer offers
        // a retry, as in onRankPageError.
        if (response.code == 200) {
            showRankData(response.data);
        } else {
            if (pageIndex > 0) {
                pageIndex--;
                adapter.getLoadMoreModule().loadMoreFail();
            }
            handleError(
                    response.code,
                    FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(R.string.system_error) : response.msg)
            );
        }
        loading = false;
    }

    /**
     * Error path for rankType 2; the error handlers for the other three types repeat these steps.
     */
    private void onRankPageError(Throwable e) {
        activity.dismissProgress();

        if (getView() == null) {
            return;
        }

        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshLayout().setEnabled(true);

        // A failed first page calls loadMoreEnd(true), the same call used when the list is exhausted. A
        // failed later page calls loadMoreFail() instead and rolls pageIndex back, so a retry asks
        // for it again.
        if (pageIndex == 0) {
            adapter.getLoadMoreModule().loadMoreEnd(true);
        } else {
            pageIndex--;
            adapter.getLoadMoreModule().loadMoreFail();
        }

        handleThrowable(e);
        loading = false;
    }

    /**
     * Serves rankType 3, with the same steps as handleRankPageResponse.
     */
    private void handleRankSearchResponse(GetPageRankHistoryScoreResponse response) {
        activity.dismissProgress();

        if (getView() == null) {
            return;
        }

        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshLayout().setEnabled(true);

        if (response.code == 200) {
            showRankData(response.data);
        } else {
            if (pageIndex > 0) {
                pageIndex--;
                adapter.getLoadMoreModule().loadMoreFail();
            }
            handleError(
                    response.code,
                    FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(R.string.system_error) : response.msg)
            );
        }
        loading = false;
    }

    /**
     * Error path for rankType 3.
     */
    private void onRankSearchError(Throwable e) {
        activity.dismissProgress();

        if (getView() == null) {
            return;
        }

        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshLayout().setEnabled(true);

        if (pageIndex == 0) {
            adapter.getLoadMoreModule().loadMoreEnd(true);
        } else {
            pageIndex--;
            adapter.getLoadMoreModule().loadMoreFail();
        }

        handleThrowable(e);
        loading = false;
    }

    /**
     * Serves rankType 1, with the same steps as handleRankPageResponse.
     */
    private void handleRankDetailResponse(GetPageRankHistoryScoreResponse response) {
        activity.dismissProgress();

        if (getView() == null) {
            return;
        }

        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshLayout().setEnabled(true);

        if (response.code == 200) {
            showRankData(response.data);
        } else {
            if (pageIndex > 0) {
                pageIndex--;
                adapter.getLoadMoreModule().loadMoreFail();
            }
            handleError(
                    response.code,
                    FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(R.string.system_error) : response.msg)
            );
        }
        loading = false;
    }

    /**
     * Error path for rankType 1.
     */
    private void onRankDetailError(Throwable e) {
        activity.dismissProgress();

        if (getView() == null) {
            return;
        }

        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshLayout().setEnabled(true);

        if (pageIndex == 0) {
            adapter.getLoadMoreModule().loadMoreEnd(true);
        } else {
            pageIndex--;
            adapter.getLoadMoreModule().loadMoreFail();
        }

        handleThrowable(e);
        loading = false;
    }

    /**
     * Non-empty data hides the empty-state icon and title and then either replaces the list (page
     * 0) or appends to it, so pageIndex must already name the page these rows belong to.
     */
    private void showRankData(GetPageRankHistoryScoreResponse.GetPageRankHistoryScoreData data) {
        if (data != null && data.ListObj != null && data.ListObj.size() != 0) {
            getView().getIconImage().setVisibility(View.GONE);
            getView().getTitleText().setVisibility(View.GONE);

            if (pageIndex == 0) {
                adapter.setNewData(data.ListObj);

            } else {
                adapter.addData(data.ListObj);
            }

            // Fewer than 10 rows marks the last page and calls loadMoreEnd(true); exactly 10 calls loadMoreComplete(). For
            // example, 7 rows on page 2 ends paging. A full final page therefore leads to one more
            // request that comes back empty.
            if (data.ListObj.size() < 10) {
                adapter.getLoadMoreModule().loadMoreEnd(true);
            } else {
                adapter.getLoadMoreModule().loadMoreComplete();
            }

        } else {
            // Null or empty data ends paging. Only on page 0 is the list cleared and the empty
            // state shown, so an empty later page leaves the earlier rows in place.
            adapter.getLoadMoreModule().loadMoreEnd(true);
            if (pageIndex == 0) {
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                getView().getIconImage().setVisibility(View.VISIBLE);
                getView().getTitleText().setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Error path for rankType 0.
     */
    private void onRankExtraError(Throwable e) {
        activity.dismissProgress();

        if (getView() == null) {
            return;
        }

        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshLayout().setEnabled(true);

        if (pageIndex == 0) {
            adapter.getLoadMoreModule().loadMoreEnd(true);
        } else {
            pageIndex--;
            adapter.getLoadMoreModule().loadMoreFail();
        }

        handleThrowable(e);
        loading = false;
    }

    /**
     * Serves rankType 0, with the same steps as handleRankPageResponse.
     */
    private void handleRankExtraResponse(GetPageRankHistoryScoreResponse response) {
        activity.dismissProgress();

        if (getView() == null) {
            return;
        }

        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshLayout().setEnabled(true);

        if (response.code == 200) {
            showRankData(response.data);
        } else {
            if (pageIndex > 0) {
                pageIndex--;
                adapter.getLoadMoreModule().loadMoreFail();
            }
            handleError(
                    response.code,
                    FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(R.string.system_error) : response.msg)
            );
        }
        loading = false;
    }
}
