/*
 * Shows a paged, searchable list of foods in which the caller's current selections are marked.
 * initAdapter must run first: it creates the adapter with those selections and wires
 * pull-to-refresh and load-more. loadFoods and loadFoodByKeyword request pages of 20 by pageIndex
 * with two text filters, searchKey and keyword. bindFoodData replaces the list on page 0 and
 * appends on later pages. A failed load-more rolls pageIndex back, so the same page is requested
 * again.
 */
package com.syderio.director.presenter;

import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.CookBookModel;
import com.syderio.director.model.response.GetPageFoodResponse;
import com.syderio.director.view.FoodDetailView;
import com.syderio.director.ui.adapter.FoodDetailTwoFgmAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FoodDetailPresenter extends BasePresenter<FoodDetailView> {
    FoodDetailTwoFgmAdapter adapter;
    /**
     * Zero-based page number; at 0 the next result replaces the list instead of appending.
     */
    private int pageIndex = 0;
    public boolean loading = false;
    /**
     * Sent as the fourth request argument and kept across refresh and load-more.
     */
    private String keyword = "";
    /**
     * Sent as the third request argument; refresh clears it.
     */
    private String searchKey = "";

    public FoodDetailPresenter(BaseActivity activity) {
        super(activity);
    }

    private void loadNextPage() {
        // The page number rises before the request, and a failure reported to onFoodRefreshed or
        // onRefreshError undoes the increase.
        pageIndex++;
        this.loadFoods(false, keyword);
    }

    private void onFoodPageLoaded(GetPageFoodResponse res) {
        int code = res.code;
        activity.dismissProgress();
        if (getView() == null) return;
        getView().getSwipeRefreshLayout().setRefreshing(false);
        if (code == 200) {
            if (res.data != null) {
                bindFoodData(res.data);
                // Pull-to-refresh is turned off after a loadFoodByKeyword result and turned on
                // again by onFoodRefreshed.
                getView().getSwipeRefreshLayout().setEnabled(false);
            }
        } else {
            handleError(code, FaceErrorMessages.prefixErrorMessage(res.code, res.msg == null ? UiUtils.getString(R.string.toast_3) : res.msg));
        }
    }

    private void onFoodPageError(Throwable e) {
        this.activity.dismissProgress();
        this.handleThrowable(e);
    }

    private void cancelFoodRequest(LoadingDialog d) {
        this.subscription.unsubscribe();
    }

    private void bindFoodData(GetPageFoodResponse.GetPageFoodData data) {
        if (data != null && data.ListObj != null && data.ListObj.size() != 0) {
            // Page 0 replaces the data. Later pages sync their selection state before being
            // appended, so new rows show as selected when they should.
            if (pageIndex == 0) adapter.setNewData(data.ListObj);
            else {
                adapter.syncSelection(data.ListObj);
                adapter.addData(data.ListObj);
            }
            // A page with fewer than 10 items ends load-more, for example 7 items. A full page of
            // 20 only completes the current load so that more can follow.
            if (data.ListObj.size() < 10) {
                adapter.getLoadMoreModule().loadMoreEnd(true);
            } else {
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        } else {
            // An empty or null page ends load-more, and on page 0 it also clears rows left from
            // the previous result.
            adapter.getLoadMoreModule().loadMoreEnd(true);
            if (pageIndex == 0) {
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void onFoodRefreshed(GetPageFoodResponse res) {
        int code = res.code;
        activity.dismissProgress();
        if (getView() == null) return;
        getView().getSwipeRefreshLayout().setRefreshing(false);
        if (code == 200) {
            if (res.data != null) {
                bindFoodData(res.data);
                getView().getSwipeRefreshLayout().setEnabled(true);
            }
        } else {
            // A failed load-more takes pageIndex back down, for example from 2 to 1, so the retry
            // from loadNextPage asks for page 2 again.
            if (pageIndex > 0) {
                pageIndex--;
                adapter.getLoadMoreModule().loadMoreFail();
            }
            handleError(code, FaceErrorMessages.prefixErrorMessage(res.code, res.msg == null ? UiUtils.getString(R.string.toast_3) : res.msg));
        }
    }

    private void onRefreshError(Throwable e) {
        if (pageIndex > 0) {
            pageIndex--;
            adapter.getLoadMoreModule().loadMoreFail();
        }
        this.activity.dismissProgress();
        this.handleThrowable(e);
    }

    private void cancelRefresh(LoadingDialog d) {
        this.subscription.unsubscribe();
    }

    private void refreshFood() {
        // Clears searchKey so a refresh lists by keyword alone, and stops load-more until the
        // first page comes back.
        this.searchKey = "";
        adapter.getLoadMoreModule().loadMoreEnd(true);
        pageIndex = 0;
        loadFoods(false, keyword);
    }

    public void searchFood(String keyword) {
        pageIndex = 0;
        this.loadFoods(false, keyword);
    }

    public void loadFoodByKeyword(String keyword) {
        pageIndex = 0;
        this.searchKey = keyword;
        // Sends the given text as the third argument and the stored keyword as the fourth, always
        // from page 0, with results going to onFoodPageLoaded.
        subscription = DirectorApi.getInstance().getPageFood(pageIndex, 20, keyword, this.keyword).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFoodPageLoaded, this::onFoodPageError);
        activity.showDialogWithDismiss(UiUtils.getString(R.string.common_1), this::cancelFoodRequest);
    }

    public void setKeyword(String keyword) {
        // Puts the value in searchKey, the third argument of the next loadFoods request.
        this.searchKey = keyword;
    }

    public void updateFood(CookBookModel model) {
        adapter.markUnselected(model);
    }

    public void addFood(CookBookModel model) {
        adapter.markSelected(model);
    }

    public void loadFoods(boolean showLoading, String keyword) {
        this.loading = true;
        // Stores the keyword so that loadNextPage and refreshFood reuse it.
        this.keyword = keyword;
        subscription = DirectorApi.getInstance().getPageFood(pageIndex, 20, searchKey, keyword).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFoodRefreshed, this::onRefreshError);
        if (showLoading) {
            activity.showDialogWithDismiss(UiUtils.getString(R.string.common_1), this::cancelRefresh);
        }
    }

    public void initAdapter(ArrayList<CookBookModel> selections) {
        // Starts the adapter empty; the selections passed in are what markSelected, markUnselected
        // and syncSelection work against.
        adapter = new FoodDetailTwoFgmAdapter(new ArrayList<>(), selections);
        getView().getRecyclerView().setAdapter(adapter);
        getView().getSwipeRefreshLayout().setOnRefreshListener(this::refreshFood);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this::loadNextPage);
    }


}
