/*
 * Runs a keyword search with paged results and keeps a search history. The history is read from
 * SPUtils as a JSON list when the presenter is built and written back only by saveSearchHistory.
 * performSearch checks the input, moves the keyword to the front of the history, resets to page 0
 * and calls search. Load-more raises page and calls search again with the same keyword.
 * handleSearchResponse passes the data to handleSearchData, which replaces or appends results and
 * drives the adapter's load-more state. initView must run first, because it attaches both adapters
 * and the click and load-more listeners.
 */
package com.syderio.director.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.InformationBean;
import com.syderio.director.model.response.AppContentSearchResponse;
import com.syderio.director.view.InformationSearchView;
import com.syderio.director.ui.activity.InformationDetailActivity;
import com.syderio.director.ui.adapter.InformationContentAdapter;
import com.syderio.director.ui.adapter.InformationSearchHistoryAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.KeyboardUtil;
import com.syderio.director.util.RoleUtils;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.google.android.flexbox.FlexboxLayoutManager;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InformationSearchPresenter extends BasePresenter<InformationSearchView> {

    /**
     * The same list instance backs historyAdapter, so changes here are followed by
     * notifyDataSetChanged.
     */
    public ArrayList<String> searchHistory;
    /**
     * Zero-based page index, reset to 0 by each new search.
     */
    private int page = 0;
    /**
     * Also the cutoff for deciding that the last page has been reached.
     */
    private int pageSize = 20;
    private String currentKeyword;
    public InformationContentAdapter contentAdapter;
    public InformationSearchHistoryAdapter historyAdapter;

    public InformationSearchPresenter(BaseActivity baseActivity) {
        super(baseActivity);

        // A missing key or bad JSON leaves searchHistory null, and the exception is swallowed. The
        // null check below then starts an empty list.
        try {
            searchHistory = (ArrayList<String>) new Gson().fromJson(SPUtils.getInstance().getString("INFORMATION_SEARCH_HISTROY"), new TypeToken<List<String>>(){}.getType());
        } catch (Exception e) {

        }
        if (searchHistory == null) {
            searchHistory = new ArrayList<>();
        }

        historyAdapter = new InformationSearchHistoryAdapter(searchHistory);
        contentAdapter = new InformationContentAdapter(R.layout.item_information_content,new ArrayList<>(),false);
    }

    /**
     * 保存历史记录到 sp
     */
    public void saveSearchHistory() {
        // Written under the same key the constructor reads. clearSearchHistory and
        // addSearchHistory change only the in-memory list.
        SPUtils.getInstance().put("INFORMATION_SEARCH_HISTROY", new Gson().toJson(searchHistory));
    }

    /**
     * 搜索
     */
    public void performSearch() {

        KeyboardUtil.hideKeyboard(activity);
        // Rejects empty input, and input equal to the string resource that is also shown as the
        // prompt.
        if (TextUtils.isEmpty(getView().getSearchInput().getText()) || activity.getString(2131887501).equals(getView().getSearchInput().getText().toString())) {
            activity.showProgress(activity.getString(2131887501));
            return;
        }
        String searchKeyword = getView().getSearchInput().getText().toString();

        // Whitespace-only input is rejected, but the untrimmed text is what gets stored and
        // searched.
        if (TextUtils.isEmpty(searchKeyword.trim())) {
            activity.showProgress(activity.getString(2131887501));
            return;
        }

        // History is updated before the request, so a keyword is recorded even if the search
        // fails.
        addSearchHistory(searchKeyword);

        getView().getHistoryLayout().setVisibility(View.GONE);
        getView().getResultLayout().setVisibility(View.VISIBLE);
        getView().getNoDataLayout().setVisibility(View.GONE);
        // Old results are cleared before the request so page 0 starts from an empty list.
        contentAdapter.getData().clear();
        contentAdapter.notifyDataSetChanged();
        page = 0;
        currentKeyword = searchKeyword;
        search(true);
    }

    private void search(boolean showLoading) {

        // The keyword is the one submitted by performSearch, so load-more pages use the same
        // keyword as the first page.
        subscription = DirectorApi.getInstance()
                .appContentSearch(page,pageSize, RoleUtils.getAppType(activity),null,null,currentKeyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleSearchResponse, this::handleSearchError);


        if (showLoading) {
            activity.showDialogWithDismiss(UiUtils.getString(2131887511), this::cancelSearch);
        }
    }

    private void cancelSearch(LoadingDialog loadingDialog) {
        // Unsubscribes only when a request exists and results are already shown. While the adapter
        // is empty, dismissing the dialog leaves the request running.
        if (subscription != null && contentAdapter.getData().size() !=0) {
            subscription.unsubscribe();
        }
    }

    private void handleSearchError(Throwable throwable) {
        handleThrowable(throwable);
        // A failed later page rolls page back, so a retry requests the same page again.
        if (page == 0) {
            // With no earlier page to fall back to, load-more is ended.
            contentAdapter.getLoadMoreModule().loadMoreEnd(true);
        } else {
            page--;
            contentAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    private void handleSearchResponse(AppContentSearchResponse appContentSearchResponse) {
        int retCode = appContentSearchResponse.code;
        if (retCode == 200) {
            handleSearchData(appContentSearchResponse.data);
        } else {
            final String msg = appContentSearchResponse.msg;
            handleError(retCode,FaceErrorMessages.prefixErrorMessage(appContentSearchResponse.code, msg == null ? UiUtils.getString(2131887667): msg));
        }
        // The progress dialog is dismissed on both success and error codes.
        activity.dismissProgress();
    }

    // 加载更多
    private void onLoadMore() {
        // Incremented before the request. handleSearchError decrements it if the request fails.
        page++;
        search(false);
    }

    /**
     * 处理搜索结果
     * @param appContentSearchData
     */
    private void handleSearchData(AppContentSearchResponse.AppContentSearchData appContentSearchData) {

        // Null data, a null list and an empty list are all treated as no results.
        if (appContentSearchData == null || appContentSearchData.ListObj == null || appContentSearchData.ListObj.size() == 0) {
            contentAdapter.getLoadMoreModule().loadMoreEnd(true);

            // Only a first page shows the no-data layout. An empty later page just ends load-more
            // and keeps the results already shown.
            if (page == 0) {
                contentAdapter.getData().clear();
                contentAdapter.notifyDataSetChanged();
                getView().getNoDataLayout().setVisibility(View.VISIBLE);
            } else {
                getView().getNoDataLayout().setVisibility(View.GONE);
            }
            return;
        }

        getView().getNoDataLayout().setVisibility(View.GONE);

        // Page 0 replaces the data, and later pages append.
        if (page == 0) {
            contentAdapter.setNewData(appContentSearchData.ListObj);
        } else {
            contentAdapter.addData(appContentSearchData.ListObj);
        }

        // 返回数据少于 pageSize 时结束加载更多
        if (appContentSearchData.ListObj.size()<this.pageSize) {
            // For example, 20 items with pageSize 20 leave load-more open for the next page, while
            // 7 items end it.
            contentAdapter.getLoadMoreModule().loadMoreEnd(false);

        } else {
            contentAdapter.getLoadMoreModule().loadMoreComplete();
        }

    }


    /**
     * 清空历史记录
     */
    public void clearSearchHistory() {
        // Clears memory only. saveSearchHistory must be called to persist the empty list.
        searchHistory.clear();
        historyAdapter.notifyDataSetChanged();
    }

    private void addSearchHistory(String searchKeyword) {

        // Removes an equal entry so the keyword moves to the front rather than appearing twice.
        // For example, [a, b, c] searched with b becomes [b, a, c]. The list has no size limit.
        if (searchHistory.contains(searchKeyword)) {
            searchHistory.remove(searchKeyword);
        }
        searchHistory.add(0, searchKeyword);
        historyAdapter.notifyDataSetChanged();
    }


    /**
     * 点击历史item 发起搜索
     * @param adapter
     * @param view
     * @param position
     */
    private void onHistoryItemClick(BaseQuickAdapter adapter, View view, int position) {

        // The tapped keyword is put in the input so performSearch applies the same checks and
        // history update.
        getView().getSearchInput().setText(historyAdapter.getItem(position));
        performSearch();
    }

    /**
     * 点击搜索内容item 跳转到对应的 id 详情
     * @param adapter
     * @param view
     * @param position
     */
    private void onContentItemClick(BaseQuickAdapter adapter, View view, int position) {

        // A failed cast or a null item throws here, and the exception is swallowed, so nothing
        // opens.
        try {
            InformationBean informationBean = (InformationBean) adapter.getItem(position);
            Intent intent = new Intent(activity, InformationDetailActivity.class);
            // The detail screen receives the id, description and cover path under these extra
            // keys.
            intent.putExtra("id", informationBean.ID);
            intent.putExtra("desc", informationBean.Description);
            intent.putExtra("cover", informationBean.PreviewImgPath);
            activity.startIntent(intent);
        } catch (Exception e) {

        }
    }



    public void initView() {

        // The history section is hidden at start when there is no saved history.
        getView().getHistoryLayout().setVisibility(searchHistory.size() == 0 ? View.GONE : View.VISIBLE);
        getView().getResultLayout().setVisibility(View.GONE);

        FlexboxLayoutManager manager = new FlexboxLayoutManager(activity);
        manager.setFlexDirection(0);
        manager.setFlexWrap(1);
        manager.setJustifyContent(0);

        getView().getHistoryRecyclerView().setLayoutManager(manager);
        getView().getHistoryRecyclerView().setAdapter(historyAdapter);
        historyAdapter.setOnItemClickListener((adapter, view, position) -> onHistoryItemClick(adapter, view, position));

        getView().getListRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
        getView().getListRecyclerView().setAdapter(contentAdapter);
        contentAdapter.setOnItemClickListener((adapter, view, position) -> onContentItemClick(adapter, view, position));
        // Load-more events call onLoadMore, which requests the next page.
        contentAdapter.getLoadMoreModule().setOnLoadMoreListener(this::onLoadMore);
    }
}
