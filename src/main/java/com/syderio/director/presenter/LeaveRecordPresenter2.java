/*
 * Lists the school's leave requests page by page, 20 per request, and lets the user approve or
 * reject each one. loadLeaves fetches the current page, onLeaveListResult stores it in pageLeaves,
 * and refreshList merges it into leaves, the list handed to the adapter. Approve and reject each
 * ask in a dialog first, then send teacherCheckLeave and patch leaves by position on success.
 * Every request is stored in the inherited subscription field, so each loading dialog's cancel
 * unsubscribes whichever request was started last.
 */
package com.syderio.director.presenter;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.MessageFinishedEvent;
import com.syderio.director.model.data.LeaveManage;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.model.response.TeacherLeaveRecordResponse;
import com.syderio.director.view.LeaveRecordUnSureView;
import com.syderio.director.ui.activity.LeaveRecordActivity;
import com.syderio.director.ui.adapter.LeaveNewRecordRecycleAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.InputDialog;
import com.syderio.director.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LeaveRecordPresenter2 extends BasePresenter<LeaveRecordUnSureView> {
    LeaveNewRecordRecycleAdapter adapter;
    int page = 0;
    ArrayList<LeaveManage> leaves = new ArrayList<>();
    List<LeaveManage> pageLeaves = new ArrayList<>();
    private InputDialog rejectDialog;
    private int rejectPosition;
    private InputDialog.InputDialogBuilder dialogBuilder;

    public LeaveRecordPresenter2(BaseActivity activity) {
        super(activity);
        dialogBuilder = new InputDialog.InputDialogBuilder(activity);
    }

    private void onLeaveListResult(TeacherLeaveRecordResponse response) {
        int code = response.code;
        activity.dismissProgress();
        // The reply may arrive after the view is detached, so the loading dialog is closed before
        // this check.
        if (getView() == null) {
            return;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);
        // This event is posted on every reply that gets past the view check, whether it succeeded
        // or not.
        EventBus.getDefault().post(new MessageFinishedEvent("finished"));
        if (code == 200) {
            // A page-0 reply starts over, so both lists are emptied before the new page is merged.
            if (page == 0) {
                if (leaves != null && leaves.size() > 0) {
                    leaves.clear();
                }
                if (pageLeaves != null && pageLeaves.size() > 0) {
                    pageLeaves.clear();
                }

            } else {
                activity.dismissProgress();
            }
            ((LeaveRecordActivity) activity).setUnsureCount(response.data.Total);
            pageLeaves = response.data.ListObj;
            refreshList();
        } else {
            // A failed page steps page back, so the next loadNextPage asks for the same page
            // again. Page 0 stays at 0.
            if (page > 0) {
                page--;
            }
            handleError(code, FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(2131887667) : response.msg));
        }
    }

    private void onLeaveListError(Throwable e) {
        // The rollback happens before the view check, so it applies even when the view is gone.
        if (page > 0) {
            page--;
        }
        if (getView() == null) {
            return;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);
        handleThrowable(e);
    }

    private void cancelListLoad(LoadingDialog loading) {
        subscription.unsubscribe();
    }

    private void approveLeave(String leaveId, int position, View view) {
        activity.dismissDialog();
        // The approve path sends 1 and no message, while rejectLeave sends 2 with the typed
        // reason. The user id is read from SPUtils.
        subscription = DirectorApi.getInstance().teacherCheckLeave(leaveId, SPUtils.getInstance().getString("userId"), 1, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((CustomResponse response) ->
                                onApproveResult(position, response),
                        this::onApproveError);
        activity.showDialogWithDismiss(UiUtils.getString(2131887511), this::cancelApproveLoad);
    }

    private void cancelApproveLoad(LoadingDialog loading) {
        subscription.unsubscribe();
    }

    private void onApproveCancel(View view) {
        activity.dismissDialog();
    }

    private void onApproveResult(int position, CustomResponse response) {
        int code = response.code;
        activity.dismissProgress();
        if (getView() == null) {
            return;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);
        if (code == 200) {
            activity.showSuccessToast("确认成功！");
            // position indexes leaves as it was when the dialog opened. The row is set to status 1
            // in place and redrawn, and the activity's unsure count drops by one.
            LeaveManage leave = leaves.get(position);
            leave.status = 1;
            leaves.set(position, leave);
            adapter.notifyItemChanged(position);
            ((LeaveRecordActivity) activity).decreaseUnsureCount();
            getView().getRefreshRecyclerView().notifyDataChanged();
        } else {
            handleError(code, FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(2131887667) : response.msg));
        }
    }

    private void onApproveError(Throwable e) {
        if (getView() == null) {
            return;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);
        handleThrowable(e);
    }

    /**
     * page is raised before the request is sent. onLeaveListResult and onLeaveListError lower it
     * again if the request fails. Neither this nor refreshLeaves shows a loading dialog.
     */
    public void loadNextPage() {
        page++;
        loadLeaves(false);
    }

    public void refreshLeaves() {
        page = 0;
        loadLeaves(false);
    }

    public void refreshList() {
        // A page with fewer than 20 rows is taken as the last one and turns load-more off, and
        // exactly 20 rows turns it on. For 45 records: page 0 gives 20 (on), page 1 gives 20 (on),
        // page 2 gives 5 (off), leaving 45 rows in leaves. A page larger than 20 matches no
        // branch.
        if (page == 0) {
            //第一页获取数据，数据替换
            if (pageLeaves == null || pageLeaves.size() == 0) {
                getView().getEmptyView().setVisibility(View.VISIBLE);
                leaves = new ArrayList<>();
                // With nothing to show, leaves is replaced by a new empty list, and the adapter
                // gets null instead of this presenter.
                adapter = new LeaveNewRecordRecycleAdapter(activity, leaves, null);
                getView().getRefreshRecyclerView().setAdapter(adapter);
            } else if (pageLeaves.size() < 20) {
                getView().getEmptyView().setVisibility(View.GONE);
                getView().getRefreshRecyclerView().setLoadMoreEnable(false);
                leaves.addAll(pageLeaves);
                adapter = new LeaveNewRecordRecycleAdapter(activity, leaves, this);
                getView().getRefreshRecyclerView().setAdapter(adapter);
            } else if (pageLeaves.size() == 20) {
                getView().getEmptyView().setVisibility(View.GONE);
                getView().getRefreshRecyclerView().setLoadMoreEnable(true);
                leaves.addAll(pageLeaves);
                adapter = new LeaveNewRecordRecycleAdapter(activity, leaves, this);
                getView().getRefreshRecyclerView().setAdapter(adapter);
            }
        } else {
            //后续页获取数据,数据添加
            if (pageLeaves == null || pageLeaves.size() == 0) {
                getView().getRefreshRecyclerView().setLoadMoreEnable(false);
            } else if (pageLeaves.size() < 20) {
                getView().getRefreshRecyclerView().setLoadMoreEnable(false);
                leaves.addAll(pageLeaves);
            } else if (pageLeaves.size() == 20) {
                getView().getRefreshRecyclerView().setLoadMoreEnable(true);
                leaves.addAll(pageLeaves);
            }
            // Later pages are appended to leaves, the list passed to the current adapter, so a
            // refresh notice is enough.
            getView().getRefreshRecyclerView().notifyDataChanged();
        }
    }

    public void showApproveDialog(String leaveId, int position) {
        activity.showTwoButtonDialog("您确认通过审核吗？", "确认", "取消",
                view -> approveLeave(leaveId, position, view),
                this::onApproveCancel);
    }

    public void rejectLeave(String message, int position) {
        // rejectDialog must already exist, which showRejectDialog ensures. The input is cleared
        // and the dialog closed before the request is sent.
        rejectDialog.clearInput();
        rejectDialog.dismiss();
        activity.dismissDialog();
        subscription = DirectorApi.getInstance().teacherCheckLeave(leaves.get(position).leaveId, SPUtils.getInstance().getString("userId"), 2, message)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((CustomResponse response) ->
                                onRejectResult(position, response),
                        this::handleThrowable);
        activity.showDialogWithDismiss(UiUtils.getString(2131887511), this::cancelRejectLoad);
    }

    private void cancelRejectLoad(LoadingDialog loading) {
        subscription.unsubscribe();
    }

    public void showRejectDialog(int position) {
        rejectPosition = position;
        // The dialog is built once and reused. Its confirm lambda reads the rejectPosition field
        // at click time, so it acts on the row from the latest showRejectDialog call, not the
        // first one.
        if (rejectDialog == null) {
            rejectDialog = dialogBuilder
                    .setButtons(
                            view -> onRejectDialogCancel(view),
                            view -> onRejectDialogConfirm(rejectPosition, view));
        }
        rejectDialog.show();
    }

    private void onRejectDialogCancel(View view) {
        rejectDialog.clearInput();
        rejectDialog.dismiss();
    }

    private void onRejectDialogConfirm(int position, View view) {
        String message = rejectDialog.getInputText();
        // An empty reason closes the dialog and shows a prompt as a toast, and no request is sent.
        if (rejectDialog.getInputText().isEmpty()) {
            rejectDialog.dismiss();
            ToastUtils.showShort("请填写拒绝原因");
            return;
        }
        dialogBuilder.setInput(message);
        rejectLeave(message, position);
    }

    private void onRejectResult(int position, CustomResponse response) {
        int code = response.code;
        activity.dismissProgress();
        if (code == 200) {
            activity.showSuccessToast("操作成功");
            // After the row is removed, the rows behind it are rebound because their positions
            // shift. With 5 rows and position 1, one row goes and positions 1 to 3 of the
            // remaining 4 are refreshed.
            leaves.remove(position);
            adapter.notifyItemRemoved(position);
            adapter.notifyItemRangeChanged(position, leaves.size() - position);
            ((LeaveRecordActivity) activity).decreaseUnsureCount();
            EventBus.getDefault().post(new MessageFinishedEvent("finished"));
            // The view check comes after the adapter and count updates, so those still happen when
            // the view is gone.
            if (getView() == null) {
                return;
            }
            getView().getRefreshRecyclerView().notifyDataChanged();


        } else {
            handleError(code, FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(2131887667) : response.msg));
        }
    }

    public void loadLeaves(boolean isDialog) {
        // Requests the current page of 20 rows for the stored school id, with the other filters
        // left empty or 0. The user can cancel only a load started with isDialog set.
        subscription = DirectorApi.getInstance().getPageLeave(SPUtils.getInstance().getString("schoolId"), "", "", page, 20, "", "", 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((TeacherLeaveRecordResponse response) -> onLeaveListResult(response),
                        (Throwable e) -> onLeaveListError(e));
        if (isDialog) {
            activity.showDialogWithDismiss(UiUtils.getString(2131887511), (LoadingDialog loading) -> cancelListLoad(loading));
        }
    }

}
