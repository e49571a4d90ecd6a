/*
 * Loads paged lists for a reply screen, 20 items per page: comments when replyType is 0 and like
 * logs otherwise. The loaders, the response handlers and renderReplyPoints share pageIndex, the
 * accumulated replyPoints and the latest page in newReplyPoints. Page 0 clears the accumulated
 * list and installs a new adapter; later pages append and notify the existing one. A failed load
 * steps pageIndex back, so the same page is requested again. Clearing archives the items on the
 * server and then reloads from page 0, and each success posts MessageEvent 20004.
 */
package com.syderio.director.presenter;

import android.view.View;

import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.model.bean.ReplyPointBean;
import com.syderio.director.model.response.CustomResponse3;
import com.syderio.director.model.response.GetUnReadReplyPointResponse;
import com.syderio.director.view.ReplyPointView;
import com.syderio.director.ui.adapter.ReplyPointRecycleviewRecycleAdapter;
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

public class ReplyPointPresenter extends BasePresenter<ReplyPointView> {
    /**
     * Zero-based page number sent with every load; loadNextPage raises it and refresh resets it to
     * 0.
     */
    int pageIndex = 0;
    /**
     * Every item shown so far, and the list each new adapter is built on.
     */
    List<ReplyPointBean> replyPoints = new ArrayList<>();
    /**
     * Only the most recent page; each successful response replaces it.
     */
    List<ReplyPointBean> newReplyPoints = new ArrayList<>();
    ReplyPointRecycleviewRecycleAdapter adapter;
    /**
     * Kept from the last loadReplyPoints call so loadNextPage and refresh request the same kind of
     * list.
     */
    private int replyType;

    public ReplyPointPresenter(BaseActivity activity) {
        super(activity);
    }

    private void handleReplyPointsResponse(GetUnReadReplyPointResponse response) {
        int code = response.code;
        activity.dismissProgress();
        // With no view attached, nothing else is touched; the loading dialog is already dismissed
        // at this point.
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().finishRefresh(true);
        if (code == 200) {
            // On page 0 both lists are emptied first, so a refresh does not append to stale items.
            if (pageIndex == 0) {
                if (replyPoints != null && replyPoints.size() > 0) {
                    replyPoints.clear();
                }
                if (newReplyPoints != null && newReplyPoints.size() > 0) {
                    newReplyPoints.clear();
                }
            }
            // The page comes from response.data.ListObj; renderReplyPoints decides whether it
            // starts a new display or is appended.
            newReplyPoints = response.data.ListObj;
            EventBus.getDefault().post(new MessageEvent(20004));
            renderReplyPoints();
        } else {
            String message = FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(R.string.faceNetErrorMsg) : response.msg);
            handleError(code, message);
        }
    }

    private void handleReplyPointsError(Throwable err) {
        // Undoes the increment from loadNextPage so a retry asks for the same page; the guard
        // keeps pageIndex from going below 0.
        if (pageIndex > 0) {
            pageIndex--;
        }
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().finishRefresh(false);
        handleThrowable(err);
    }

    /**
     * 取消加载
     */
    private void onReplyCancel(LoadingDialog dialog) {
        // Unsubscribes the shared subscription, which holds the load started together with this
        // dialog.
        subscription.unsubscribe();
    }

    /**
     * 处理清理响应
     */
    private void handleClearReadResponse(CustomResponse3 response) {
        int code = response.code;
        activity.dismissProgress();
        // After archiving, the list is hidden and refresh reloads page 0, which shows the empty
        // view if no items come back.
        if (code == 200) {
            EventBus.getDefault().post(new MessageEvent(20004));
            activity.showSuccessToast("清除成功");
            if (getView() == null) {
                return;
            }
            getView().getRecyclerView().setVisibility(View.GONE);
            refresh();
        } else {
            String message = FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(R.string.faceNetErrorMsg) : response.msg);
            handleError(code, message);
        }
    }

    /**
     * 处理清理响应
     */
    private void handleClearUnreadResponse(CustomResponse3 response) {
        // Same steps as handleClearReadResponse, used when the like-log archive succeeds.
        int code = response.code;
        activity.dismissProgress();
        if (code == 200) {
            EventBus.getDefault().post(new MessageEvent(20004));
            activity.showSuccessToast("清除成功");
            if (getView() == null) {
                return;
            }
            getView().getRecyclerView().setVisibility(View.GONE);
            refresh();
        } else {
            String message = FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(R.string.faceNetErrorMsg) : response.msg);
            handleError(code, message);
        }
    }

    /**
     * 清理取消
     */
    private void onClearCancel(LoadingDialog dialog) {
        // Drops the pending archive request when its loading dialog is cancelled.
        subscription.unsubscribe();
    }

    /**
     * 加载更多数据
     */
    public void loadNextPage() {
        // Moves to the next page before loading; a failed load steps it back again.
        pageIndex++;
        loadReplyPoints(false, replyType);
    }

    /**
     * Handles comment pages (replyType 0) with the same steps that handleReplyPointsResponse uses
     * for like-log pages.
     */
    private void handleReplyPointsPage(GetUnReadReplyPointResponse response) {
        int code = response.code;
        activity.dismissProgress();
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().finishRefresh(true);
        if (code == 200) {
            if (pageIndex == 0) {
                if (replyPoints != null && replyPoints.size() > 0) {
                    replyPoints.clear();
                }
                if (newReplyPoints != null && newReplyPoints.size() > 0) {
                    newReplyPoints.clear();
                }
            }
            newReplyPoints = response.data.ListObj;
            EventBus.getDefault().post(new MessageEvent(20004));
            renderReplyPoints();
        } else {
            String message = FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(R.string.faceNetErrorMsg) : response.msg);
            handleError(code, message);
        }
    }

    /**
     * Error path for comment loads: restores pageIndex and marks the refresh as failed before the
     * shared throwable handling.
     */
    private void handleReplyPointsLoadError(Throwable err) {
        if (pageIndex > 0) {
            pageIndex--;
        }
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().finishRefresh(false);
        handleThrowable(err);
    }

    /**
     * 刷新
     */
    public void refresh() {
        // Resets paging, starts a load without a dialog and calls autoRefresh on the refresh
        // layout; the view must be attached, because it is dereferenced here.
        pageIndex = 0;
        loadReplyPoints(false, replyType);
        getView().getRefreshLayout().autoRefresh();
    }

    /**
     * 渲染回复
     */
    public void renderReplyPoints() {
        // The 20 matches the page size requested in loadReplyPoints: a short page ends loading
        // with no more data, a full page allows more. For example, page 0 with 20 items and then
        // page 1 with 7 leaves 27 items shown and no further loading. A page larger than 20 fits
        // neither branch and adds nothing.
        if (pageIndex == 0) {
            // An empty first page shows the empty and error views and hides the list.
            if (newReplyPoints == null || newReplyPoints.size() == 0) {
                getView().getEmptyView().setVisibility(View.VISIBLE);
                getView().getErrorView().setVisibility(View.VISIBLE);
                getView().getRecyclerView().setVisibility(View.GONE);
            } else {
                if (newReplyPoints.size() < 20) {
                    getView().getEmptyView().setVisibility(View.GONE);
                    getView().getErrorView().setVisibility(View.GONE);
                    getView().getRecyclerView().setVisibility(View.VISIBLE);
                    getView().getRefreshLayout().finishLoadMoreWithNoMoreData();
                    replyPoints.addAll(newReplyPoints);
                    // Page 0 builds a fresh adapter over replyPoints and passes it the current
                    // replyType.
                    adapter = new ReplyPointRecycleviewRecycleAdapter(activity, replyPoints, replyType);
                    getView().getRecyclerView().setAdapter(adapter);
                } else if (newReplyPoints.size() == 20) {
                    getView().getEmptyView().setVisibility(View.GONE);
                    getView().getErrorView().setVisibility(View.GONE);
                    getView().getRecyclerView().setVisibility(View.VISIBLE);
                    getView().getRefreshLayout().finishLoadMore();
                    replyPoints.addAll(newReplyPoints);
                    adapter = new ReplyPointRecycleviewRecycleAdapter(activity, replyPoints, replyType);
                    getView().getRecyclerView().setAdapter(adapter);
                }
            }
        } else {
            if (newReplyPoints == null || newReplyPoints.size() == 0) {
                getView().getRefreshLayout().finishLoadMoreWithNoMoreData();
            } else {
                if (newReplyPoints.size() < 20) {
                    getView().getRefreshLayout().finishLoadMoreWithNoMoreData();
                    replyPoints.addAll(newReplyPoints);
                } else if (newReplyPoints.size() == 20) {
                    getView().getRefreshLayout().finishLoadMore();
                    replyPoints.addAll(newReplyPoints);
                }
            }
            // Later pages reuse the adapter from page 0 and only notify it; if no adapter exists
            // yet, nothing is redrawn.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 清理评论与点赞
     *
     * @param replyType  回复类型
     */
    public void clearReplyPoints(int replyType) {
        // Nothing is sent while no items are loaded; the replyType argument, not the stored field,
        // picks which archive call runs.
        if (replyPoints == null || replyPoints.size() == 0) {
            return;
        } else {
            if (replyType == 0) {
                subscription = DirectorApi.getInstance().archiveMyComments().subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::handleClearReadResponse, this::handleThrowable);
            } else {
                subscription = DirectorApi.getInstance().archiveMyLikeLogs().subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::handleClearUnreadResponse, this::handleThrowable);
            }

            activity.showDialogWithDismiss(UiUtils.getString(R.string.dialogHint), this::onClearCancel);
        }
    }

    /**
     * 加载未读评论
     *
     * @param showDialog 是否显示弹窗
     * @param replyType  回复类型
     */
    public void loadReplyPoints(boolean showDialog, int replyType) {
        // The type is stored first so that later paging and refresh keep using it.
        this.replyType = replyType;
        if (replyType == 0) {
            // Comment pages go to handleReplyPointsPage and like-log pages to
            // handleReplyPointsResponse, each with its own error handler that restores pageIndex.
            subscription = DirectorApi.getInstance().getMyComments(pageIndex, 20).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::handleReplyPointsPage, throwable -> handleReplyPointsLoadError(
                            throwable
                    ));
        } else {
            subscription = DirectorApi.getInstance().getMyLikeLogs(pageIndex, 20).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::handleReplyPointsResponse, throwable -> handleReplyPointsError(
                            throwable
                    ));
        }

        // The loading dialog is optional; refresh and loadNextPage pass false.
        if (showDialog) {
            activity.showDialogWithDismiss(UiUtils.getString(R.string.dialogHint), this::onReplyCancel);
        }
    }

}
