/*
 * Backs a leave request form. submitLeave creates a leave for the stored user and updateLeave
 * edits an existing record; both send the view's remark text and two time fields, but only after
 * validateInput passes. The time fields are filled by date-time pickers spanning three years on
 * either side of now. Requests run on the io scheduler and deliver on the main thread behind a
 * cancellable loading dialog. A successful create offers to open the leave list or close; a
 * successful update posts an event and closes the screen.
 */
package com.syderio.director.presenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.model.data.LeaveManage;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.view.EditFormViews;
import com.syderio.director.ui.activity.LeaveManagerActivity;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LeaveEditPresenter extends BasePresenter<EditFormViews> {
    public LeaveEditPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * 校验输入，有未填写项时返回true
     */
    private boolean validateInput() {
        // Fields are checked in the order remark, account text, name text, stopping at the first
        // empty one; the messages and the request argument order show the account text holds the
        // start time and the name text the end time.
        if (StringUtils.isEmpty(getView().getRemarkInput().getText().toString())) {
            activity.showProgress("请填写请假原因");
            return true;
        } else if (StringUtils.isEmpty(getView().getAccountText().getText().toString())) {
            activity.showProgress("请填写开始时间");
            return true;
        } else if (StringUtils.isEmpty(getView().getNameText().getText().toString())) {
            activity.showProgress("请填写结束时间");
            return true;
        }
        return false;
    }

    /**
     * 打开请假列表
     */
    private void openLeaveList(View v) {
        activity.dismissProgress();
        // Opens the leave manager with dataType 3 and recordType 1, then finishes this screen so
        // going back skips the form.
        Intent intent = new Intent(activity, LeaveManagerActivity.class);
        intent.putExtra("dataType", 3);
        intent.putExtra("recordType", 1);
        activity.startIntent(intent);
        activity.finish();
    }

    /**
     * 处理提交响应
     */
    private void handleApplyResponse(CustomResponse response) {
        int code = response.code;
        activity.dismissProgress();
        if (code == 200) {
            // The two buttons lead to openLeaveList and onCloseClick, and both of those finish
            // this activity.
            activity.showTwoButtonDialog("申请已提交成功", "查看",
                    "返回", this::openLeaveList, this::onCloseClick);
        } else {
            String message = FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(R.string.faceNetErrorMsg) : response.msg);
            handleError(code, message);
        }
    }

    /**
     * 关闭
     */
    private void onCloseClick(View v) {
        activity.dismissProgress();
        activity.finish();
    }

    /**
     * 取消提交
     */
    private void onApplyCancel(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * 处理修改响应
     */
    private void handleUpdateResponse(CustomResponse response) {
        int code = response.code;
        activity.dismissProgress();
        // Update success also needs response.data to be true; a 200 with false data takes the
        // error path, using the server message or the generic network text.
        if (code == 200 && response.data) {
            activity.showSuccessToast("修改成功");
            // MessageEvent 20300 is posted on the EventBus before the screen finishes, so
            // subscribers receive it while this activity still exists.
            EventBus.getDefault().post(new MessageEvent(20300));
            activity.finish();
        } else {
            String message = FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(R.string.faceNetErrorMsg) : response.msg);
            handleError(code, message);
        }
    }

    /**
     * 展示结束时间选择器
     */
    @SuppressLint("WrongConstant")
    public void showStartPicker(LeaveManage leaveManage) {
        // The range runs from three years before to three years after the current moment; the
        // boolean array enables the first five of six picker columns, and the yyyy-MM-dd HH:mm
        // format shows no seconds.
        Calendar beginDate = Calendar.getInstance();
        beginDate.add(Calendar.YEAR, -3);
        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.YEAR, 3);
        // The picked time is written into the name text, the field that validateInput reports as
        // the end time.
        activity.showTimePicker(
                getView().getNameText(),
                beginDate,
                endDate,
                new SimpleDateFormat("yyyy-MM-dd HH:mm"),
                new boolean[]{true, true, true, true, true, false});
    }

    /**
     * 展示开始时间选择器
     */
    @SuppressLint("WrongConstant")
    public void showEndPicker(LeaveManage leaveManage) {
        Calendar beginDate = Calendar.getInstance();
        beginDate.add(Calendar.YEAR, -3);
        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.YEAR, 3);

        // The picked time is written into the account text, the field that validateInput reports
        // as the start time.
        activity.showTimePicker(
                getView().getAccountText(),
                beginDate,
                endDate,
                new SimpleDateFormat("yyyy-MM-dd HH:mm"),
                new boolean[]{true, true, true, true, true, false});
    }

    /**
     * 提交请假申请
     */
    public void submitLeave(String leaveId, int leaveType) {
        if (!validateInput()) {
            // The user id comes from SPUtils preferences; leaveType and leaveId are passed through
            // unchanged.
            subscription = DirectorApi.getInstance().addMyLeave(SPUtils.getInstance().getString("userId"),
                    getView().getRemarkInput().getText().toString(),
                    getView().getAccountText().getText().toString(),
                    getView().getNameText().getText().toString(),
                    leaveType, leaveId
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::handleApplyResponse, this::handleThrowable);
            activity.showDialogWithDismiss(UiUtils.getString(R.string.dialogHint), this::onApplyCancel);
        }
    }

    /**
     * 更新请假记录
     */
    public void updateLeave(String dlmId, String userId, int leaveType) {
        // With no view attached there are no inputs to read, so nothing is sent.
        if (getView() == null) {
            return;
        }
        if (!validateInput()) {
            subscription = DirectorApi.getInstance().updateTeachLeave(dlmId,
                    userId,
                    getView().getRemarkInput().getText().toString(),
                    getView().getAccountText().getText().toString(),
                    getView().getNameText().getText().toString(),
                    leaveType
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::handleUpdateResponse, this::handleThrowable);
            // Cancelling the dialog calls onUpdateCancel, which unsubscribes the pending update.
            activity.showDialogWithDismiss(UiUtils.getString(R.string.dialogHint), this::onUpdateCancel);
        }
    }

    /**
     * 取消更新
     */
    private void onUpdateCancel(LoadingDialog dialog) {
        subscription.unsubscribe();
    }
}
