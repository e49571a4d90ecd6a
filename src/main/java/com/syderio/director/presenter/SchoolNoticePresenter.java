package com.syderio.director.presenter;

import android.view.View;


import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.data.MessageRecord;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.model.response.MessageRecordResponse;
import com.syderio.director.view.IconRefreshHolder;
import com.syderio.director.ui.adapter.SchoolNoticeFragmentRecycleAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;

import rx.Subscription;

import java.util.ArrayList;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads notices 20 per request. pageNo 0 starts a fresh list, and each later page is appended to
 * notices.
 */
public class SchoolNoticePresenter extends BasePresenter<IconRefreshHolder> {

    private int pageNo = 0;
    int sortType;
    SchoolNoticeFragmentRecycleAdapter noticeAdapter;
    ArrayList<MessageRecord> pagedNotices = new ArrayList<MessageRecord>();
    ArrayList<MessageRecord> notices = new ArrayList<MessageRecord>();
    private String keyword;
    private String schoolName;
    int schoolId = 0;
    int classId;

    /**
     * Kept apart from the base subscription, so a page load and a remind request are cancelled
     * separately.
     */
    private Subscription pageSubscription;
    private int viewMode;

    public SchoolNoticePresenter(BaseActivity activity) {
        super(activity);
    }

    private void cancelLoading(LoadingDialog loadingDialog) {
        pageSubscription.unsubscribe();
    }

    /**
     * i is the position of the reminded notice. On success, its last remind time becomes the
     * current time.
     */
    private void onRemindResult(int i, CustomResponse response) {
        int statusCode = response.code;

        activity.dismissProgress();
        if (statusCode == 200) {
            notices.get(i).LastRemindTime = TimeUtils.getNowString();
            noticeAdapter.notifyItemChanged(i);
            activity.showSuccessToast("提醒成功");
        } else {
            handleError(statusCode, FaceErrorMessages.prefixErrorMessage(response.code,
                    response.msg == null ? UiUtils.getString(R.string.nk) : response.msg));
        }
    }

    private void cancelRemind(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    private void onNoticesLoaded(MessageRecordResponse response) {
        int statusCode = response.code;
        if (getView() == null) return;
        getView().getRefreshHeader().finishRefresh(true);
        activity.dismissProgress();

        if (statusCode == 200) {
            // A first-page result drops everything accumulated so far. Later pages keep notices
            // and only replace the latest batch.
            if (pageNo == 0 && notices != null && notices.size() > 0) notices.clear();
            if (pageNo == 0 && pagedNotices != null && pagedNotices.size() > 0) pagedNotices.clear();
            pagedNotices = response.data.ListObj;
            showNotices();
        } else {
            handleError(statusCode, FaceErrorMessages.prefixErrorMessage(response.code,
                    response.msg == null ? UiUtils.getString(R.string.nk) : response.msg));
        }

    }

    private void onNoticesError(Throwable e) {
        activity.dismissProgress();
        if (getView() == null) return;
        getView().getRefreshHeader().finishRefresh(true);
        handleThrowable(e);
    }

    /**
     * Reuses the filters stored by the last loadNotices call.
     */
    public void loadNextPage() {
        pageNo++;
        loadNotices(false, schoolId, this.schoolName, classId, keyword, sortType, viewMode);
    }

    public void refreshNotices() {
        pageNo = 0;
        loadNotices(false, schoolId, this.schoolName, classId, keyword, sortType, viewMode);
    }

    /**
     * Branches on the batch size against the page size of 20: empty, short (under 20) or full
     * (exactly 20). A batch above 20 matches no branch.
     */
    public void showNotices() {
        if (pageNo == 0) {
            if (pagedNotices == null || pagedNotices.size() == 0) {

                // An empty first page shows the icon and name views in place of the list.
                getView().getIconView().setVisibility(View.VISIBLE);
                getView().getNameView().setVisibility(View.VISIBLE);

                getView().getRecyclerView().setVisibility(View.GONE);
            } else if (pagedNotices.size() < 20) {
                getView().getRecyclerView().setVisibility(View.VISIBLE);
                getView().getIconView().setVisibility(View.GONE);
                getView().getNameView().setVisibility(View.GONE);

                getView().getRefreshHeader().finishLoadMoreWithNoMoreData();

                notices.addAll(pagedNotices);
                // The first page builds a new adapter over the shared notices list, so later
                // appends only need notifyDataSetChanged.
                noticeAdapter = new SchoolNoticeFragmentRecycleAdapter(activity,
                        notices, schoolId, this,viewMode);
                getView().getRecyclerView().setAdapter(noticeAdapter);
            } else if (pagedNotices.size() == 20) {
                getView().getRecyclerView().setVisibility(View.VISIBLE);
                getView().getIconView().setVisibility(View.GONE);
                getView().getNameView().setVisibility(View.GONE);

                getView().getRefreshHeader().finishLoadMore();

                notices.addAll(pagedNotices);
                noticeAdapter = new SchoolNoticeFragmentRecycleAdapter(activity,
                        notices, schoolId, this,viewMode);
                getView().getRecyclerView().setAdapter(noticeAdapter);
            }
        } else {
            if (pagedNotices == null || pagedNotices.size() == 0) {
                getView().getRefreshHeader().finishLoadMoreWithNoMoreData();
            } else if (pagedNotices.size() < 20) {
                getView().getRefreshHeader().finishLoadMoreWithNoMoreData();
                notices.addAll(pagedNotices);
            } else if (pagedNotices.size() == 20) {
                getView().getRefreshHeader().finishLoadMore();
                notices.addAll(pagedNotices);
            }
            // Later pages reuse the adapter built for page 0. It is null-checked because an empty
            // first page builds none.
            if (noticeAdapter != null) noticeAdapter.notifyDataSetChanged();
        }
    }


    public void markRemindSent(int position) {
        notices.get(position).LastRemindTime = TimeUtils.getNowString();
        noticeAdapter.notifyItemChanged(position);
    }


    public void updateConfirmState(int position, int isConfirm) {
        notices.get(position).IsConfirm = isConfirm;
        noticeAdapter.notifyItemChanged(position);
    }

    public void remind(String messageId, int position) {
        subscription = DirectorApi.getInstance()
                .remindUnreadPersons(messageId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onRemindResult(position, response), this::handleThrowable);

        activity.showDialogWithDismiss(UiUtils.getString(R.string.dlgTitle),
                this::cancelRemind);
    }

    /**
     * The range notify rebinds the rows after the removed one, since their positions shift down by
     * one. For example, removing position 2 of 10 rebinds 7 rows starting at 2.
     */
    public void removeNotice(int position) {
        notices.remove(position);
        noticeAdapter.notifyItemRemoved(position);
        noticeAdapter.notifyItemRangeChanged(position, notices.size() - position);
    }


    public void loadNotices(boolean showDialog, int schoolId, String name, int classId, String keyword, int sortType,int viewMode) {
        this.schoolId = schoolId;
        this.classId = classId;
        this.sortType = sortType;
        this.keyword = keyword;
        this.schoolName = name;
        this.viewMode=viewMode;
        // A load with the wait dialog is a new query from the list's owner (the list's own refresh
        // and load-more pass false), so it starts again from the first page instead of appending
        // a later page to the old rows.
        if (showDialog)
            pageNo = 0;

        // This page size of 20 must stay equal to the 20 tested in showNotices.
        pageSubscription = DirectorApi.getInstance()
                .getPageMessageV2(schoolId, pageNo, 20, classId, "", keyword, sortType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onNoticesLoaded(response), throwable -> onNoticesError(throwable));
        if (showDialog)
            activity.showDialogWithDismiss(UiUtils.getString(R.string.dlgTitle),
                    this::cancelLoading);
    }


}
