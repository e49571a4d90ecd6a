/*
 * Fetches the notices of the user whose id is stored under "userId", one page at a time, into a
 * single records list that is handed to the adapter when the adapter is first made. pageIndex is
 * the state the calls share: refresh sets it to 0, loadMore advances it, and a failed answer steps
 * it back. Answers arrive on the main thread. markAsRead changes the records in place and redraws
 * the list.
 */
package com.syderio.director.ui.presenter;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.data.MessageRecord;
import com.syderio.director.model.response.MessageRecordResponse;
import com.syderio.director.ui.adapter.NoticeMessageRecycleViewAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.ui.view.SchoolNotificationView;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Pages the school notices (message type 1), 20 a page: page 0 replaces the list, later pages
 * append, and a short page ends loading more.
 */
public class SchoolNotificationPresenter extends BasePresenter<SchoolNotificationView> {
    /**
     * A full page of 20 means more may follow, so only a full page keeps loading more switched on.
     */
    private static final int PAGE_SIZE = 20;
    private int pageIndex = 0;
    private final List<MessageRecord> records = new ArrayList<>();
    private NoticeMessageRecycleViewAdapter adapter;

    public SchoolNotificationPresenter(BaseActivity activity) {
        super(activity);
    }

    public void loadData(boolean showDialog) {
        // pageIndex is read when the request is built, so refresh and loadMore set it before
        // calling here.
        subscription = DirectorApi.getInstance().getPageMessage(SPUtils.getInstance().getString("userId"), 1, pageIndex, PAGE_SIZE, -1, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRecordsLoaded, this::onRecordsError);
        if (showDialog) {
            activity.showDialogWithDismiss(UiUtils.getString(R.string.loading), dialog -> subscription.unsubscribe());
        }
    }

    public void refresh() {
        // Cancelling the running request keeps a late answer for an older page from landing after
        // the index has gone back to 0.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        pageIndex = 0;
        loadData(false);
    }

    public void loadMore() {
        // The index moves before the request is sent; the failure paths move it back.
        pageIndex++;
        loadData(false);
    }

    /**
     * A notice read on its detail screen shows as read here too.
     */
    public void markAsRead(String messageId) {
        // Every record with that id is marked, duplicates included; a null id marks none.
        for (MessageRecord record : records) {
            if (messageId != null && messageId.equals(record.MESSAGE_ID)) {
                record.ISREAD = true;
            }
        }
        if (getView() != null) {
            getView().getRecycleView().notifyDataChanged();
        }
    }

    private void onRecordsLoaded(MessageRecordResponse response) {
        activity.dismissProgress();
        if (getView() == null) {
            return;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);
        if (response.code != 200) {
            // Going back lets the next loadMore ask for the same page again. For example, at page
            // 2, loadMore asks for 3; if that fails, the index returns to 2. Page 0 stays 0.
            if (pageIndex > 0) {
                pageIndex--;
            }
            handleError(response.code, FaceErrorMessages.prefixErrorMessage(response.code, response.msg != null ? response.msg : UiUtils.getString(R.string.load_failed)));
            return;
        }
        // Missing data or a missing list counts as an empty page; since 0 is less than 20, that
        // also ends paging.
        List<MessageRecord> page = response.data == null || response.data.ListObj == null ? new ArrayList<>() : response.data.ListObj;
        // Page 0 replaces the list, and any later page appends to it.
        if (pageIndex == 0) {
            records.clear();
        }
        records.addAll(page);
        // The adapter is made on the first successful answer, with the records list it will show.
        if (adapter == null) {
            adapter = new NoticeMessageRecycleViewAdapter(activity, records, "\u6821\u56ed\u516c\u544a");
            getView().getRecycleView().setAdapter(adapter);
        }
        // For example, 20 rows leave loading more on, while 7 rows turn it off.
        getView().getRecycleView().setLoadMoreEnable(page.size() == PAGE_SIZE);
        getView().getRecycleView().notifyDataChanged();
        // The empty picture and text show only when there are no records at all, not when just a
        // later page comes back empty.
        boolean empty = records.isEmpty();
        getView().getImageView().setVisibility(empty ? View.VISIBLE : View.GONE);
        getView().getTextView().setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    private void onRecordsError(Throwable e) {
        // The same rollback as above, so a failed network call can be retried for the same page.
        if (pageIndex > 0) {
            pageIndex--;
        }
        activity.dismissProgress();
        if (getView() != null) {
            getView().getSwipeRefreshLayout().setRefreshing(false);
        }
        handleThrowable(e);
    }
}
