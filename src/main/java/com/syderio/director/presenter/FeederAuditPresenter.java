/*
 * Lists entries from getPersonCheckList for the stored userId, 20 per page, and confirms single
 * entries through checkPerson. Paged loads run loadFeeders, then onFeedersLoaded, then
 * refreshList. A name search fetches up to 100 results in one request, replaces the list in place
 * and turns off load-more. Confirmation runs confirmAudit's dialog, then auditFeeder, then
 * onAuditResult, which sets the row's STATUS to 1 locally. Paging, search and confirmation all
 * share the feeders list and the single subscription field, which each loading dialog's dismiss
 * unsubscribes.
 */
package com.syderio.director.presenter;

import com.syderio.director.util.KeyboardUtil;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.data.Feeder;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.model.response.FeederListResponse;
import com.syderio.director.view.RefreshListHolder;
import com.syderio.director.ui.adapter.FeederRecycleAdapyer;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FeederAuditPresenter extends BasePresenter<RefreshListHolder> {

    /**
     * Built on page-0 results with data and handed this presenter. Later pages and search update
     * it only through the shared list.
     */
    FeederRecycleAdapyer adapter;

    /**
     * Zero-based page index for paged loads. Search does not read or change it.
     */
    int page = 0;
    /**
     * Backing list of the adapter. Paging, search and confirmation all modify it in place, so it
     * must stay the same instance.
     */
    List<Feeder> feeders = new ArrayList<>();
    /**
     * Batch from the latest paged response, or the search results after a search.
     */
    List<Feeder> newFeeders = new ArrayList<>();


    //搜索
    private void onSearchLoaded(FeederListResponse result) {
        // Search results are not paged, so load-more is switched off before the result is checked.
        int code = result.code;
        activity.dismissProgress();
        if (getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);
        getView().getRecyclerView().setLoadMoreEnable(false);

        if (code == 200) {
            // Old rows are dropped so the search results replace them. If the reply has a null
            // list, the screen ends up empty.
            if (feeders != null && feeders.size() > 0) {
                feeders.clear();
            }

            newFeeders = result.data.ListObj;
            if (newFeeders != null) {
                feeders.addAll(newFeeders);
            }
            getView().getRecyclerView().notifyDataChanged();
        } else {
            String message = result.msg != null ? result.msg : UiUtils.getString(2131887667);
            handleError(code, FaceErrorMessages.prefixErrorMessage(result.code, message));
        }
    }

    private void onSearchError(Throwable e) {
        // Stops the pull-to-refresh spinner even when the search fails.
        if (getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);
        handleThrowable(e);
    }

    private void cancelSearch(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    private void onFeedersLoaded(FeederListResponse result) {
        int code = result.code;
        activity.dismissProgress();
        if (getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);

        if (code == 200) {
            // On a refresh, old rows are cleared before refreshList appends the new batch.
            if (page == 0) {
                if (feeders != null && feeders.size() > 0) {
                    feeders.clear();
                }
                if (newFeeders != null && newFeeders.size() > 0) {
                    newFeeders.clear();
                }

            }
            newFeeders = result.data.ListObj;
            refreshList();
        } else {
            String message = result.msg != null ? result.msg : UiUtils.getString(2131887667);
            handleError(code, FaceErrorMessages.prefixErrorMessage(result.code, message));
        }
    }

    private void onFeedersError(Throwable e) {
        // Only the spinner is reset here; the page index is left unchanged.
        if (getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);
        handleThrowable(e);
    }

    private void cancelFeedersLoad(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    //审核
    private void onAuditResult(int position, CustomResponse result) {
        // position was captured when the confirm dialog opened, so it must still point to the same
        // row in feeders.
        int code = result.code;
        activity.dismissProgress();
        if (getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);

        if (code == 200) {
            activity.showSuccessToast("确认成功！");
            Feeder temp = feeders.get(position);
            // Marks the entry as confirmed locally, so the row updates without a reload.
            temp.STATUS = 1;
            feeders.set(position,temp);
            adapter.notifyItemChanged(position);
            getView().getRecyclerView().notifyDataChanged();
        } else {
            String message = result.msg != null ? result.msg : UiUtils.getString(2131887667);
            handleError(code, FaceErrorMessages.prefixErrorMessage(result.code, message));
        }
    }

    private void onAuditError(Throwable e) {
        if (getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);
        handleThrowable(e);
    }

    private void cancelAudit(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    public FeederAuditPresenter(BaseActivity activity) {
        super(activity);
    }

    public void loadMore(){
        // The page is raised before the request, which reads the field.
        page += 1;
        loadFeeders(false);
    }

    public void refresh(){
        // Resets to the first page; the page-0 result then rebuilds the adapter.
        page = 0;
        loadFeeders(false);
    }

    /**
     * Same page-size rule as the requests: load-more stays enabled only after a full page of
     * exactly 20. An empty page 0 hides the refresh layout and shows the image and title
     * placeholder. A non-empty page 0 builds a new adapter.
     */
    public void refreshList() {
        if (page == 0) {
            if (newFeeders == null || newFeeders.size() == 0) {

                getView().getImageView().setVisibility(View.VISIBLE);
                getView().getTitleView().setVisibility(View.VISIBLE);
                getView().getRefreshLayout().setVisibility(View.GONE);

            } else if (newFeeders.size() < 20 && newFeeders.size() > 0) {

                getView().getRefreshLayout().setVisibility(View.VISIBLE);
                getView().getImageView().setVisibility(View.GONE);
                getView().getTitleView().setVisibility(View.GONE);
                getView().getRecyclerView().setLoadMoreEnable(false);

                feeders.addAll(newFeeders);
                adapter = new FeederRecycleAdapyer(activity,feeders,this);
                getView().getRecyclerView().setAdapter((adapter));
            } else if (newFeeders.size() == 20) {

                getView().getRefreshLayout().setVisibility(View.VISIBLE);
                getView().getImageView().setVisibility(View.GONE);
                getView().getTitleView().setVisibility(View.GONE);
                getView().getRecyclerView().setLoadMoreEnable(true);

                feeders.addAll(newFeeders);

                adapter = new FeederRecycleAdapyer(activity,feeders,this);
                getView().getRecyclerView().setAdapter((adapter));

            }
        } else {
            // For later pages only the load-more flag and the list change; the existing adapter is
            // kept.
            if (newFeeders == null || newFeeders.size() == 0) {
                getView().getRecyclerView().setLoadMoreEnable(false);
            } else if (newFeeders.size() < 20 && newFeeders.size() > 0) {
                getView().getRecyclerView().setLoadMoreEnable(false);
                feeders.addAll(newFeeders);
            } else if (newFeeders.size() == 20) {
                getView().getRecyclerView().setLoadMoreEnable(true);
                feeders.addAll(newFeeders);
            }
            getView().getRecyclerView().notifyDataChanged();
        }
    }

    private void auditFeeder(String feederID, int position, View view) {
        // Closes the confirm dialog first so the loading dialog can replace it. The stored userId
        // is sent along with the entry id.
        activity.dismissDialog();
        subscription = DirectorApi.getInstance().checkPerson(feederID, SPUtils.getInstance().getString("userId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onAuditResult(position, response),
                        e -> onAuditError(e));
        activity.showDialogWithDismiss(UiUtils.getString(2131887511), dialog -> cancelAudit(dialog));
    }

    private void cancelAuditDialog(View view) {
        activity.dismissDialog();
    }

    public void confirmAudit(String feederID, int position) {
        activity.showTwoButtonDialog("您确认通过审核吗？", "确认", "取消",
                (View view) -> {
                    auditFeeder(feederID, position, view);
                },
                (View view) -> {
                    cancelAuditDialog(view);
                });
    }

    public void searchFeeders(String name){
        // Hides the keyboard first. An empty name only shows the prompt message and sends no
        // request.
        KeyboardUtil.hideKeyboard(activity);
        if (name.isEmpty()){
            activity.showProgress("请输入幼儿姓名");
            return;
        }
        // Page 0 with a size of 100 returns up to 100 matches in one call.
        subscription = DirectorApi.getInstance().getPersonCheckList(SPUtils.getInstance().getString("userId"),0,100,"",name,"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onSearchLoaded(response),
                        e -> onSearchError(e));
        activity.showDialogWithDismiss(UiUtils.getString(2131887511), dialog -> cancelSearch(dialog));
    }

    public void loadFeeders(boolean isFirst){
        // Sends the current page field with a page size of 20, which matches the threshold in
        // refreshList.
        subscription = DirectorApi.getInstance().getPersonCheckList(SPUtils.getInstance().getString("userId"),page,20,"","","")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onFeedersLoaded(response),
                        e -> onFeedersError(e));

        // Only the first load shows the blocking dialog; paging and refresh rely on the refresh
        // layout.
        if (isFirst) activity.showDialogWithDismiss(UiUtils.getString(2131887511), dialog -> cancelFeedersLoad(dialog));
    }
}
