/*
 * Shows a student's health records as a paged list. bindStudent must run first: it sets the
 * student id and wires the RecyclerView, the refresh and load-more listeners and the photo click.
 * refresh then loads page 0 and onLoadMore advances pageIndex; onRecordResponse and onLoadError
 * route each result. onRecordsLoaded replaces or appends data and decides whether more pages
 * remain. Pull-to-refresh is disabled while a next page loads and is re-enabled by each response,
 * error or cancel.
 */
package com.syderio.director.presenter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.StedentHealthBean;
import com.syderio.director.model.response.GetStudentHealthRecordResponse;
import com.syderio.director.view.CategoryListViews;
import com.syderio.director.ui.adapter.StudentHealthAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.DialogShowStudentHealthPhoto;
import com.syderio.director.widget.dialog.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StudentHealthPresenter extends BasePresenter<CategoryListViews> {
    private String studentId;
    /**
     * Zero-based page number shared by the request and the result handlers; a failed load-more
     * steps it back, so the retry fetches the same page.
     */
    private int pageIndex = 0;
    private int pageSize = 20;
    public StudentHealthAdapter healthAdapter = new StudentHealthAdapter(new ArrayList<>());
    private DialogShowStudentHealthPhoto photoDialog;
    /**
     * The query range is fixed when the presenter is created, from a constant start to that day's
     * date as yyyy-MM-dd.
     */
    private String endDate = TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd"));
    private String startDate = "2021-01-01";

    public StudentHealthPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * Any exception while fetching or casting the tapped item is swallowed, so a failed tap does
     * nothing; an open dialog is cancelled before the new one appears.
     */
    private void showPhoto(BaseQuickAdapter adapter, View view, int position) {
        try {
            StedentHealthBean data = (StedentHealthBean) adapter.getItem(position);
            if (photoDialog != null && photoDialog.isShowing()) {
                photoDialog.cancel();
            }
            photoDialog = new DialogShowStudentHealthPhoto(activity,data);
            photoDialog.show();
        } catch (Exception e) {

        }

    }

    private void onRecordsLoaded(GetStudentHealthRecordResponse.GetStudentHealthRecordData data) {
        // An empty page ends loading more. On page 0 the old data is cleared and the list layout
        // is made visible; on later pages that layout stays hidden.
        if (data == null || data.ListObj == null || data.ListObj.size() == 0) {
            healthAdapter.getLoadMoreModule().loadMoreEnd(true);
            if (pageIndex == 0) {
                healthAdapter.getData().clear();
                healthAdapter.notifyDataSetChanged();
                getView().getListLayout().setVisibility(View.VISIBLE);
            } else {
                getView().getListLayout().setVisibility(View.GONE);
            }
        } else {
            getView().getListLayout().setVisibility(View.GONE);
            if (pageIndex == 0) {
                healthAdapter.setNewData(data.ListObj);
            } else {
                healthAdapter.addData(data.ListObj);
            }
            // A short page means the end: with pageSize 20, a page of 12 ends loading more, while
            // exactly 20 marks the load complete so another page can be requested.
            if (data.ListObj.size() < pageSize) {
                healthAdapter.getLoadMoreModule().loadMoreEnd(false);
            } else {
                healthAdapter.getLoadMoreModule().loadMoreComplete();
            }
        }

    }

    private void loadRecords(boolean showDialog) {
        subscription = DirectorApi.getInstance().getStudentHealthRecord(studentId, pageIndex, pageSize, startDate, endDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRecordResponse, this::onLoadError);

        if (showDialog) {
            activity.showDialogWithDismiss(UiUtils.getString(R.string.wait), this::cancelLoad);
        }
    }

    private void onRecordResponse(GetStudentHealthRecordResponse resp) {
        int code = resp.code;
        if(getView() == null) return;
        // Refresh state is reset for both success and error codes before routing; page handling
        // itself is in onRecordsLoaded.
        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshLayout().setEnabled(true);
        if (code == 200) {
            onRecordsLoaded(resp.data);
        } else {
            String message = resp.msg;
            if (message == null) {
                message = UiUtils.getString(R.string.server_error);
            }
            handleError(code, FaceErrorMessages.prefixErrorMessage(resp.code, message));
        }
        activity.dismissProgress();
    }

    private void onLoadError(Throwable error) {
        activity.dismissProgress();
        if(getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshLayout().setEnabled(true);
        // A failure on page 0 ends loading more. A failure on a later page marks the load failed
        // and steps pageIndex back, so the retry reloads the page that failed.
        if (pageIndex == 0) {
            healthAdapter.getLoadMoreModule().loadMoreEnd(true);
        } else {
            healthAdapter.getLoadMoreModule().loadMoreFail();
            pageIndex--;
        }
        handleThrowable(error);
    }

    /**
     * Re-enables refresh before unsubscribing; pageIndex is not stepped back here.
     */
    private void cancelLoad(LoadingDialog loadingDialog) {
        if(getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshLayout().setEnabled(true);
        subscription.unsubscribe();
    }

    private void onRefresh() {
        // Ends the load-more state, then reloads page 0 without a dialog.
        healthAdapter.getLoadMoreModule().loadMoreEnd(true);
        refresh(false);
    }

    private void onLoadMore() {
        // Refresh is disabled so a swipe cannot reset pageIndex while the next page is loading.
        getView().getRefreshLayout().setEnabled(false);
        pageIndex++;
        loadRecords(false);
    }

    public void refresh(boolean showDialog) {
        // Scrolls to the top only once a layout manager is attached, which bindStudent does.
        if (getView() != null && getView().getRecyclerView() != null && getView().getRecyclerView().getLayoutManager() != null) {
            getView().getRecyclerView().scrollToPosition(0);
        }
        pageIndex = 0;
        loadRecords(showDialog);
    }

    public void bindStudent(String studentId) {
        this.studentId = studentId;
        getView().getRefreshLayout().setColorSchemeResources(R.color.colorBlue);
        getView().getRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
        getView().getRecyclerView().setAdapter(healthAdapter);
        getView().getRefreshLayout().setOnRefreshListener(this::onRefresh);
        healthAdapter.getLoadMoreModule().setOnLoadMoreListener(this::onLoadMore);
        // A click on an item's empty_layout child opens the photo dialog for that item.
        healthAdapter.addChildClickViewIds(R.id.empty_layout);
        healthAdapter.setOnItemChildClickListener(this::showPhoto);
    }
}
