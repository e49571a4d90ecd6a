/*
 * Drives a paged list of attendance bills with swipe-to-refresh, load-more and per-row approve and
 * reject buttons. initList must run first: it builds the adapter for one listType and wires the
 * refresh, load-more and child-click listeners back to this presenter. Loading runs loadList, then
 * DirectorApi.getPageTeachAttendBill, then handleListResponse or handleLoadError, then renderList,
 * with pageIndex naming the page and stepped back when a later page fails. A button tap stores the
 * row's Id in msgId, submitApproval sends it, and a successful result removes that row locally and
 * posts an EventBus event before msgId is cleared.
 */
package com.syderio.director.presenter;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.ApprovalRecondBean;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.model.response.GetPageTeachAttendBillResponse;
import com.syderio.director.view.RecyclerPanelViews;
import com.syderio.director.ui.adapter.AttendanceApprovalFraAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.InputDialog3;
import com.syderio.director.widget.dialog.LoadingDialog;

import rx.Subscription;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AttendanceApprovalPresenter extends BasePresenter<RecyclerPanelViews> {

    /**
     * Created in initList; most methods below dereference it without a check, so they rely on
     * initList having run.
     */
    private AttendanceApprovalFraAdapter attendanceAdapter;
    private Subscription approvalSubscription;
    /**
     * Zero-based page number; 0 means the response replaces the list, anything higher means it is
     * appended.
     */
    private int pageIndex = 0;
    private int pageSize = 20;
    /**
     * Stays -1 until initList; sent to the server as the list filter and also decides whether a
     * swipe refresh shows a blocking loading dialog.
     */
    private int listType = -1;
    /**
     * Created on the first reject and reused afterwards, so it keeps its listener across rows.
     */
    InputDialog3 inputDialog3;
    /**
     * Id of the row being approved or rejected; set on a button tap, read by submitApproval and
     * removeApprovedItem, and reset to null once the request finishes or fails.
     */
    String msgId;

    public AttendanceApprovalPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * Scrolls to the top only when the view, list and layout manager exist, then resets pageIndex
     * so renderList replaces rather than appends.
     */
    public void refresh(boolean isSwipeRefresh) {
        if (getView() != null && getView().getRecyclerView() != null
                && getView().getRecyclerView().getLayoutManager() != null) {
            getView().getRecyclerView().scrollToPosition(0);
        }
        pageIndex = 0;
        loadList(isSwipeRefresh);
    }

    private void onRefresh() {
        // Ends load-more before reloading page 0 so the load-more footer does not fire during a
        // swipe refresh.
        attendanceAdapter.getLoadMoreModule().loadMoreEnd(true);
        refresh(false);
    }

    private void onLoadMore() {
        // Swiping is blocked while a further page loads so a refresh cannot reset pageIndex
        // mid-request; both result handlers turn it back on.
        getView().getRefreshLayout().setEnabled(false);
        // Incremented before the request and decremented by the failure paths; for example,
        // loading more from page 0 asks for page 1, and a failure returns pageIndex to 0 so the
        // same page is retried.
        ++pageIndex;
        loadList(false);
    }

    public void showRejectDialog() {
        if (inputDialog3 == null) {
            // The dialog hands the typed text to submitRejectReason, which checks it before
            // anything is sent.
            inputDialog3 = new InputDialog3(activity, (reason) -> {
                submitRejectReason(reason);
            });
        }
        inputDialog3.show();
    }

    private void submitRejectReason(String reason) {
        // A null or empty reason only shows a toast; no request is made.
        if (TextUtils.isEmpty(reason)) {
            ToastUtils.showShort("请填写拒绝原因");
        } else {
            // Reject is sent as result 3 with the reason; approve sends result 2 with no reason.
            submitApproval(3, reason);
        }
    }

    public void initList(int listType) {
        this.listType = listType;
        // The adapter starts empty; rows arrive through renderList.
        attendanceAdapter = new AttendanceApprovalFraAdapter(listType, new ArrayList<>());
        getView().getRefreshLayout().setColorSchemeResources(R.color.global);
        getView().getRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
        getView().getRecyclerView().setAdapter(attendanceAdapter);
        getView().getRefreshLayout().setOnRefreshListener(this::onRefresh);
        attendanceAdapter.getLoadMoreModule().setOnLoadMoreListener(this::onLoadMore);
        // Only these two ids trigger onItemChildClick, so other taps inside a row are ignored.
        attendanceAdapter.addChildClickViewIds(R.id.reject_btn, R.id.approve_btn);
        attendanceAdapter.setOnItemChildClickListener(this::onItemChildClick);
    }

    private void onApproveConfirm(View v) {
        activity.dismissDialog();
        submitApproval(2, null);
    }

    private void onApproveCancel(View v) {
        activity.dismissDialog();
    }

    /**
     * msgId is taken from the tapped item before the dialog opens, so the later submit targets
     * this row; any exception while reading the item ends the handler without showing a dialog.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            msgId = ((ApprovalRecondBean) adapter.getItem(position)).Id;
            switch (view.getId()) {
                case R.id.approve_btn:
                    activity.showTwoButtonDialog("您确认通过审核吗？",
                            "确认", "取消", this::onApproveConfirm, this::onApproveCancel);
                    break;
                case R.id.reject_btn:
                    showRejectDialog();
                    break;
            }
        } catch (Exception ex) {
        }
    }

    /**
     * The request is kept in approvalSubscription so that closing the loading dialog can
     * unsubscribe it through cancelApprove.
     */
    private void submitApproval(int result, String reason) {
        approvalSubscription = DirectorApi.getInstance()
                .approvalAttendBill(msgId, result, reason)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleApproveResponse, this::handleApproveError);
        activity.showDialogWithDismiss(UiUtils.getString(R.string.loading), dialog -> {
            cancelApprove(dialog);
        });
    }

    /**
     * Code 200 shows a toast and removes the row; any other code goes to handleError with
     * response.msg, or the network-failure string when msg is null, prefixed by FaceErrorMessages.
     */
    private void handleApproveResponse(CustomResponse response) {
        int code = response.code;
        activity.dismissProgress();
        if (code == 200) {
            activity.showSuccessToast("操作成功！");
            removeApprovedItem();
        } else {
            handleError(code, FaceErrorMessages.prefixErrorMessage(code,
                    response.msg == null ? UiUtils.getString(R.string.internet_failed) : response.msg));
        }
        activity.dismissProgress();
        // Reset only after removeApprovedItem has used it for the lookup.
        msgId = null;
    }

    private void handleApproveError(Throwable error) {
        handleThrowable(error);
        msgId = null;
    }

    /**
     * Finds the first row whose Id equals msgId; when none matches, the list stays as it is and no
     * event is posted. An exception here, including a null msgId, is caught and leaves the list
     * unchanged.
     */
    private void removeApprovedItem() {
        try {
            int pos = -1;
            for (int i = 0; i < attendanceAdapter.getData().size(); i++) {
                if (msgId.equals(attendanceAdapter.getData().get(i).Id)) {
                    pos = i;
                    break;
                }
            }
            if (pos != -1) {
                attendanceAdapter.getData().remove(pos);
                attendanceAdapter.notifyDataSetChanged();
                EventBus.getDefault().post(new MessageEvent(30009));
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Stops only the approval request; the list request in subscription is not touched.
     */
    private void cancelApprove(LoadingDialog dialog) {
        if (approvalSubscription != null) {
            approvalSubscription.unsubscribe();
        }
    }

    private void loadList(boolean isSwipeRefresh) {
        // The list request is stored in the inherited subscription field, not
        // approvalSubscription.
        subscription = DirectorApi.getInstance()
                .getPageTeachAttendBill(null, listType, pageIndex, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleListResponse, this::handleLoadError);
        // Only swipe refreshes on list type 2 show a blocking dialog; other loads rely on the
        // refresh spinner or the load-more footer.
        if (isSwipeRefresh && listType == 2) {
            activity.showDialogWithDismiss(UiUtils.getString(R.string.loading), dialog -> {
                cancelRefresh(dialog);
            });
        }
    }

    private void handleListResponse(GetPageTeachAttendBillResponse response) {
        int code = response.code;
        // The spinner is stopped and swiping re-enabled whatever the code, undoing what onLoadMore
        // disabled.
        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshLayout().setEnabled(true);
        if (code == 200) {
            renderList(response.data);
        } else {
            // On failure of page 0 load-more is ended; on a later page pageIndex is rolled back
            // and load-more marked failed so the footer offers a retry of that page.
            if (pageIndex == 0) {
                attendanceAdapter.getLoadMoreModule().loadMoreEnd(true);
            } else {
                --pageIndex;
                attendanceAdapter.getLoadMoreModule().loadMoreFail();
            }
            handleError(code, FaceErrorMessages.prefixErrorMessage(code,
                    response.msg == null ? UiUtils.getString(R.string.internet_failed) : response.msg));
        }
        activity.dismissProgress();
    }

    /**
     * Closing the loading dialog resets the swipe layout only when a view is still attached.
     */
    private void cancelRefresh(LoadingDialog dialog) {
        if (isViewAttached()) {
            getView().getRefreshLayout().setRefreshing(false);
            getView().getRefreshLayout().setEnabled(true);
        }
    }

    /**
     * Same page rollback as the non-200 path in handleListResponse, then the error goes to
     * handleThrowable.
     */
    private void handleLoadError(Throwable ex) {
        if (isViewAttached()) {
            getView().getRefreshLayout().setRefreshing(false);
            getView().getRefreshLayout().setEnabled(true);
        }
        if (pageIndex == 0) {
            attendanceAdapter.getLoadMoreModule().loadMoreEnd(true);
        } else {
            --pageIndex;
            attendanceAdapter.getLoadMoreModule().loadMoreFail();
        }
        handleThrowable(ex);
    }

    private void renderList(GetPageTeachAttendBillResponse.GetPageTeachAttendBillData data) {
        if (data != null) {
            // The total is posted with listType whenever data exists, even when its list is empty.
            EventBus.getDefault().post(new MessageEvent(30004, data.Total, listType));
        }
        // An empty page ends load-more; on page 0 it also clears the rows and shows the list
        // layout, while on a later page the layout is hidden and the loaded rows stay.
        if (data == null || data.ListObj == null || data.ListObj.size() == 0) {
            attendanceAdapter.getLoadMoreModule().loadMoreEnd((true));
            if (pageIndex == 0) {
                attendanceAdapter.getData().clear();
                attendanceAdapter.notifyDataSetChanged();
                getView().getListLayout().setVisibility(View.VISIBLE);
            } else getView().getListLayout().setVisibility(View.GONE);
        } else {
            getView().getListLayout().setVisibility(View.GONE);
            if (pageIndex == 0) {
                attendanceAdapter.setNewData((data.ListObj));
            } else attendanceAdapter.addData((data.ListObj));
            // A short page means no more pages: with pageSize 20, a page of 20 rows calls
            // loadMoreComplete so another page can load, while 13 rows calls loadMoreEnd(false).
            if (data.ListObj.size() < pageSize) {
                attendanceAdapter.getLoadMoreModule().loadMoreEnd(false);
            } else attendanceAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

}
