/*
 * Shows a paged list of information content for one category and opens a detail screen when an
 * item is tapped. When the category is "jingxuan", it also shows a horizontal, snapping strip of
 * three featured items above the list. init must run before any load, because it stores the
 * category, creates the adapters and wires item clicks and pull-to-refresh. loadData picks the
 * source: for "jingxuan" it fetches a random set in one call, and otherwise it requests page
 * `page` of `pageSize` items for the category. loadMore and the response handlers share `page` and
 * `loadState`, which gate further paging, step back to a failed page and hide the footer.
 */
package com.syderio.director.presenter;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.InformationBean;
import com.syderio.director.model.response.AppContentSearchResponse;
import com.syderio.director.model.response.GetRandomContentsResponse;
import com.syderio.director.view.ListPageViews;
import com.syderio.director.ui.activity.InformationDetailActivity;
import com.syderio.director.ui.adapter.InformationContentAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;
import com.syderio.director.util.RoleUtils;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;

public class InformationPresenter2 extends BasePresenter<ListPageViews> {

    /**
     * Only the exact value "jingxuan" switches on the featured strip and the random source; any
     * other value is sent as the search category.
     */
    String category = "jx";
    private InformationContentAdapter jingxuanAdapter;
    private InformationContentAdapter contentAdapter;
    /**
     * Zero-based page index: loadMore raises it before a request, the failure paths step it back,
     * and onRefresh resets it to 0.
     */
    private int page = 0;
    /**
     * A page shorter than this marks the end of the data; for example, 12 items against 20 sets
     * End and stops further loadMore calls.
     */
    private int pageSize = 20;
    /**
     * loadMore does nothing while this is End or Loading; Complete and Fail both let the next page
     * be requested.
     */
    private LoadMoreStatus loadState = LoadMoreStatus.Complete;

    public InformationPresenter2(BaseActivity activity) {
        super(activity);
    }

    /**
     * Runs when the loading dialog is dismissed; it unsubscribes only if the list already holds
     * items, so a first load into an empty list keeps running.
     */
    private void cancelRequest(LoadingDialog loadingDialog) {
        if (subscription != null && contentAdapter.getData().size() > 0) {
            subscription.unsubscribe();
        }
    }

    /**
     * On code 200 the featured strip is replaced. Otherwise the error is reported with a
     * code-prefixed message, falling back to the generic loading-error text when msg is null.
     */
    private void handleJingxuanResponse(AppContentSearchResponse customResponse) {
        if (customResponse.code == 200) {
            jingxuanAdapter.setNewData(customResponse.data.ListObj);
            return;
        }
        handleError(customResponse.code, FaceErrorMessages.prefixErrorMessage(customResponse.code, customResponse.msg != null ? customResponse.msg : UiUtils.getString(R.string.message_error_loading)));
    }

    /**
     * A failed featured request only shows the loading-error text through showProgress, and the
     * strip keeps whatever it held.
     */
    private void handleJingxuanError(Throwable throwable) {
        activity.showProgress(UiUtils.getString(R.string.message_error_loading));
    }

    /**
     * Exceptions from the cast or from opening the detail screen are swallowed, so a bad tap does
     * nothing.
     */
    private void onContentItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        try {
            openDetail((InformationBean) baseQuickAdapter.getItem(position));
        } catch (Exception e) {
        }
    }

    /**
     * Ends any pending load-more and hides the footer before reloading from page 0; a full first
     * page later sets loadState back to Complete. For "jingxuan" the featured strip is fetched
     * again as well.
     */
    private void onRefresh() {
        contentAdapter.getLoadMoreModule().loadMoreEnd(true);
        hideLoadMore();
        page = 0;
        loadData(false, false);
        if ("jingxuan".equals(category)) {
            loadJingxuan();
        }
    }

    private void onJingxuanItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        try {
            openDetail((InformationBean) baseQuickAdapter.getItem(position));
        } catch (Exception e) {
        }
    }

    /**
     * Setting End blocks loadMore until a full page arrives; when the view is gone, loadState is
     * left unchanged.
     */
    private void hideLoadMore() {
        if (getView() == null) return;
        getView().getFooterLayout().setVisibility(View.GONE);
        loadState = LoadMoreStatus.End;
    }

    /**
     * A null or empty page ends paging, and on page 0 it also empties the list. Otherwise page 0
     * replaces the list and later pages append. Example: page 2 returning 20 items is appended and
     * set Complete, so the next scroll asks for page 3, while 7 items would set End.
     */
    private void handleContentData(AppContentSearchResponse.AppContentSearchData appContentSearchData) {
        if (appContentSearchData == null || appContentSearchData.ListObj == null || appContentSearchData.ListObj.size() == 0) {
            contentAdapter.getLoadMoreModule().loadMoreEnd(true);
            loadState = LoadMoreStatus.End;
            if (page == 0) {
                contentAdapter.getData().clear();
                contentAdapter.notifyDataSetChanged();
            }
        } else {
            if (page == 0) {
                contentAdapter.setNewData(appContentSearchData.ListObj);
            } else {
                contentAdapter.addData(appContentSearchData.ListObj);
            }
            if (appContentSearchData.ListObj.size() < pageSize) {
                contentAdapter.getLoadMoreModule().loadMoreEnd(true);
                loadState = LoadMoreStatus.End;
            } else {
                contentAdapter.getLoadMoreModule().loadMoreComplete();
                loadState = LoadMoreStatus.Complete;
            }
        }
        if (getView() == null) return;
        getView().getFooterLayout().setVisibility(View.GONE);
    }

    /**
     * The detail screen receives the item's ID, description and preview image path as the extras
     * "id", "desc" and "cover".
     */
    private void openDetail(InformationBean informationBean) {
        Intent i = new Intent(activity, InformationDetailActivity.class);
        i.putExtra("id", informationBean.ID);
        i.putExtra("desc", informationBean.Description);
        i.putExtra("cover", informationBean.PreviewImgPath);
        activity.startIntent(i);
    }

    /**
     * Random contents replace the whole list and have no pages, so load-more is ended whether the
     * call succeeded or not.
     */
    private void handleRandomResponse(GetRandomContentsResponse getRandomContentsResponse) {
        if (getRandomContentsResponse.code == 200) {
            contentAdapter.setNewData(getRandomContentsResponse.data);
        } else {
            handleError(getRandomContentsResponse.code, FaceErrorMessages.prefixErrorMessage(getRandomContentsResponse.code, getRandomContentsResponse.msg != null ? getRandomContentsResponse.msg : UiUtils.getString(R.string.message_error_loading)));
        }
        contentAdapter.getLoadMoreModule().loadMoreEnd(true);
        if (getView() == null) return;
        getView().getRefreshLayout().setEnabled(true);
        getView().getRefreshLayout().setRefreshing(false);
        hideLoadMore();
        activity.dismissProgress();
    }

    /**
     * Mirrors the success path's cleanup so the refresh spinner and footer never stay visible
     * after a failed random fetch.
     */
    private void handleRandomError(Throwable th) {
        activity.showProgress(UiUtils.getString(R.string.message_error_loading));
        contentAdapter.getLoadMoreModule().loadMoreEnd(true);
        if (getView() == null) return;
        getView().getRefreshLayout().setEnabled(true);
        getView().getRefreshLayout().setRefreshing(false);
        hideLoadMore();
        activity.dismissProgress();
    }

    /**
     * Pull-to-refresh is re-enabled here because loadMore disabled it for the duration of the page
     * request.
     */
    private void handleListResponse(AppContentSearchResponse appContentSearchResponse) {
        if (appContentSearchResponse.code == 200) {
            handleContentData(appContentSearchResponse.data);
        } else {
            hideLoadMore();
            // A later page that failed is asked for again at the next scroll to the bottom.
            if (page > 0) {
                page--;
                loadState = LoadMoreStatus.Fail;
            }
            handleError(appContentSearchResponse.code, FaceErrorMessages.prefixErrorMessage(appContentSearchResponse.code, appContentSearchResponse.msg != null ? appContentSearchResponse.msg : UiUtils.getString(R.string.message_error_loading)));
        }
        if (getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshLayout().setEnabled(true);
        activity.dismissProgress();
    }

    /**
     * On page 0 there is nothing to retry, so load-more ends; later pages get the adapter's fail
     * state instead.
     */
    private void handleListError(Throwable th) {
        handleThrowable(th);
        if (page == 0) {
            contentAdapter.getLoadMoreModule().loadMoreEnd(true);
        } else {
            contentAdapter.getLoadMoreModule().loadMoreFail();
        }
        if (getView() == null) return;
        getView().getRefreshLayout().setEnabled(true);
        getView().getRefreshLayout().setRefreshing(false);
        hideLoadMore();
        // As in handleListResponse, Fail replaces the End set by hideLoadMore so the same page is
        // requested on the next scroll.
        if (page > 0) {
            page--;
            loadState = LoadMoreStatus.Fail;
        }
    }

    /**
     * Pull-to-refresh is disabled while the next page loads so a refresh cannot reset `page`
     * mid-request; the list handlers re-enable it.
     */
    public void loadMore() {
        if (loadState == LoadMoreStatus.End || loadState == LoadMoreStatus.Loading) return;
        loadState = LoadMoreStatus.Loading;
        if (getView() == null) return;
        getView().getFooterLayout().setVisibility(View.VISIBLE);
        getView().getRefreshLayout().setEnabled(false);
        page++;
        loadData(false, false);
    }

    /**
     * With ifEmpty true, the call is skipped once the list has items. With useDialog true, a
     * dismissable dialog is shown, and dismissing it goes through cancelRequest.
     */
    public void loadData(boolean useDialog, boolean ifEmpty) {
        if (ifEmpty && contentAdapter.getData().size() > 0) {
            return;
        }
        if ("jingxuan".equals(category)) {
            // This request is not stored in subscription, so dismissing the dialog cannot cancel
            // it.
            DirectorApi.getInstance().getRandomContents(RoleUtils.getAppType(activity))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(customResponse -> {
                        handleRandomResponse(customResponse);
                    }, throwable -> {
                        handleRandomError(throwable);
                    });
        } else {
            // In this branch the category is never "jingxuan", so the ternaries always pass null
            // for the featured flag and the category itself as the filter.
            subscription = DirectorApi.getInstance().appContentSearch(page, pageSize, RoleUtils.getAppType(activity), "jingxuan".equals(category) ? 1 : null, "jingxuan".equals(category) ? null : category, null)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(appContentSearchResponse -> {
                        handleListResponse(appContentSearchResponse);
                    }, throwable -> {
                        handleListError(throwable);
                    });
        }
        if (useDialog) {
            activity.showDialogWithDismiss(UiUtils.getString(R.string.message_loading_data), loadingDialog -> {
                cancelRequest(loadingDialog);
            });
        }
    }

    /**
     * Fetches the first 3 items with the featured flag set to 1 and no category filter, for the
     * horizontal strip.
     */
    public void loadJingxuan() {
        DirectorApi.getInstance().appContentSearch(0, 3, RoleUtils.getAppType(activity), 1, null, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(appContentSearchResponse -> {
                    handleJingxuanResponse(appContentSearchResponse);
                }, throwable -> {
                    handleJingxuanError(throwable);
                });
    }

    /**
     * Must be called before any load, since both adapters are created here; the featured views,
     * strip adapter and snap helper exist only for "jingxuan".
     */
    public void init(String category) {
        this.category = category;
        getView().getMainList().setLayoutManager(new LinearLayoutManager(activity));
        contentAdapter = new InformationContentAdapter(R.layout.item_content, new ArrayList<>(), false);
        getView().getMainList().setAdapter(contentAdapter);
        contentAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            onContentItemClick(baseQuickAdapter, view, position);
        });
        getView().getRefreshLayout().setOnRefreshListener(() -> {
            onRefresh();
        });
        if ("jingxuan".equals(category)) {
            getView().getCardShadow().setVisibility(View.VISIBLE);
            getView().getHeaderLayout().setVisibility(View.VISIBLE);
            getView().getListView().setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            jingxuanAdapter = new InformationContentAdapter(R.layout.item_content_jingxuan, new ArrayList<>(), true);
            getView().getListView().setAdapter(jingxuanAdapter);
            // Snaps items to the start edge, caps a fling at 0.3 of the list size and scrolls at
            // 30 ms per inch.
            GravitySnapHelper gravitySnapHelper = new GravitySnapHelper(Gravity.START);
            gravitySnapHelper.setMaxFlingSizeFraction(0.3f);
            gravitySnapHelper.setScrollMsPerInch(30f);
            gravitySnapHelper.attachToRecyclerView(getView().getListView());
            jingxuanAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
                onJingxuanItemClick(baseQuickAdapter, view, position);
            });
        } else {
            getView().getCardShadow().setVisibility(View.GONE);
            getView().getHeaderLayout().setVisibility(View.GONE);
        }
    }
}
