/*
 * Shows a class's health-check records in a paged list of 20 with pull-to-refresh and load-more,
 * filtered by class name, class id and search keyword. setupViews must run before any loading: it
 * stores the filters, attaches the adapter made in the constructor, and wires the refresh,
 * load-more and icon-click listeners. refresh, onRefresh and loadMore all set pageIndex and call
 * requestRecords. Results are delivered on the main thread to onRecordsResponse or onRecordsError,
 * which replace or append rows and update the load-more footer. Tapping an icon in a row opens a
 * photo dialog or a text dialog, and any dialog still open is cancelled first.
 */
package com.syderio.director.presenter;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.StedentHealthBean;
import com.syderio.director.model.response.GetPageHealthRecordResponse;
import com.syderio.director.view.HealthCheckClassView;
import com.syderio.director.ui.adapter.HealthCheckForClassAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.DialogShowStudentHealthPhoto;
import com.syderio.director.widget.TitleContentDialog;
import com.syderio.director.widget.dialog.LoadingDialog;

import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import rx.schedulers.Schedulers;

public class HealthCheckPresenter extends BasePresenter<HealthCheckClassView> {
    private String className;
    private int classId = 0;
    private int pageIndex = 0;
    /**
     * Used both as the request size and as the threshold that decides whether more pages exist.
     */
    private int pageSize = 20;
    private String searchKeyword;
    private HealthCheckForClassAdapter adapter;
    private TitleContentDialog infoDialog;
    private DialogShowStudentHealthPhoto photoDialog;

    public HealthCheckPresenter(BaseActivity activity) {
        super(activity);
        // Created here so setupViews can attach it and the load-more module exists before any
        // response arrives.
        adapter = new HealthCheckForClassAdapter(new ArrayList<>());
    }

    private void loadMore() {
        // Pull-to-refresh is disabled while a page loads so both cannot run at once. The response,
        // error and cancel handlers enable it again.
        getView().getSrlRefresh().setEnabled(false);
        pageIndex++;
        requestRecords(false);
    }

    private void showRecords(GetPageHealthRecordResponse.GetPageHealthRecordResponseData data) {
        // A non-empty page hides the no-data view. Page 0 replaces the rows and later pages append
        // to them.
        if (data != null && data.ListObj != null && data.ListObj.size() != 0) {
            getView().getLlNodata().setVisibility(View.GONE);
            if (pageIndex == 0) {
                adapter.setNewData(data.ListObj);
            } else {
                adapter.addData(data.ListObj);
            }
            // With pageSize 20, a page of 12 rows ends load-more, while a page of 20 lets the
            // footer fire loadMore again.
            if (data.ListObj.size() < pageSize) {
                adapter.getLoadMoreModule().loadMoreEnd(true);
            } else {
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        } else {
            // An empty page always ends load-more. On page 0 it also clears old rows and shows the
            // no-data view.
            adapter.getLoadMoreModule().loadMoreEnd(true);
            if (pageIndex == 0) {
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                getView().getLlNodata().setVisibility(View.VISIBLE);
            } else {
                getView().getLlNodata().setVisibility(View.GONE);
            }
        }
    }

    private void requestRecords(boolean showProgressDialog) {
        // Stored in the base field so onCancelled can unsubscribe it.
        subscription = DirectorApi
                .getInstance()
                .getPageHealthRecord(className, classId, pageIndex, pageSize, searchKeyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onRecordsResponse(response),
                        throwable -> onRecordsError(throwable));
        // Only refresh asks for the dialog; swipe refresh and load-more rely on their own
        // indicators.
        if (showProgressDialog) {
            activity.showDialogWithDismiss(
                    UiUtils.getString(2131887511),
                    dialog -> onCancelled(dialog));
        }
    }

    private void onRecordsResponse(GetPageHealthRecordResponse result) {
        int code = result.code;
        // Stops the swipe spinner and enables refresh again, which loadMore disabled.
        getView().getSrlRefresh().setRefreshing(false);
        getView().getSrlRefresh().setEnabled(true);
        if (code == 200) {
            showRecords(result.data);
        } else {
            // A failed later page is rolled back so the next load-more asks for it again, and the
            // footer shows the failure.
            if (pageIndex > 0) {
                pageIndex--;
                adapter.getLoadMoreModule().loadMoreFail();
            }
            handleError(code, FaceErrorMessages
                    .prefixErrorMessage(result.code, result.msg == null ? UiUtils.getString(2131887667) : result.msg));
        }
        // Runs after either branch, so the dialog closes whether or not the code was 200.
        activity.dismissProgress();
    }

    private void onRecordsError(Throwable throwable) {
        activity.dismissProgress();
        if (getView() != null) {
            getView().getSrlRefresh().setRefreshing(false);
            getView().getSrlRefresh().setEnabled(true);
        }
        // On page 0 load-more is ended so the footer does not retry. A later page is marked failed
        // and pageIndex steps back.
        if (pageIndex == 0) {
            adapter.getLoadMoreModule().loadMoreEnd(true);
        } else {
            adapter.getLoadMoreModule().loadMoreFail();
            pageIndex--;
        }
        handleThrowable(throwable);
    }

    private void onCancelled(LoadingDialog loadingDialog) {
        // Cancelling only stops the request and resets the refresh control. pageIndex is not
        // rolled back here.
        if (getView() != null) {
            getView().getSrlRefresh().setRefreshing(false);
            getView().getSrlRefresh().setEnabled(true);
        }
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * Any open photo or info dialog is cancelled before a new one opens, so at most one of each
     * shows. Any exception, such as a bad position or item type, is caught and ignored, so the
     * click does nothing.
     */
    private void onItemChildClick(BaseQuickAdapter adapterArg, View view, int position) {
        try {
            StedentHealthBean item = (StedentHealthBean) adapterArg.getItem(position);
            if (photoDialog != null && photoDialog.isShowing()) {
                photoDialog.cancel();
            }
            if (infoDialog != null && infoDialog.isShowing()) {
                infoDialog.cancel();
            }
            switch (view.getId()) {
                case R.id.iv_mouth:
                    // The mouth and hand photos open only when their state equals 2. The last
                    // argument, 1, 2 or 3, tells the dialog which picture the tap came from.
                    if (item.MouthState == 2) {
                        photoDialog = new DialogShowStudentHealthPhoto(activity, item, 1);
                        photoDialog.show();
                    }
                    break;
                case R.id.iv_hand:
                    if (item.HandState == 2) {
                        photoDialog = new DialogShowStudentHealthPhoto(activity, item, 2);
                        photoDialog.show();
                    }
                    break;
                case R.id.iv_other:
                    // The text dialog's title includes the student's name, and its body is the
                    // Others text; it opens only when that text is not empty.
                    if (!TextUtils.isEmpty(item.Others)) {
                        infoDialog = new TitleContentDialog(activity, "查看其它症状（" + item.StudentName + "）", item.Others);
                        infoDialog.show();
                    }
                    break;
                case R.id.iv_body:
                    if (!TextUtils.isEmpty(item.TraumaImg)) {
                        photoDialog = new DialogShowStudentHealthPhoto(activity, item, 3);
                        photoDialog.show();
                    }
                    break;
            }
        } catch (Exception e) {

        }
    }

    private void onRefresh() {
        // Load-more is ended first so the footer cannot start a page request while the list
        // reloads from page 0.
        adapter.getLoadMoreModule().loadMoreEnd(true);
        pageIndex = 0;
        requestRecords(false);
    }

    public void setClassId(int classId) {
        // Only changes the id used by the next request; it does not reload.
        this.classId = classId;
    }

    public void refresh() {
        // Scrolls to the top only when a layout manager is set, then reloads page 0 with the
        // progress dialog.
        if (getView() != null && getView().getRvList() != null) {
            if (getView().getRvList().getLayoutManager() != null) {
                getView().getRvList().scrollToPosition(0);
            }
        }
        pageIndex = 0;
        requestRecords(true);
    }

    public void setupViews(int classId, String className, String searchKeyword) {
        this.classId = classId;
        this.className = className;
        this.searchKeyword = searchKeyword;
        getView().getSrlRefresh().setColorSchemeResources(2131099829);
        getView().getRvList().setLayoutManager(new LinearLayoutManager(activity));
        getView().getRvList().setAdapter(adapter);
        // Child clicks reach onItemChildClick only for the view ids registered here.
        adapter.addChildClickViewIds(R.id.iv_mouth, R.id.iv_hand, R.id.iv_body, R.id.iv_other);
        adapter.setOnItemChildClickListener((baseAdapter, clickedView, position) -> {
            onItemChildClick(baseAdapter, clickedView, position);
        });
        getView().getSrlRefresh().setOnRefreshListener(() -> onRefresh());
        // Load-more goes through loadMore, which raises pageIndex and blocks refresh until the
        // page settles.
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> loadMore());
    }
}
