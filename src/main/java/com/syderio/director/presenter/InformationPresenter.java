package com.syderio.director.presenter;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.InformationBean;
import com.syderio.director.model.response.AppContentSearchResponse;
import com.syderio.director.ui.activity.InformationDetailActivity;
import com.syderio.director.ui.adapter.InformationContentAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.RoleUtils;
import com.syderio.director.util.UiUtils;
import com.syderio.director.view.InformationListView;
import com.syderio.director.widget.dialog.LoadingDialog;

import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import rx.schedulers.Schedulers;

/**
 * Shows information items for one category 20 at a time and opens a detail screen when an item is
 * tapped. initView must run first: it stores the category and connects the recycler, the
 * pull-to-refresh listener and the adapter's load-more listener. Pull-to-refresh and refresh
 * restart at page 0, and load-more asks for the next page. onInformationResponse and
 * onInformationError then turn pull-to-refresh back on and set the adapter's load-more state.
 */
public class InformationPresenter extends BasePresenter<InformationListView> {
    private int pageIndex = 0;
    private int pageSize = 20;
    /**
     * One adapter instance lasts as long as the presenter; each page replaces or extends its data,
     * and no new adapter is created.
     */
    private InformationContentAdapter adapter = new InformationContentAdapter(R.layout.item_information_content, new ArrayList<>(), false);
    private String category;

    public InformationPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * Pull-to-refresh is turned off while a next page loads; onInformationResponse,
     * onInformationError and cancelRequest turn it back on.
     */
    private void loadMore() {
        getView().getSwipeRefreshLayout().setEnabled(false);
        pageIndex++;
        requestInformation(false);
    }

    private void onSearchResult(AppContentSearchResponse.AppContentSearchData data) {
        if (getView() == null) {
            return;
        }
        // An empty result on page 0 clears the list and shows the empty view; on a later page it
        // only means the end has been reached.
        if (data == null || data.ListObj == null || data.ListObj.size() == 0) {
            // Passing true hides the load-more footer rather than showing an end-of-list footer.
            adapter.getLoadMoreModule().loadMoreEnd(true);

            if (pageIndex == 0) {
                adapter.getData().clear();
                adapter.notifyDataSetChanged();

                getView().getEmptyView().setVisibility(View.VISIBLE);
            } else {
                getView().getEmptyView().setVisibility(View.GONE);
            }
        } else {
            getView().getEmptyView().setVisibility(View.GONE);

            if (pageIndex == 0) {
                adapter.setNewData(data.ListObj);
            } else {
                adapter.addData(data.ListObj);
            }
            // Fewer rows than pageSize marks the last page: 12 rows with a pageSize of 20 ends
            // paging, while exactly 20 rows keeps it open.
            if (data.ListObj.size() < pageSize) {
                adapter.getLoadMoreModule().loadMoreEnd(false);
            } else {
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        }
    }

    private void requestInformation(boolean showDialog) {
        // The "jingxuan" category is requested as a flag instead of a category name
        subscription = DirectorApi.getInstance().appContentSearch(pageIndex, pageSize, RoleUtils.getAppType(activity), "jingxuan".equals(category) ? Integer.valueOf(1) : null, "jingxuan".equals(category) ? null : category, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onInformationResponse(response), error -> onInformationError(error));

        // Dismissing the wait dialog goes through cancelRequest, which also resets the refresh
        // widget.
        if (showDialog) {
            activity.showDialogWithDismiss(UiUtils.getString(2131887511), dialog -> {
                cancelRequest(dialog);
            });
        }
    }

    private void onInformationResponse(AppContentSearchResponse response) {
        int code = response.code;
        if (code == 200) {
            onSearchResult(response.data);
        } else {
            String msg = response.msg;
            handleError(code, FaceErrorMessages.prefixErrorMessage(code, msg == null ? UiUtils.getString(2131887667) : msg));
        }
        // The error is reported before the view check, so it appears even after the view has gone;
        // the refresh widget and the progress dialog are changed only while the view is still
        // present.
        if (getView() == null) {
            return;
        }
        getView().getSwipeRefreshLayout().setEnabled(true);
        getView().getSwipeRefreshLayout().setRefreshing(false);
        activity.dismissProgress();
    }

    /**
     * A failure on page 0 ends paging; on later pages the adapter gets its own failure call
     * instead, and the page is rolled back so a retry asks for it again.
     */
    private void onInformationError(Throwable throwable) {
        handleThrowable(throwable);
        if (pageIndex == 0) {
            adapter.getLoadMoreModule().loadMoreEnd(true);
        } else {
            pageIndex--;
            adapter.getLoadMoreModule().loadMoreFail();
        }
        if (getView() == null) {
            return;
        }
        getView().getSwipeRefreshLayout().setEnabled(true);
        getView().getSwipeRefreshLayout().setRefreshing(false);
    }

    private void cancelRequest(LoadingDialog dialog) {
        if (getView() == null) {
            return;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);
        getView().getSwipeRefreshLayout().setEnabled(true);

        if (subscription != null && adapter.getData().size() != 0) {
            subscription.unsubscribe();
        }
    }

    /**
     * The listener's adapter argument is not used; the item is read from this presenter's own
     * adapter. Any exception while reading the item or starting the screen is swallowed, so a tap
     * on a bad position does nothing.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            InformationBean info = this.adapter.getItem(position);
            Intent intent = new Intent(activity, InformationDetailActivity.class);
            intent.putExtra("id", info.ID);
            intent.putExtra("desc", info.Description);
            intent.putExtra("cover", info.PreviewImgPath);
            activity.startIntent(intent);
        } catch (Exception ex) {

        }
    }

    private void refreshData() {
        // Paging is closed before the restart at page 0; onSearchResult opens it again with
        // loadMoreComplete when the first page is full.
        adapter.getLoadMoreModule().loadMoreEnd(true);
        refresh(false);
    }

    public void refresh(boolean showDialog) {
        // The scroll to the top is skipped until initView has given the recycler a layout manager.
        if (getView() != null && getView().getRecyclerView() != null && getView().getRecyclerView().getLayoutManager() != null) {
            getView().getRecyclerView().scrollToPosition(0);
        }
        pageIndex = 0;
        requestInformation(showDialog);
    }

    public void initView(String category) {
        this.category = category;
        getView().getSwipeRefreshLayout().setColorSchemeResources(2131099829);
        getView().getRecyclerView().setLayoutManager(new LinearLayoutManager(this.activity));
        getView().getRecyclerView().setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            onItemClick(adapter, view, position);
        });
        getView().getSwipeRefreshLayout().setOnRefreshListener(() -> {
            refreshData();
        });
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            loadMore();
        });
    }
}
