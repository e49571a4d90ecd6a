/*
 * Shows one overtime request and drives its approval flow. loadDetail fetches the record, fills
 * the shared fields, then draws the applicant layout when the stored userId equals the record's
 * UserId, else the approver layout; each handles Status 0, 1, 2 and 4 and wires the two bottom
 * buttons. Approve, reject, withdraw and delete each pass through a confirm or input dialog, send
 * a request on the io scheduler and show a loading dialog whose dismiss unsubscribes it. On code
 * 200 each shows a toast and reloads the detail. All requests share the one subscription field, so
 * a new request replaces the old reference.
 */
package com.syderio.director.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.model.bean.WorkExtraBean;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.model.response.GetWorkExtraDetailResponse;
import com.syderio.director.ui.activity.OvertimeWorkApplyActivity;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.view.DetailInfoViews;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.syderio.director.widget.InputDialog;
import com.tencent.qcloud.tuikit.tuichat.R;

import org.greenrobot.eventbus.EventBus;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 加班
 */

public class OvertimeWorkPresenter extends BasePresenter<DetailInfoViews> {

    /**
     * Built on the first reject tap and reused after that; its confirm callback keeps the record
     * passed on that first call.
     */
    private InputDialog rejectDialog;
    /**
     * Kept so the typed reason can be written back into the dialog's input before the reject
     * request goes out.
     */
    private InputDialog.InputDialogBuilder rejectDialogBuilder;

    public OvertimeWorkPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * These click adapters ignore their View argument and only forward the record, or its Id, to a
     * dialog or page opener.
     */
    private void onApproveClicked(final WorkExtraBean workExtraBean, View data) {
        confirmApprove(workExtraBean.Id);
    }

    private void onRejectClicked(final WorkExtraBean workExtraBean, View data) {
        showRejectDialog(workExtraBean);
    }

    private void onWithdrawClicked(final WorkExtraBean workExtraBean, View data) {
        confirmCancel(workExtraBean.Id);
    }

    /**
     * Modify, edit and resubmit all open the same apply page, passing the whole record.
     */
    private void onModifyClicked(final WorkExtraBean workExtraBean, View data) {
        openApplyPage(workExtraBean);
    }
    private void onEditClicked(final WorkExtraBean workExtraBean, View data) {
        openApplyPage(workExtraBean);
    }

    private void onCancelApplyClicked(final WorkExtraBean workExtraBean, View data) {
        confirmDelete(workExtraBean.Id);
    }

    private void onResubmitClicked(final WorkExtraBean workExtraBean, View data) {
        openApplyPage(workExtraBean);
    }

    /**
     * Approver layout: Status 0 is pending, 1 passed, 2 rejected and 4 withdrawn, following the
     * labels set below; any other status leaves the views as the shared fields set them.
     */
    private void showApproverDetail(final WorkExtraBean workExtraBean) {
        // The caption shows the applicant's name, with a placeholder when UserName is null.
        getView().getCaptionText().setText(workExtraBean.UserName == null ? "-的加班" : workExtraBean.UserName);
        if (workExtraBean.Status == 0) {
            getView().getBottomLayout().setVisibility(View.VISIBLE);
            getView().getRemarkText().setText(TextUtils.isEmpty(workExtraBean.ApprovalUser) ? " " : workExtraBean.ApprovalUser);
            getView().getNameText().setBackgroundResource(2131232511);
            getView().getNameText().setText("等待审批");
            getView().getTitleText().setVisibility(View.VISIBLE);
            getView().getTitleText().setText("拒绝");
            getView().getTagText().setText("通过");
            getView().getTagText().setVisibility(View.VISIBLE);
            // While pending, the tag text acts as the approve button and the title text as the
            // reject button.
            getView().getTagText().setOnClickListener(v -> onApproveClicked(workExtraBean, v));
            getView().getDividerView().setVisibility(View.VISIBLE);
            getView().getTitleText().setOnClickListener(v -> onRejectClicked(workExtraBean, v));
            getView().getTopLayout().setVisibility(View.GONE);
            getView().getTitleLayout().setVisibility(View.GONE);
            getView().getDividerView().setVisibility(View.VISIBLE);
            // The action row shows only when the logged-in user is the record's ApprovalUserId;
            // anyone else sees a pending record with no buttons.
            if (SPUtils.getInstance().getString("userId").equals(workExtraBean.ApprovalUserId))
                getView().getContentLayout().setVisibility(View.VISIBLE);
            else getView().getContentLayout().setVisibility(View.GONE);
        } else if (workExtraBean.Status == 1) {
            getView().getBottomLayout().setVisibility(View.VISIBLE);
            getView().getRemarkText().setText(TextUtils.isEmpty(workExtraBean.ApprovalUser) ? " " : workExtraBean.ApprovalUser);
            getView().getNameText().setBackgroundResource(2131232511);
            getView().getNameText().setText("已通过");
            getView().getContentLayout().setVisibility(View.GONE);
            getView().getTopLayout().setVisibility(View.VISIBLE);
            getView().getTimeText().setText("审批时间");
            // The time row is reused for each state: its label names the event, and the amount
            // text holds ApprovalTime, or UpdateTime once withdrawn.
            getView().getAmountText().setText(workExtraBean.ApprovalTime);
            getView().getTitleLayout().setVisibility(View.GONE);
        } else if (workExtraBean.Status == 2) {
            getView().getBottomLayout().setVisibility(View.VISIBLE);
            getView().getRemarkText().setText(TextUtils.isEmpty(workExtraBean.ApprovalUser) ? " " : workExtraBean.ApprovalUser);
            getView().getNameText().setBackgroundResource(2131232681);
            getView().getNameText().setText("已拒绝");
            getView().getContentLayout().setVisibility(View.GONE);
            getView().getTopLayout().setVisibility(View.VISIBLE);
            getView().getTimeText().setText("拒绝时间");
            getView().getAmountText().setText(workExtraBean.ApprovalTime);
            getView().getTitleLayout().setVisibility(View.VISIBLE);
            // The reason row appears only for rejected records, and a null Reason shows as "-".
            getView().getSubtitleText().setText(workExtraBean.Reason == null ? "-" : workExtraBean.Reason);
        } else if (workExtraBean.Status == 4) {
            // A withdrawn record hides the approver block and shows no action buttons.
            getView().getBottomLayout().setVisibility(View.GONE);
            getView().getNameText().setBackgroundResource(2131232767);
            getView().getNameText().setText("已撤回");
            getView().getContentLayout().setVisibility(View.GONE);
            getView().getTopLayout().setVisibility(View.VISIBLE);
            getView().getTimeText().setText("撤回时间");
            getView().getAmountText().setText(workExtraBean.UpdateTime);
            getView().getTitleLayout().setVisibility(View.GONE);
        }
    }

    /**
     * Applicant layout for the same four statuses; here the buttons let the owner change, delete
     * or withdraw the request instead of judging it.
     */
    private void showOwnDetail(final WorkExtraBean workExtraBean) {
        getView().getCaptionText().setText("我的加班");
        if (workExtraBean.Status == 0) {
            getView().getBottomLayout().setVisibility(View.GONE);
            getView().getNameText().setBackgroundResource(2131232511);
            getView().getNameText().setText("等待审批");
            getView().getTitleText().setVisibility(View.VISIBLE);
            getView().getTitleText().setText("删除加班");
            getView().getTagText().setVisibility(View.VISIBLE);
            // While pending, the tag button opens the apply page to modify, and the title button
            // asks to delete the request.
            getView().getTagText().setOnClickListener(v -> onModifyClicked(workExtraBean, v));
            getView().getDividerView().setVisibility(View.VISIBLE);
            getView().getTitleText().setOnClickListener(v -> onCancelApplyClicked(workExtraBean, v));
            getView().getTopLayout().setVisibility(View.GONE);
            getView().getTitleLayout().setVisibility(View.GONE);
        } else if (workExtraBean.Status == 1) {
            getView().getBottomLayout().setVisibility(View.VISIBLE);
            getView().getRemarkText().setText(TextUtils.isEmpty(workExtraBean.ApprovalUser) ? " " : workExtraBean.ApprovalUser);
            getView().getNameText().setBackgroundResource(2131232511);
            getView().getNameText().setText("已通过");
            getView().getTitleText().setText("撤回加班");
            getView().getTitleText().setVisibility(View.VISIBLE);
            getView().getTagText().setVisibility(View.VISIBLE);
            getView().getDividerView().setVisibility(View.VISIBLE);
            // Once approved, the tag button reopens the apply page for resubmission, and the title
            // button asks to withdraw via confirmCancel and cancelWork.
            getView().getTagText().setOnClickListener(v -> onResubmitClicked(workExtraBean, v));
            getView().getTitleText().setOnClickListener(v -> onWithdrawClicked(workExtraBean, v));
            getView().getTopLayout().setVisibility(View.VISIBLE);//已通过
            getView().getTimeText().setText("审批时间");
            getView().getAmountText().setText(workExtraBean.ApprovalTime);
            getView().getTitleLayout().setVisibility(View.GONE);
        } else if (workExtraBean.Status == 2) {
            getView().getBottomLayout().setVisibility(View.VISIBLE);
            getView().getRemarkText().setText(TextUtils.isEmpty(workExtraBean.ApprovalUser) ? " " : workExtraBean.ApprovalUser);
            getView().getNameText().setBackgroundResource(2131232681);
            getView().getNameText().setText("已拒绝");
            // Once rejected, only the tag button stays and it opens the apply page; the divider is
            // hidden because there is a single button.
            getView().getTitleText().setVisibility(View.GONE);
            getView().getTagText().setVisibility(View.VISIBLE);
            getView().getDividerView().setVisibility(View.GONE);
            getView().getTagText().setOnClickListener(v -> onEditClicked(workExtraBean, v));
            getView().getTopLayout().setVisibility(View.VISIBLE);//已拒绝
            getView().getTimeText().setText("拒绝时间");
            getView().getAmountText().setText(workExtraBean.ApprovalTime);
            getView().getTitleLayout().setVisibility(View.VISIBLE);
            getView().getSubtitleText().setText(workExtraBean.Reason == null ? "-" : workExtraBean.Reason);
        } else if (workExtraBean.Status == 4) {
            getView().getBottomLayout().setVisibility(View.GONE);
            getView().getNameText().setBackgroundResource(2131232767);
            getView().getNameText().setText("已撤回");
            // A withdrawn request hides every action button, so nothing more can be done from this
            // screen.
            getView().getTitleText().setVisibility(View.GONE);
            getView().getTagText().setVisibility(View.GONE);
            getView().getDividerView().setVisibility(View.GONE);
            getView().getTitleLayout().setVisibility(View.GONE);
            getView().getTopLayout().setVisibility(View.VISIBLE);
            getView().getTimeText().setText("撤回时间");
            getView().getAmountText().setText(workExtraBean.UpdateTime);
        }
    }

    /**
     * Used for the first load and again after each successful action to redraw the screen; the
     * second API argument is always an empty string here.
     */
    public void loadDetail(String id) {
        subscription = DirectorApi.getInstance()
                .getWorkExtraDetail(id, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDetailResponse, this::onDetailError);

        activity.showDialogWithDismiss(UiUtils.getString(2131887511), this::disposeDetailRequest);
    }

    private void onDetailResponse(GetWorkExtraDetailResponse response) {
        int code = response.code;
        // The progress dialog is closed before the view check, so it closes even when the screen
        // is already gone.
        activity.dismissProgress();
        if (null == getView()) {
            return;
        }
        if (code == 200) {
            if (response.data != null) {
                // The data lands in view slots whose names differ from it: CreateTime in the
                // status text, Hours in the price text, Content in the date text and the time span
                // in the count text.
                String time=response.data.CreateTime;
                getView().getStatusText().setText(time);
                getView().getRemarkText().setText(TextUtils.isEmpty(response.data.ApprovalUser) ? " " : response.data.ApprovalUser);
                getView().getPriceText().setText(String.valueOf(response.data.Hours));
                getView().getDateText().setText(response.data.Content == null ? "-" : response.data.Content);
                // Only values longer than 16 characters are cut to their first 16, so a yyyy-MM-dd
                // HH:mm:ss value keeps its minutes and drops its seconds; a null value, or one of
                // 16 characters or fewer, becomes "-".
                String starTime = response.data.StarTime != null && response.data.StarTime.length() > 16 ? response.data.StarTime.substring(0, 16) : "-";
                String endTime = response.data.EndTime != null && response.data.EndTime.length() > 16 ? response.data.EndTime.substring(0, 16) : "-";
                // Dashes become dots before the join, so the only "-" left splits start from end;
                // a missing time, already "-", shows as ".".
                getView().getCountText().setText(starTime.replaceAll("-", ".") + "-" + endTime.replaceAll("-", "."));
                // This owner check picks both the layout and what each button does.
                if (SPUtils.getInstance().getString("userId").equals(response.data.UserId))
                    showOwnDetail(response.data);
                else showApproverDetail(response.data);// 显示审批详情
            }
        } else handleError(code, FaceErrorMessages.prefixErrorMessage(code, response.msg == null ? UiUtils.getString(2131887667) : response.msg));
    }

    private void onDetailError(Throwable throwable) {
        if (null == getView()) {
            return;
        }
        handleThrowable(throwable);
    }

    private void disposeDetailRequest(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    /**
     * Closes the confirm dialog first, then sends the cancel; success reloads this same id.
     */
    public void cancelWork(String id) {
        activity.dismissDialog();
        subscription = DirectorApi.getInstance()
                .cancelWorkExtra(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onCancelResponse(id, response), this::onCancelError);

        activity.showDialogWithDismiss(UiUtils.getString(2131887511), this::disposeCancelRequest);
    }

    public void confirmApprove(String id) {
        // Only the confirm button sends the approval; the other button just closes the dialog.
        activity.showTwoButtonDialog("您确认通过审核吗？", "确认", "取消", v -> onAgreeConfirmed(id, v), v -> onConfirmCancel(v));
    }

    /**
     * Clears and closes the reason dialog and the confirm dialog, then sends decision 2 with the
     * reason under the stored userId; errors go straight to handleThrowable.
     */
    public void rejectWork(final WorkExtraBean workExtraBean, String reason) {
        rejectDialog.clearInput();
        rejectDialog.dismiss();
        activity.dismissDialog();
        subscription = DirectorApi.getInstance()
                .checkWorkExtra(workExtraBean.Id, SPUtils.getInstance().getString("userId"), 2, reason)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onRejectResponse(workExtraBean, response), this::handleThrowable);

        activity.showDialogWithDismiss(UiUtils.getString(2131887511), this::disposeRejectRequest);
    }

    public void confirmDelete(String id) {
        // Only the confirm button leads to deleteWork; the other button closes the dialog.
        activity.showTwoButtonDialog("是否确认删除？", UiUtils.getString(R.string.sure), UiUtils.getString(R.string.cancel), v -> onDeleteConfirmed(id, v), v -> onDeleteDismissed(v));
    }

    public void deleteWork(String id) {
        activity.dismissDialog();
        subscription = DirectorApi.getInstance()
                .deleteWorkExtra(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onDeleteResponse(id, response), this::onDeleteError);

        activity.showDialogWithDismiss(UiUtils.getString(2131887511), this::disposeDeleteRequest);
    }

    public void confirmCancel(String id) {
        activity.showTwoButtonDialog("是否确认撤销？", UiUtils.getString(R.string.sure), UiUtils.getString(R.string.cancel), v -> onCancelConfirmed(id, v), v -> onCancelDismissed(v));
    }

    public void openApplyPage(WorkExtraBean workExtraBean) {
        // The record travels as the "data" extra, so WorkExtraBean must be Serializable or
        // Parcelable for this putExtra call to compile.
        Intent intent = new Intent(activity, OvertimeWorkApplyActivity.class);
        intent.putExtra("data", workExtraBean);
        activity.startActivity(intent);
    }

    public void showRejectDialog(final WorkExtraBean workExtraBean) {
        // Builds the dialog and its buttons only once; later calls just show it again.
        if (null == rejectDialog) {
            rejectDialogBuilder = new InputDialog.InputDialogBuilder(activity);
            rejectDialog = rejectDialogBuilder.setButtons(v -> onRejectDialogCancel(v), v -> onRejectDialogConfirm(workExtraBean, v));
        }
        rejectDialog.show();
    }

    private void onAgreeConfirmed(String id, View v) {
        activity.dismissDialog();
        // Approval sends decision 1 with a null reason, while rejection sends 2 with the typed
        // text.
        subscription = DirectorApi.getInstance()
                .checkWorkExtra(id, SPUtils.getInstance().getString("userId"), 1, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onApproveResponse(id, response), this::onApproveError);

        activity.showDialogWithDismiss(UiUtils.getString(2131887511), this::disposeAgreeRequest);
    }

    private void onConfirmCancel(View v) {
        activity.dismissDialog();
    }

    private void onDeleteConfirmed(String id, View v) {
        deleteWork(id);
    }

    private void onDeleteDismissed(View v) {
        activity.dismissDialog();
    }

    private void onCancelConfirmed(String id, View v) {
        cancelWork(id);
    }

    private void onCancelDismissed(View v) {
        activity.dismissDialog();
    }

    private void onRejectDialogCancel(View v) {
        // Clearing before the dismiss means the dialog opens empty the next time it is shown.
        rejectDialog.clearInput();
        rejectDialog.dismiss();
    }

    /**
     * An empty reason sends nothing. The dialog closes and the prompt is shown as a toast
     * instead.
     */
    private void onRejectDialogConfirm(final WorkExtraBean workExtraBean, View v) {
        // A non-empty reason is written back into the builder's input and then passed to
        // rejectWork, which clears the dialog.
        String reason = rejectDialog.getInputText();
        if (rejectDialog.getInputText().isEmpty()) {
            rejectDialog.dismiss();
            ToastUtils.showShort("请填写拒绝原因");
            return;
        } else rejectDialogBuilder.setInput(reason);
        rejectWork(workExtraBean, reason);
    }

    /**
     * Each dispose callback below is bound to its own loading dialog; any of them unsubscribes
     * whichever request subscription holds at that moment.
     */
    private void disposeRejectRequest(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    /**
     * On success the detail is reloaded by id, so the screen shows the status the server now
     * returns.
     */
    private void onCancelResponse(String id, CustomResponse response) {
        int code = response.code;
        activity.dismissProgress();
        if (null == getView()) {
            return;
        }

        if (code == 200) {
            activity.showSuccessToast("撤销成功");
            loadDetail(id);
        } else
            handleError(code, FaceErrorMessages.prefixErrorMessage(code, response.msg == null ? UiUtils.getString(2131887667) : response.msg));
    }

    private void onCancelError(Throwable throwable) {
        if (null == getView()) {
            return;
        }

        handleThrowable(throwable);
    }

    private void disposeCancelRequest(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    private void onApproveResponse(String id, CustomResponse response) {
        int code = response.code;
        activity.dismissProgress();
        if (null == getView()) {
            return;
        }

        if (code == 200) {
            activity.showSuccessToast("确认成功！");
            // Approval and rejection both post MessageEvent 30024 on the EventBus before
            // reloading; withdraw and delete do not post it.
            EventBus.getDefault().post(new MessageEvent(30024));
            loadDetail(id);
        } else
            handleError(code, FaceErrorMessages.prefixErrorMessage(code, response.msg == null ? UiUtils.getString(2131887667) : response.msg));
    }

    private void onApproveError(Throwable throwable) {
        if (null == getView()) {
            return;
        }

        handleThrowable(throwable);
    }

    private void disposeAgreeRequest(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    private void onDeleteResponse(String id, CustomResponse response) {
        int code = response.code;
        activity.dismissProgress();
        if (null == getView()) {
            return;
        }

        if (code == 200) {
            activity.showSuccessToast("删除成功");
            // After a delete the same id is fetched again, and the response to that fetch decides
            // what the screen shows.
            loadDetail(id);
        } else
            handleError(code, FaceErrorMessages.prefixErrorMessage(code, response.msg == null ? UiUtils.getString(2131887667) : response.msg));
    }

    private void onDeleteError(Throwable throwable) {
        if (null == getView()) {
            return;
        }

        handleThrowable(throwable);
    }

    private void disposeDeleteRequest(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    private void onRejectResponse(final WorkExtraBean workExtraBean, CustomResponse response) {
        int code = response.code;
        // No view check here, so this handler reaches loadDetail or handleError even when the
        // screen has gone.
        activity.dismissProgress();

        if (code == 200) {
            activity.showSuccessToast("操作成功");
            EventBus.getDefault().post(new MessageEvent(30024));
            loadDetail(workExtraBean.Id);
        } else
            handleError(code, FaceErrorMessages.prefixErrorMessage(code, response.msg == null ? UiUtils.getString(2131887667) : response.msg));
    }
}
