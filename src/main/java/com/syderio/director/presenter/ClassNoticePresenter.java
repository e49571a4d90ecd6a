/*
 * Loads class notices from the server 20 at a time and keeps every row shown so far in one list
 * that the adapter shares. loadNotices stores the query and starts a request, cancelling any
 * request still running. loadNextPage and reloadFirstPage repeat that request with the stored
 * query. onNoticesLoaded and onNoticesError finish the refresh header, and showNotices either
 * rebuilds the adapter for page 0 or appends to the shared list for later pages. The item methods
 * change single rows in place by position and tell the adapter which rows changed.
 */
package com.syderio.director.presenter;

import android.view.View;

import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.data.MessageRecord;
import com.syderio.director.model.response.MessageRecordResponse;
import com.syderio.director.ui.adapter.ClassNoticeFragmentRecycleAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.view.ClassNoticeView;
import com.syderio.director.widget.dialog.LoadingDialog;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import rx.schedulers.Schedulers;

public class ClassNoticePresenter extends BasePresenter<ClassNoticeView> {
    /**
     * Zero-based page that the next request asks for. loadNextPage raises it before the request,
     * and a failed request lowers it again, so a retry asks for the same page.
     */
    private int pageIndex = 0;
    int schoolId = 0;
    int gradeId;
    int noticeType;
    private String title;
    private String keyword;
    private int classId;
    private Subscription loadSubscription;
    ClassNoticeFragmentRecycleAdapter adapter;
    /**
     * Every row shown so far; the adapter is built over this same list object, so changes here
     * show up after a notify call.
     */
    ArrayList<MessageRecord> notices = new ArrayList<>();
    /**
     * The last page received from the server, which showNotices compares against the page size of
     * 20.
     */
    ArrayList<MessageRecord> newNotices = new ArrayList<>();

    public ClassNoticePresenter(BaseActivity activity) {
        super(activity);
    }

    private void onNoticesLoaded(MessageRecordResponse response) {
        int code = response.code;

        if (getView() == null) {
            return;
        }

        getView().getSwipeRefreshLayout().finishRefresh(true);
        activity.dismissProgress();

        if (code == 200) {
            // On page 0 the old rows are cleared in place before the new page is added.
            if (pageIndex == 0) {
                if (notices != null && notices.size() > 0) {
                    notices.clear();
                }
                if (newNotices != null && newNotices.size() > 0) {
                    newNotices.clear();
                }
            }
            newNotices = response.data.ListObj;
            showNotices();
        } else {
            // Example: loadNextPage moves pageIndex from 2 to 3; if that request fails it drops
            // back to 2, so the next load-more asks for page 3 again.
            if (pageIndex > 0) {
                pageIndex--;
            }
            String msg = response.msg;
            handleError(code, FaceErrorMessages.prefixErrorMessage(response.code, msg == null ? UiUtils.getString(2131887667) : msg));
        }
    }

    private void onNoticesError(Throwable error) {
        activity.dismissProgress();
        if (pageIndex > 0) {
            pageIndex--;
        }

        if (getView() != null) {
            if (getView().getSwipeRefreshLayout() != null) {
                getView().getSwipeRefreshLayout().finishRefresh(true);
            }
        }

        handleThrowable(error);
    }

    private void unsubscribeLoad(LoadingDialog dialog) {
        // loadSubscription is assigned before the dialog is shown, so it is set when the dialog is
        // dismissed.
        loadSubscription.unsubscribe();
    }

    /**
     * idx is a position in notices and is also the adapter's position; an index out of range
     * throws from ArrayList. The row gets the current time as text and only that row is redrawn.
     */
    public void markReminded(int idx) {
        notices.get(idx).LastRemindTime = TimeUtils.getNowString();
        adapter.notifyItemChanged(idx);
    }

    public void updateApprovalStatus(int idx, int status) {
        notices.get(idx).ApprovalStatus = status;
        adapter.notifyItemChanged(idx);
    }

    public void updateConfirmStatus(int idx, int status) {
        notices.get(idx).IsConfirm = status;
        adapter.notifyItemChanged(idx);
    }

    public void removeNotice(int idx) {
        // The rows after the removed one move up, so they are rebound too: with 5 notices and idx
        // 1, 4 remain and positions 1 to 3 are refreshed.
        notices.remove(idx);
        adapter.notifyItemRemoved(idx);
        adapter.notifyItemRangeChanged(idx, notices.size() - idx);
    }

    public void loadNotices(boolean showDialog, int schoolId, String title, int gradeId, String
            keywork, int noticeType, int classId) {
        this.schoolId = schoolId;
        this.gradeId = gradeId;
        this.noticeType = noticeType;
        this.keyword = keywork;
        this.title = title;
        this.classId = classId;
        // A load with the wait dialog is a new query from the list's owner (the list's own refresh
        // and load-more pass false), so it starts again from the first page instead of appending
        // a later page to the old rows.
        if (showDialog) {
            pageIndex = 0;
        }
        // Cancelling the running request stops a response for an older query or page from arriving
        // after the newer one.
        if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
            loadSubscription.unsubscribe();
        }
        // The page size of 20 sent here is the number showNotices uses to decide whether more
        // pages exist.
        loadSubscription = DirectorApi.getInstance().getPageMessageV2(schoolId, pageIndex, 20,
                gradeId, "", keywork, noticeType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> this.onNoticesLoaded(response), error -> this.onNoticesError(error));
        if (showDialog) {
            activity.showDialogWithDismiss(UiUtils.getString(2131887511), dialog -> {
                unsubscribeLoad(dialog);
            });
        }

    }

    public void loadNextPage() {
        pageIndex++;
        loadNotices(false, schoolId, title, gradeId, keyword, noticeType, classId);
    }

    public void reloadFirstPage() {
        pageIndex = 0;
        loadNotices(false, schoolId, title, gradeId, keyword, noticeType, classId);
    }

    public void showNotices() {
        // A first page of fewer than 20 rows is the last page, so load-more is closed; exactly 20
        // rows leaves it open. An empty page shows the image and text in place of the list, and a
        // page of more than 20 rows matches no branch.
        if (pageIndex == 0) {
            if (newNotices == null || newNotices.size() == 0) {
                getView().getImageView().setVisibility(View.VISIBLE);
                getView().getTextView().setVisibility(View.VISIBLE);
                getView().getRecycleView().setVisibility(View.GONE);
            } else if (newNotices.size() < 20) {
                getView().getRecycleView().setVisibility(View.VISIBLE);
                getView().getImageView().setVisibility(View.GONE);
                getView().getTextView().setVisibility(View.GONE);
                getView().getSwipeRefreshLayout().finishLoadMoreWithNoMoreData();
                notices.addAll(newNotices);
                adapter = new ClassNoticeFragmentRecycleAdapter(activity, notices, schoolId, this, classId);
                getView().getRecycleView().setAdapter(adapter);
            } else if (newNotices.size() == 20) {
                getView().getRecycleView().setVisibility(View.VISIBLE);
                getView().getImageView().setVisibility(View.GONE);
                getView().getTextView().setVisibility(View.GONE);
                getView().getSwipeRefreshLayout().finishLoadMore();
                notices.addAll(newNotices);
                adapter = new ClassNoticeFragmentRecycleAdapter(activity, notices, schoolId, this, classId);
                getView().getRecycleView().setAdapter(adapter);
            }
        } else {
            // Later pages are appended to the shared list and the adapter is only notified, not
            // replaced; an empty page just closes load-more.
            if (newNotices == null || newNotices.size() == 0) {
                getView().getSwipeRefreshLayout().finishLoadMoreWithNoMoreData();
            } else if (newNotices.size() < 20) {
                getView().getSwipeRefreshLayout().finishLoadMoreWithNoMoreData();
                notices.addAll(newNotices);
            } else if (newNotices.size() == 20) {
                getView().getSwipeRefreshLayout().finishLoadMore();
                notices.addAll(newNotices);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
