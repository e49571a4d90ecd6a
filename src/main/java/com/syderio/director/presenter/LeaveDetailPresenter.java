/*
 * Drives a leave-request detail screen: it fetches one record, fills the view according to whether
 * the signed-in user owns it and what its status is, and wires the on-screen texts to edit,
 * delete, revoke, approve or reject it. Every network call follows one pattern: close the open
 * dialog, subscribe on an io thread with results on the main thread, store the Subscription in the
 * inherited subscription field, then show a loading dialog whose dismissal unsubscribes it. Result
 * handlers close the progress indicator, stop if the view is gone, and on code 200 reload the
 * detail; delete instead offers to close the screen. loadLeaveDetail should run first, because it
 * stores the id that the revoke handler reloads.
 */
package com.syderio.director.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.model.data.LeaveManage;
import com.syderio.director.model.data.LeaveRecord;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.model.response.GetNewLeaveDetailResponse;
import com.syderio.director.view.ProfileDetailViews;
import com.syderio.director.ui.activity.LeaveApplyActivity;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.util.RoleUtils;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.syderio.director.widget.InputDialog;
import com.tencent.qcloud.tuikit.tuichat.R;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * getView(), activity, subscription, handleError and handleThrowable are not declared here and
 * come from BasePresenter, typed to ProfileDetailViews.
 */
public class LeaveDetailPresenter extends BasePresenter<ProfileDetailViews> {

    /**
     * Set only by loadLeaveDetail and read by handleCancelResult, so a revoke before any load
     * leaves it null.
     */
    private String leaveId;
    /**
     * Built on the first showRejectDialog call and reused afterwards; onReasonCancel,
     * onReasonConfirm and rejectLeave dereference it, so they rely on that call having happened.
     */
    private InputDialog rejectDialog;
    private InputDialog.InputDialogBuilder rejectDialogBuilder;

    public LeaveDetailPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * Runs on the main thread after revokeLeave's request. dismissProgress comes before the view
     * check so the loading indicator closes even when the view has gone. A non-200 code goes to
     * handleError with the server msg, or a string resource when msg is null, passed through
     * prefixErrorMessage; the other result handlers repeat this.
     */
    private void handleCancelResult(CustomResponse customResponse) {
        int code = customResponse.code;
        activity.dismissProgress();
        if (getView() == null) {
            return;
        }
        if (code == 200) {
            activity.showSuccessToast("\u64a4\u56de\u6210\u529f");
            // Reloads from the leaveId field rather than a parameter, so it refreshes whichever
            // record loadLeaveDetail fetched last.
            loadLeaveDetail(leaveId);
        } else {
            handleError(code, FaceErrorMessages.prefixErrorMessage(customResponse.code, customResponse.msg != null ? customResponse.msg : UiUtils.getString(2131887667)));
        }
    }

    /**
     * Drops the error when the view has gone; otherwise the base class's handleThrowable receives
     * it. It does not call dismissProgress itself, and the other error handlers share this shape.
     */
    private void handleCancelError(Throwable throwable) {
        if (getView() == null) {
            return;
        }
        handleThrowable(throwable);
    }

    /**
     * Dismiss callback of the loading dialog. It unsubscribes whatever the shared subscription
     * field holds at that moment, which is the request started most recently by this presenter.
     */
    private void disposeCancelRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Reached from the revoke confirmation. dismissDialog closes that confirmation first, and the
     * Subscription is stored before the loading dialog appears so its dismiss callback has
     * something to unsubscribe.
     */
    public void revokeLeave(String leaveId) {
        activity.dismissDialog();
        subscription = DirectorApi.getInstance()
                .cancelTeachLeave(leaveId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(customResponse -> handleCancelResult(customResponse), throwable -> handleCancelError(throwable));
        activity.showDialogWithDismiss(UiUtils.getString(2131887511), dialog -> disposeCancelRequest(dialog));
    }

    /**
     * Only asks for confirmation; onApproveConfirmed sends the request, and the other button just
     * closes the dialog.
     */
    public void confirmApprove(final String leaveId) {
        activity.showTwoButtonDialog("\u60a8\u786e\u8ba4\u901a\u8fc7\u5ba1\u6838\u5417\uff1f", "\u786e\u8ba4", "\u53d6\u6d88", v -> onApproveConfirmed(leaveId, v), v -> onApproveCancelled(v));
    }

    /**
     * Same flow as handleCancelResult, except that a success also posts MessageEvent 30024 on the
     * default EventBus before reloading the given id.
     */
    private void handleApproveResult(final String leaveId, CustomResponse customResponse) {
        int code = customResponse.code;
        activity.dismissProgress();
        if (getView() == null) {
            return;
        }
        if (code == 200) {
            activity.showSuccessToast("\u786e\u8ba4\u6210\u529f\uff01");
            EventBus.getDefault().post(new MessageEvent(30024));
            loadLeaveDetail(leaveId);
        } else {
            handleError(code, FaceErrorMessages.prefixErrorMessage(customResponse.code, customResponse.msg != null ? customResponse.msg : UiUtils.getString(2131887667)));
        }
    }

    private void handleApproveError(Throwable throwable) {
        if (getView() == null) {
            return;
        }
        handleThrowable(throwable);
    }

    private void disposeApproveRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Same request pattern as revokeLeave, but calls deleteTeachLeave.
     */
    public void deleteLeave(String leaveId) {
        activity.dismissDialog();
        subscription = DirectorApi.getInstance()
                .deleteTeachLeave(leaveId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(customResponse -> handleDeleteResult(customResponse), throwable -> handleDeleteError(throwable));
        activity.showDialogWithDismiss(UiUtils.getString(2131887511), dialog -> disposeDeleteRequest(dialog));
    }

    private void handleDeleteResult(CustomResponse customResponse) {
        int code = customResponse.code;
        activity.dismissProgress();
        if (getView() == null) {
            return;
        }
        if (code == 200) {
            // On success the detail is not reloaded, because the record is removed; the dialog's
            // button finishes the activity instead.
            activity.showSimpleDialog("\u5220\u9664\u6210\u529f", "\u5173\u95ed", false, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.finish();
                }
            });
        } else {
            handleError(code, FaceErrorMessages.prefixErrorMessage(customResponse.code, customResponse.msg != null ? customResponse.msg : UiUtils.getString(2131887667)));
        }
    }

    private void handleDeleteError(Throwable throwable) {
        if (getView() == null) {
            return;
        }
        handleThrowable(throwable);
    }

    private void disposeDeleteRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }


    /**
     * Called by onReasonConfirm with a non-empty reason. It clears and closes the reason dialog,
     * then sends teacherCheckLeave with the stored userId, 2 and the reason, where approval sends
     * 1 and null.
     */
    public void rejectLeave(LeaveRecord leaveRecord, String reason) {
        // 处理提交理由
        rejectDialog.clearInput();
        rejectDialog.dismiss();
        activity.dismissDialog();
        subscription = DirectorApi.getInstance().teacherCheckLeave(leaveRecord.leaveId, SPUtils.getInstance().getString("userId"), 2, reason)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(customResponse -> handleRejectResult(leaveRecord, customResponse), this::handleThrowable);
        activity.showDialogWithDismiss(UiUtils.getString(2131887511), dialog -> disposeRejectRequest(dialog));
    }

    /**
     * Like the other result handlers, this one checks getView() before acting.
     */
    private void handleRejectResult(LeaveRecord leaveRecord, CustomResponse customResponse) {
        int code = customResponse.code;
        activity.dismissProgress();
        if (getView() == null) {
            return;
        }
        if (code == 200) {
            activity.showSuccessToast("\u64cd\u4f5c\u6210\u529f");
            EventBus.getDefault().post(new MessageEvent(30024));
            // Reloads by the record's own id rather than the leaveId field.
            loadLeaveDetail(leaveRecord.leaveId);
        } else {
            handleError(code, FaceErrorMessages.prefixErrorMessage(customResponse.code, customResponse.msg != null ? customResponse.msg : UiUtils.getString(2131887667)));
        }
    }

    private void disposeRejectRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Confirming calls revokeLeave; the other button only closes the dialog.
     */
    public void confirmCancel(String leaveId) {
        activity.showTwoButtonDialog("\u662f\u5426\u786e\u8ba4\u64a4\u9500\uff1f", UiUtils.getString(R.string.sure), UiUtils.getString(R.string.cancel), v -> onCancelConfirmed(leaveId, v), v -> onCancelDismissed(v));
    }

    /**
     * Copies the record into a LeaveManage and opens LeaveApplyActivity with it under the key
     * data. Several fields are assigned in pairs, so both names carry the same value: LEAVE_ID and
     * leaveId both receive the record id, for example.
     */
    public void openEditLeave(LeaveRecord leaveRecord) {
        Intent intent = new Intent(activity, LeaveApplyActivity.class);
        LeaveManage data = new LeaveManage();
        data.ApprovalUser = leaveRecord.ApprovalUser;
        data.LEAVE_ID = data.leaveId = leaveRecord.leaveId;
        data.Content = data.content = leaveRecord.content;
        data.LevaveType = data.type = leaveRecord.type;
        data.StarTime = data.startime = leaveRecord.startime;
        data.EndTime = data.endtime = leaveRecord.endtime;
        data.Reason = data.reason = leaveRecord.reason;
        data.ApprovalUserId = leaveRecord.approvalUserId;
        // putExtra accepts such an object only through its Serializable or Parcelable overloads,
        // so LeaveManage must be one of these for this line to compile.
        intent.putExtra("data", data);
        activity.startActivity(intent);
    }

    /**
     * Confirming calls deleteLeave; the other button only closes the dialog.
     */
    public void confirmDelete(String leaveId) {
        activity.showTwoButtonDialog("\u662f\u5426\u786e\u8ba4\u5220\u9664\uff1f", UiUtils.getString(R.string.sure), UiUtils.getString(R.string.cancel), v -> onDeleteConfirmed(leaveId, v), v -> onDeleteDismissed(v));
    }

    public void showRejectDialog(LeaveRecord leaveRecord) {
        // Dialog and builder are built only on the first call, and the button callbacks are bound
        // then, to the leaveRecord passed on that call; later calls just show the same dialog
        // again.
        if (rejectDialog == null) {
            rejectDialogBuilder = new InputDialog.InputDialogBuilder(activity);
            rejectDialog = rejectDialogBuilder.setButtons(v -> onReasonCancel(v), v -> onReasonConfirm(leaveRecord, v));
        }
        rejectDialog.show();
    }

    /**
     * Entry point for the screen, and also the reload used after each change. It saves the id,
     * requests getTchLeaveDetail with an empty second argument, and replaces the subscription
     * field, so the loading dialog's dismissal cancels this load.
     */
    public void loadLeaveDetail(String leaveId) {
        this.leaveId = leaveId;
        subscription = DirectorApi.getInstance()
                .getTchLeaveDetail(leaveId, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getNewWorkoutResponse -> handleDetailResult(getNewWorkoutResponse), throwable -> handleDetailError(throwable));
        activity.showDialogWithDismiss(UiUtils.getString(2131887511), dialog -> disposeDetailRequest(dialog));
    }

    /**
     * On code 200 with data it fills the shared header and then hands the record to bindOwnLeave
     * or bindApproverLeave. A 200 with null data leaves the view untouched.
     */
    private void handleDetailResult(GetNewLeaveDetailResponse response) {
        int code = response.code;
        activity.dismissProgress();
        if (getView() == null) {
            return;
        }
        if (code == 200) {
            LeaveRecord data = response.data;
            if (data != null) {
                // 申请时间
                getView().getStatusText().setText("\u7533\u8bf7\u65f6\u95f4\uff1a" + data.createtime);
                // Shows the type name from RoleUtils, then the content, or "-" when the content is
                // null.
                getView().getPriceText().setText(RoleUtils.getLeaveTypeName(response.data.type));
                getView().getDateText().setText(response.data.content != null ? response.data.content : "-");

                // Text is kept only when it has at least 16 characters, and then it is cut to
                // its first 16. A 19-character value keeps characters 0 to 15. A shorter value,
                // or a null, shows "-".
                String startTime = response.data.startime != null && response.data.startime.length() >= 16 ? response.data.startime.substring(0, 16) : "-";
                String endTime = response.data.endtime != null && response.data.endtime.length() >= 16 ? response.data.endtime.substring(0, 16) : "-";
                // Each "-" in the trimmed times becomes ".", then the two are joined with "-". If
                // both times fell back to "-", each becomes "." and the label reads ".-.".
                getView().getCountText().setText(startTime.replaceAll("-", ".") + "-" + endTime.replaceAll("-", "."));
                // Compares the stored userId with the record's uId; a null uId fails equals and
                // takes the other-person branch.
                if (SPUtils.getInstance().getString("userId").equals(response.data.uId)) {
                    // 自己的请假
                    bindOwnLeave(response.data);
                } else {
                    // 他人的请假
                    bindApproverLeave(response.data);
                }
            }
        } else {
            handleError(code, FaceErrorMessages.prefixErrorMessage(response.code, response.msg != null ? response.msg : UiUtils.getString(2131887667)));
        }
    }

    private void handleDetailError(Throwable throwable) {
        if (getView() == null) {
            return;
        }
        handleThrowable(throwable);
    }

    private void disposeDetailRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Fills the status-dependent part for the user's own request. Each branch for status 0, 1, 2
     * and 4 sets the bottom, top and title layout visibility, so a reload with a new status
     * overrides the previous layout. Any other status leaves everything except the heading text as
     * it was.
     */
    private void bindOwnLeave(LeaveRecord leaveRecord) {
        getView().getExtraText().setText("\u6211\u7684\u8bf7\u5047");
        // 待审批0；已通过1；已拒绝2；已撤回4
        if (leaveRecord.status == 0) {
            // 等待审批
            getView().getBottomLayout().setVisibility(View.GONE);
            getView().getNameText().setBackgroundResource(2131232511);
            getView().getNameText().setText("\u7b49\u5f85\u5ba1\u6279");
            getView().getTitleText().setVisibility(View.VISIBLE);
            getView().getTitleText().setText("\u5220\u9664\u8bf7\u5047");
            getView().getTagText().setVisibility(View.VISIBLE);
            // 编辑
            getView().getTagText().setOnClickListener(v -> onEditPendingClick(leaveRecord, v));
            getView().getDividerView().setVisibility(View.VISIBLE);
            getView().getTitleText().setOnClickListener(v -> onDeleteLeaveClick(leaveRecord, v));
            getView().getTopLayout().setVisibility(View.GONE);
            getView().getTitleLayout().setVisibility(View.GONE);
        } else if (leaveRecord.status == 1) {
            // 已通过
            getView().getBottomLayout().setVisibility(View.VISIBLE);
            // A null or empty approver name is shown as a single space.
            getView().getRemarkText().setText(!TextUtils.isEmpty(leaveRecord.ApprovalUser) ? leaveRecord.ApprovalUser : " ");
            getView().getNameText().setBackgroundResource(2131232511);
            getView().getNameText().setText("\u5df2\u901a\u8fc7");
            getView().getTitleText().setText("\u64a4\u56de\u8bf7\u5047");
            getView().getTitleText().setVisibility(View.VISIBLE);
            getView().getTagText().setVisibility(View.VISIBLE);
            getView().getDividerView().setVisibility(View.VISIBLE);
            // In status 1 the tag still opens the edit screen, while the title asks to revoke
            // through confirmCancel.
            getView().getTagText().setOnClickListener(v -> onEditApprovedClick(leaveRecord, v));
            getView().getTitleText().setOnClickListener(v -> onCancelLeaveClick(leaveRecord, v));
            getView().getTopLayout().setVisibility(View.VISIBLE);
            getView().getTimeText().setText("\u5ba1\u6279\u65f6\u95f4\uff1a");
            getView().getAmountText().setText(leaveRecord.ApprovalTime);
            getView().getTitleLayout().setVisibility(View.GONE);
        } else if (leaveRecord.status == 2) {
            // 已拒绝
            getView().getBottomLayout().setVisibility(View.VISIBLE);
            getView().getRemarkText().setText(!TextUtils.isEmpty(leaveRecord.ApprovalUser) ? leaveRecord.ApprovalUser : " ");
            getView().getNameText().setBackgroundResource(2131232681);
            getView().getNameText().setText("\u5df2\u62d2\u7edd");
            getView().getTitleText().setVisibility(View.GONE);
            getView().getTagText().setVisibility(View.VISIBLE);
            getView().getDividerView().setVisibility(View.GONE);
            // In status 2 only the tag text stays visible, and it opens the edit screen prefilled
            // from the record, reason included.
            getView().getTagText().setOnClickListener(v -> onReasonClick(leaveRecord, v));
            getView().getTopLayout().setVisibility(View.VISIBLE);
            getView().getTimeText().setText("\u62d2\u7edd\u65f6\u95f4\uff1a");
            getView().getAmountText().setText(leaveRecord.ApprovalTime);
            getView().getTitleLayout().setVisibility(View.VISIBLE);
            TextView reasonText = getView().getSubtitleText();
            reasonText.setText(leaveRecord.reason != null ? leaveRecord.reason : "-");
        } else if (leaveRecord.status == 4) {
            // 已撤回
            getView().getBottomLayout().setVisibility(View.GONE);
            getView().getNameText().setBackgroundResource(2131232767);
            getView().getNameText().setText("\u5df2\u64a4\u56de");
            getView().getTitleText().setVisibility(View.GONE);
            getView().getTagText().setVisibility(View.GONE);
            getView().getDividerView().setVisibility(View.GONE);
            getView().getTitleLayout().setVisibility(View.GONE);
            getView().getTopLayout().setVisibility(View.VISIBLE);
            getView().getTimeText().setText("\u64a4\u56de\u65f6\u95f4\uff1a");
            getView().getAmountText().setText(leaveRecord.UpdateTime);
        }
    }

    private void onEditPendingClick(LeaveRecord leaveRecord, View v) {
        openEditLeave(leaveRecord);
    }

    private void onDeleteLeaveClick(LeaveRecord leaveRecord, View v) {
        confirmDelete(leaveRecord.leaveId);
    }

    private void onEditApprovedClick(LeaveRecord leaveRecord, View v) {
        openEditLeave(leaveRecord);
    }

    private void onCancelLeaveClick(LeaveRecord leaveRecord, View v) {
        confirmCancel(leaveRecord.leaveId);
    }

    private void onReasonClick(LeaveRecord leaveRecord, View v) {
        openEditLeave(leaveRecord);
    }

    /**
     * Same structure as bindOwnLeave for someone else's request; the heading uses personName, or
     * "-" when it is null. Only status 0 offers actions: the title text approves and the tag text
     * opens the reject dialog.
     */
    private void bindApproverLeave(LeaveRecord leaveRecord) {
        getView().getExtraText().setText((leaveRecord.personName != null ? leaveRecord.personName : "-") + "\u7684\u8bf7\u5047");
        // 待审批0；已通过1；已拒绝2；已撤回4
        if (leaveRecord.status == 0) {
            // 等待审批
            getView().getBottomLayout().setVisibility(View.VISIBLE);
            getView().getRemarkText().setText(!TextUtils.isEmpty(leaveRecord.ApprovalUser) ? leaveRecord.ApprovalUser : " ");
            getView().getNameText().setBackgroundResource(2131232511);
            getView().getNameText().setText("\u7b49\u5f85\u5ba1\u6279");
            getView().getTitleText().setText("\u901a\u8fc7");
            getView().getTagText().setText("\u62d2\u7edd");
            getView().getTagText().setOnClickListener(v -> onRejectClick(leaveRecord, v));
            getView().getTitleText().setOnClickListener(v -> onApproveClick(leaveRecord, v));
            getView().getTopLayout().setVisibility(View.GONE);
            getView().getTitleLayout().setVisibility(View.GONE);
            getView().getDividerView().setVisibility(View.VISIBLE);
            // The action row is shown only when the stored userId equals the record's
            // approvalUserId; a null approvalUserId fails equals and hides it.
            if (SPUtils.getInstance().getString("userId").equals(leaveRecord.approvalUserId)) {
                // 有权限
                getView().getContentLayout().setVisibility(View.VISIBLE);
            } else {
                getView().getContentLayout().setVisibility(View.GONE);
            }
        } else if (leaveRecord.status == 1) {
            // 已通过
            getView().getBottomLayout().setVisibility(View.VISIBLE);
            getView().getRemarkText().setText(!TextUtils.isEmpty(leaveRecord.ApprovalUser) ? leaveRecord.ApprovalUser : " ");
            getView().getNameText().setBackgroundResource(2131232511);
            getView().getNameText().setText("\u5df2\u901a\u8fc7");
            // Once a decision is recorded, the action row is hidden no matter who is viewing.
            getView().getContentLayout().setVisibility(View.GONE);
            getView().getTopLayout().setVisibility(View.VISIBLE);
            getView().getTimeText().setText("\u5ba1\u6279\u65f6\u95f4\uff1a");
            getView().getAmountText().setText(leaveRecord.ApprovalTime);
            getView().getTitleLayout().setVisibility(View.GONE);
        } else if (leaveRecord.status == 2) {
            // 已拒绝
            getView().getBottomLayout().setVisibility(View.VISIBLE);
            getView().getRemarkText().setText(!TextUtils.isEmpty(leaveRecord.ApprovalUser) ? leaveRecord.ApprovalUser : " ");
            getView().getNameText().setBackgroundResource(2131232681);
            getView().getNameText().setText("\u5df2\u62d2\u7edd");
            getView().getContentLayout().setVisibility(View.GONE);
            getView().getTopLayout().setVisibility(View.VISIBLE);
            getView().getTimeText().setText("\u62d2\u7edd\u65f6\u95f4\uff1a");
            getView().getAmountText().setText(leaveRecord.ApprovalTime);
            getView().getTitleLayout().setVisibility(View.VISIBLE);
            getView().getSubtitleText().setText(leaveRecord.reason != null ? leaveRecord.reason : "-");
        } else if (leaveRecord.status == 4) {
            // 已撤回
            getView().getBottomLayout().setVisibility(View.GONE);
            getView().getNameText().setBackgroundResource(2131232767);
            getView().getNameText().setText("\u5df2\u64a4\u56de");
            getView().getContentLayout().setVisibility(View.GONE);
            getView().getTopLayout().setVisibility(View.VISIBLE);
            getView().getTimeText().setText("\u64a4\u56de\u65f6\u95f4\uff1a");
            getView().getAmountText().setText(leaveRecord.UpdateTime);
            getView().getTitleLayout().setVisibility(View.GONE);
        }
    }

    private void onApproveClick(LeaveRecord leaveRecord, View v) {
        confirmApprove(leaveRecord.leaveId);
    }

    private void onRejectClick(LeaveRecord leaveRecord, View v) {
        showRejectDialog(leaveRecord);
    }

    private void onApproveCancelled(View v) {
        activity.dismissDialog();
    }

    /**
     * Runs when approval is confirmed. It closes the confirmation, sends teacherCheckLeave with 1
     * and no reason, and shows the loading dialog tied to this subscription.
     */
    private void onApproveConfirmed(final String leaveId, View v) {
        activity.dismissDialog();
        subscription = DirectorApi.getInstance()
                .teacherCheckLeave(leaveId, SPUtils.getInstance().getString("userId"), 1, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(customResponse -> handleApproveResult(leaveId, customResponse), throwable -> handleApproveError(throwable));
        activity.showDialogWithDismiss(UiUtils.getString(2131887511), dialog -> disposeApproveRequest(dialog));
    }

    private void onCancelDismissed(View v) {
        activity.dismissDialog();
    }

    private void onCancelConfirmed(String leaveId, View v) {
        revokeLeave(leaveId);
    }

    private void onDeleteDismissed(View v) {
        activity.dismissDialog();
    }

    private void onDeleteConfirmed(String leaveId, View v) {
        deleteLeave(leaveId);
    }

    /**
     * Clearing the text here means the next opening of the reused dialog starts empty.
     */
    private void onReasonCancel(View v) {
        rejectDialog.clearInput();
        rejectDialog.dismiss();
    }

    /**
     * A non-empty reason is handed to the builder's setInput and then submitted by rejectLeave,
     * which clears and closes the dialog.
     */
    private void onReasonConfirm(LeaveRecord leaveRecord, View v) {
        String inputText = rejectDialog.getInputText();
        // An empty reason closes the dialog and shows a message dialog. Nothing is
        // submitted.
        if (rejectDialog.getInputText().isEmpty()) {
            rejectDialog.dismiss();
            // The message dialog's button only closes the message. The reason dialog is already
            // dismissed, so the user has to tap the reject text again to enter a reason.
            activity.showSimpleDialog("\u8bf7\u586b\u5199\u62d2\u7edd\u539f\u56e0", "\u5173\u95ed", false, v2 -> activity.dismissDialog());
            return;
        }
        rejectDialogBuilder.setInput(inputText);
        rejectLeave(leaveRecord, inputText);
    }
}
