/*
 * Shows the user's notices either as a paged list of 20 rows per request or as a keyword search of
 * up to 500 rows in one request. Both paths fetch on an io thread and handle the reply on the main
 * thread. Paged replies go through onNoticesResult into bindNotices, which merges pageNotices into
 * notices. notices is only cleared and appended, never reassigned, so it stays the list given to
 * each adapter bindNotices creates. The search path relies on this and only notifies the list.
 */
package com.syderio.director.presenter;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.data.Notice;
import com.syderio.director.model.response.NoticeRecordResponse;
import com.syderio.director.view.NoticeRecordView;
import com.syderio.director.ui.adapter.NoticeRecordRecycleAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NoticeRecordPresenter extends BasePresenter<NoticeRecordView> {
    /**
     * Counts pages from 0. loadNextPage raises it and onNoticesError lowers it again.
     */
    int page = 0;
    List<Notice> notices = new ArrayList<>();
    List<Notice> pageNotices = new ArrayList<>();
    NoticeRecordRecycleAdapter adapter;

    public NoticeRecordPresenter(BaseActivity activity) {
        super(activity);
    }

    public void loadNextPage() {
        page++;
        loadNotices(false);
    }

    public void searchNotices(String kw) {
        activity.dismissPopup();
        // An empty keyword shows a prompt and sends nothing. The popup is closed first in either
        // case.
        if (kw.isEmpty()) {
            activity.showProgress("请输入搜索内容！");
            return;
        }
        // A search replaces the whole list: notices is emptied now and refilled by onSearchResult
        // with up to 500 rows from page 0.
        notices.clear();
        String userId = SPUtils.getInstance().getString("userId");
        subscription = DirectorApi.getInstance().getPageNotice(userId, 0, 500, kw)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((NoticeRecordResponse response) -> onSearchResult(response),
                        (Throwable e) -> onSearchError(e));
        activity.showDialogWithDismiss(UiUtils.getString(2131887511), (LoadingDialog loading) -> cancelSearchLoad(loading));


    }

    public void refreshNotices() {
        page = 0;
        loadNotices(false);
    }

    public void bindNotices() {
        // Fewer than 20 rows ends paging and exactly 20 enables load-more. On page 0 with no rows,
        // the list is hidden and the image and text are shown. For 8 rows, the list shows,
        // load-more is off and 8 rows are added. A count above 20 matches no branch.
        if (page == 0) {
            //page==0刷新或者firstloading
            if (pageNotices == null || pageNotices.size() == 0) {
                //pageNotices==null或者0
                getView().getSwipeRefreshLayout().setVisibility(View.GONE);
                getView().getImageView().setVisibility(View.VISIBLE);
                getView().getTextView().setVisibility(View.VISIBLE);

            } else if (pageNotices.size() < 20 && pageNotices.size() > 0) {
                //pageNotices.size()<20
                getView().getSwipeRefreshLayout().setVisibility(View.VISIBLE);
                getView().getImageView().setVisibility(View.GONE);
                getView().getTextView().setVisibility(View.GONE);
                getView().getRefreshRecyclerView().setLoadMoreEnable(false);
                notices.addAll(pageNotices);
                // Each first-page bind builds a new adapter over notices.
                adapter = new NoticeRecordRecycleAdapter(activity, notices);
                getView().getRefreshRecyclerView().setAdapter(adapter);
            } else if (pageNotices.size() == 20) {
                //pageNotices.size()==20
                getView().getSwipeRefreshLayout().setVisibility(View.VISIBLE);
                getView().getImageView().setVisibility(View.GONE);
                getView().getTextView().setVisibility(View.GONE);
                getView().getRefreshRecyclerView().setLoadMoreEnable(true);
                notices.addAll(pageNotices);
                adapter = new NoticeRecordRecycleAdapter(activity, notices);
                getView().getRefreshRecyclerView().setAdapter(adapter);
            }
        } else {
            if (pageNotices == null || pageNotices.size() == 0) {
                //pageNotices==null或者0
                getView().getRefreshRecyclerView().setLoadMoreEnable(false);
            } else if (pageNotices.size() < 20 && pageNotices.size() > 0) {
                //pageNotices.size()<20
                getView().getRefreshRecyclerView().setLoadMoreEnable(false);
                notices.addAll(pageNotices);

            } else if (pageNotices.size() == 20) {
                //pageNotices.size()==20
                getView().getRefreshRecyclerView().setLoadMoreEnable(true);
                notices.addAll(pageNotices);
            }
            // Later pages are added to notices in place, so notifying the list is enough.
            getView().getRefreshRecyclerView().notifyDataChanged();
        }
    }

    public void loadNotices(boolean isDialog) {
        String userId = SPUtils.getInstance().getString("userId");
        // Uses the stored page and a blank keyword, so paging ignores any earlier search.
        subscription = DirectorApi.getInstance().getPageNotice(userId, page, 20, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((NoticeRecordResponse response) -> onNoticesResult(response),
                        (Throwable e) -> onNoticesError(e));
        if (isDialog) {
            activity.showDialogWithDismiss(UiUtils.getString(2131887511), (LoadingDialog loading) -> cancelNoticeLoad(loading));
        }


    }

    private void onNoticesResult(NoticeRecordResponse response) {
        int code = response.code;
        // The progress dialog closes before the view check, so a late reply never leaves it up.
        activity.dismissProgress();
        if (getView() == null) {
            return;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);
        if (code == 200) {
            // A page-0 success clears both lists first, so a refresh shows only the new first
            // page.
            if (page == 0) {
                if (notices != null && notices.size() > 0) {
                    notices.clear();
                }
                if (pageNotices != null && pageNotices.size() > 0) {
                    pageNotices.clear();
                }
            }
            // The data or its list may be null; bindNotices treats null as an empty page.
            pageNotices = response.data == null ? null : response.data.ListObj;
            bindNotices();
        } else {
            // Unlike the network-error path, a non-200 reply leaves page as it is.
            handleError(code, FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(2131887667) : response.msg));
        }
    }

    private void onNoticesError(Throwable e) {
        // page is lowered before the view check, so the next loadNextPage retries the same page
        // even if the view was gone.
        if (page > 0) {
            page--;
        }
        activity.dismissProgress();
        if (getView() == null) {
            return;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);
        handleThrowable(e);
    }

    private void cancelNoticeLoad(LoadingDialog loading) {
        subscription.unsubscribe();
    }

    private void onSearchResult(NoticeRecordResponse response) {
        int code = response.code;
        activity.dismissProgress();
        if (getView() == null) {
            return;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);
        // Search results arrive in one batch, so load-more is switched off.
        getView().getRefreshRecyclerView().setLoadMoreEnable(false);
        if (code == 200) {
            pageNotices = response.data == null ? null : response.data.ListObj;
            // A null result or list leaves notices empty from the earlier clear, and the list is
            // still notified.
            if (pageNotices != null)
                notices.addAll(pageNotices);
            getView().getRefreshRecyclerView().notifyDataChanged();
        } else {
            handleError(code, FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(2131887667) : response.msg));
        }
    }

    private void onSearchError(Throwable e) {
        activity.dismissProgress();
        if (getView() == null) {
            return;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);
        handleThrowable(e);
    }

    private void cancelSearchLoad(LoadingDialog loading) {
        subscription.unsubscribe();
    }
}
