/*
 * Validates the overtime form and sends it either as a new application or as a change to an
 * existing one, finishing the screen with RESULT_OK when the server returns 200. Both time pickers
 * share one range and format, and checkForm runs before either request. The request's subscription
 * is kept so that dismissing the loading dialog can cancel it.
 */
package com.syderio.director.presenter;

import android.app.Activity;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.view.AccountFormViews;
import com.syderio.director.widget.dialog.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Applying for overtime, or changing an application: start and end time (to the minute), hours,
 * reason, and the person who approves it. The start time is shown in getAccountText, the end time
 * in getNameText, the hours in getPasswordInput and the reason in getRemarkInput.
 */
public class LeaveApplyPresenter extends BasePresenter<AccountFormViews> {
    /**
     * Fixed-width and zero-padded from year to minute, so two times in this format sort the same
     * as text as they do in time; checkForm relies on this.
     */
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm";

    public LeaveApplyPresenter(BaseActivity activity) {
        super(activity);
    }

    public void showStartTimePicker() {
        showPicker(getView().getAccountText());
    }

    public void showEndTimePicker() {
        showPicker(getView().getNameText());
    }

    /**
     * From now up to a year ahead, year to minute.
     */
    private void showPicker(TextView textView) {
        // Two separate Calendar instances: end is moved a year ahead while the start handed to the
        // picker stays at the current moment.
        Calendar end = Calendar.getInstance();
        end.add(Calendar.YEAR, 1);
        activity.showTimePicker(textView, Calendar.getInstance(), end, new SimpleDateFormat(TIME_FORMAT),
                new boolean[]{true, true, true, true, true, false});
    }

    /**
     * null when the form is complete, else what is missing.
     */
    private String checkForm() {
        if (StringUtils.isEmpty(getView().getAccountText().getText().toString())) {
            return "请选择开始时间";
        }
        if (StringUtils.isEmpty(getView().getNameText().getText().toString())) {
            return "请选择结束时间";
        }
        // Plain string comparison works as a time comparison because both texts come from
        // TIME_FORMAT; an end equal to the start compares as 0 and is rejected as well.
        if (getView().getAccountText().getText().toString().compareTo(getView().getNameText().getText().toString()) >= 0) {
            return "结束时间要晚于开始时间";
        }
        // Only presence is checked here; whether the hours parse as a number is left to the
        // caller.
        if (StringUtils.isEmpty(getView().getPasswordInput().getText().toString())) {
            return "请填写加班时长";
        }
        return null;
    }

    public void submitLeave(String approvalUserId) {
        String error = checkForm();
        if (error != null) {
            // Returns before any request, so an invalid form creates no subscription and no
            // dialog.
            activity.showProgress(error);
            return;
        }
        float hours;
        try {
            // Parsing happens only for a new application; text such as 2.5 gives 2.5f, while text
            // that is not a number falls into the catch and stops the submit.
            hours = Float.parseFloat(getView().getPasswordInput().getText().toString());
        } catch (NumberFormatException e) {
            activity.showProgress("请填写正确的加班时长");
            return;
        }
        // The argument order differs from updateWorkExtra: here the approver comes first, then the
        // reason, start and end.
        subscription = DirectorApi.getInstance().addWorkExtra(approvalUserId,
                        getView().getRemarkInput().getText().toString(),
                        getView().getAccountText().getText().toString(),
                        getView().getNameText().getText().toString(),
                        hours)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSaved, this::handleThrowable);
        // Shown after subscribing; dismissing it calls cancelRequest, which unsubscribes the
        // request just stored.
        activity.showDialogWithDismiss(UiUtils.getString(2131887511), this::cancelRequest);
    }

    /**
     * The hours come from the caller and are not read from the form, though checkForm still
     * requires the hours field to be filled.
     */
    public void updateLeave(String id, String approvalUserId, float hours) {
        String error = checkForm();
        if (error != null) {
            activity.showProgress(error);
            return;
        }
        subscription = DirectorApi.getInstance().updateWorkExtra(id,
                        getView().getRemarkInput().getText().toString(),
                        approvalUserId,
                        getView().getAccountText().getText().toString(),
                        getView().getNameText().getText().toString(),
                        hours)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSaved, this::handleThrowable);
        activity.showDialogWithDismiss(UiUtils.getString(2131887511), this::cancelRequest);
    }

    private void cancelRequest(LoadingDialog dialog) {
        // subscription is set by submitLeave or updateLeave before the dialog appears, and that
        // dialog is the only caller.
        subscription.unsubscribe();
    }

    private void onSaved(CustomResponse response) {
        activity.dismissProgress();
        // Only code 200 counts as saved, and RESULT_OK is set before finish so the calling screen
        // receives it; any other code goes to handleError with a prefixed message, falling back to
        // a string resource when msg is null.
        if (response.code == 200) {
            activity.showSuccessToast("提交成功");
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            handleError(response.code, FaceErrorMessages.prefixErrorMessage(response.code,
                    response.msg == null ? UiUtils.getString(2131887667) : response.msg));
        }
    }
}
