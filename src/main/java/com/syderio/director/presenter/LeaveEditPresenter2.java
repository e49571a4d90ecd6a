/*
 * Edits an existing student leave record. Two date-time pickers fill the start and end fields, a
 * three-option picker sets the leave type, and submitLeave sends these with the remark for userId.
 * validateForm runs first and blocks the request when a field is missing or the start is after the
 * end. A successful save posts an event, shows a toast and closes the screen. leaveType stays -1
 * until setLeaveType or the picker sets it, and userId stays null until setUserId is called.
 */
package com.syderio.director.presenter;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.CustomKeyValue;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.model.data.LeaveManage;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.view.LoginFormViews;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.OptionPickerDialog;
import com.syderio.director.widget.dialog.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LeaveEditPresenter2 extends BasePresenter<LoginFormViews> {
    private String userId;
    private int leaveType = -1;
    private OptionPickerDialog<CustomKeyValue> leaveTypePicker;

    public LeaveEditPresenter2(BaseActivity activity) {
        super(activity);
    }

    @SuppressLint("WrongConstant")
    public void showStartTimePicker(LeaveManage leaveManage) {
        // The earliest selectable time defaults to three months before now.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH,-3);

        try {
            // A stored start of exactly 19 characters is parsed; if it lies in the past it becomes
            // the lower bound instead, and any parse error leaves the default.
            if (leaveManage!=null&&!TextUtils.isEmpty(leaveManage.startime)&&leaveManage.startime.length()==19){
                long currentTime = TimeUtils.string2Millis(leaveManage.startime);
                if (currentTime<System.currentTimeMillis()){
                    calendar.setTimeInMillis(currentTime);
                }
            }
        }catch (Exception e){}

        // The latest selectable time is 30 years after whichever lower bound was chosen.
        Calendar maxCalendar = Calendar.getInstance();
        maxCalendar.setTimeInMillis(calendar.getTimeInMillis());
        maxCalendar.add(Calendar.YEAR, 30);

        // The chosen time is written into the start field as yyyy-MM-dd HH:mm; the flags enable
        // year through minute and hide seconds.
        activity.showTimePicker(
                getView().getAccountText(),
                calendar,
                maxCalendar,
                new SimpleDateFormat("yyyy-MM-dd HH:mm"),
                new boolean[]{true, true, true, true, true, false}
        );
    }

    @SuppressLint("WrongConstant")
    public void showEndTimePicker(LeaveManage leaveManage) {
        // Unlike the start picker, the end picker's lower bound defaults to now; a stored end time
        // in the past replaces it.
        Calendar calendar = Calendar.getInstance();
        try {
            if (leaveManage!=null&&!TextUtils.isEmpty(leaveManage.endtime)&&leaveManage.endtime.length()==19){
                long currentTime = TimeUtils.string2Millis(leaveManage.endtime);
                if (currentTime<System.currentTimeMillis()){
                    calendar.setTimeInMillis(currentTime);
                }
            }
        }catch (Exception e){}

        Calendar maxCalendar = Calendar.getInstance();
        maxCalendar.setTimeInMillis(calendar.getTimeInMillis());
        maxCalendar.add(Calendar.YEAR, 30);

        activity.showTimePicker(
                getView().getNameText(),
                calendar,
                maxCalendar,
                new SimpleDateFormat("yyyy-MM-dd HH:mm"),
                new boolean[]{true, true, true, true, true, false}
        );
    }

    public void submitLeave() {
        // validateForm returns true when the form is invalid, so a true result stops the submit.
        if (this.validateForm()) {
            return;
        }

        // Start and end are the texts the pickers wrote; leaveType is the numeric key from the
        // picker or from setLeaveType.
        this.subscription = DirectorApi
                .getInstance()
                .updateStudentleave(
                        userId,
                        getView().getAccountText().getText().toString(),
                        getView().getNameText().getText().toString(),
                        leaveType,
                        getView().getRemarkInput().getText().toString()
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> onSubmitResult(response),
                        throwable -> handleThrowable(throwable)
                );

        activity.showDialogWithDismiss(UiUtils.getString(R.string.loading), dialog -> cancelSubmit(dialog));
    }

    public void showLeaveTypePicker() {
        // The picker is built once with keys 0, 1 and 2 and reused on later taps.
        if (leaveTypePicker == null) {
            ArrayList<CustomKeyValue> types = new ArrayList<>();

            CustomKeyValue nameType = new CustomKeyValue();
            nameType.Key = "0";
            nameType.Name = "事假";
            types.add(nameType);

            CustomKeyValue sNameType = new CustomKeyValue();
            sNameType.Key = "1";
            sNameType.Name = "病假";
            types.add(sNameType);

            CustomKeyValue sPasswordType = new CustomKeyValue();
            sPasswordType.Key = "2";
            sPasswordType.Name = "其他";
            types.add(sPasswordType);

            leaveTypePicker = new OptionPickerDialog<CustomKeyValue>(activity, types, activity.getString(R.string.select_receipt_hint)) {
                @Override
                public void onItemSelected(int index, CustomKeyValue selectedType) {
                    // The string key becomes leaveType, so choosing the second option sets it to 1
                    // and shows that option's label.
                    leaveType = Integer.parseInt(selectedType.Key);
                    getView().getPasswordHintText().setText(selectedType.Name);
                }
            };
        }

        leaveTypePicker.show();
    }

    public void setLeaveType(int sleaveType) {
        this.leaveType = sleaveType;
        String sleaveKey = "";
        // Values other than 0, 1 and 2 are still stored, but they leave the label empty.
        switch (sleaveType){
            case 0:
                sleaveKey = "事假";
                break;
            case 1:
                sleaveKey = "病假";
                break;
            case 2:
                sleaveKey = "其他";
                break;
        }
        getView().getPasswordHintText().setText(sleaveKey);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    // 取消请假提交操作
    private void cancelSubmit(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    // 监听方法：在onNext方法中处理服务端返回的请假提交结果
    private void onSubmitResult(CustomResponse response) {
        int errorCode = response.code;
        activity.dismissProgress();

        // Success needs both code 200 and a true data flag; a 200 response with false data goes to
        // the error branch.
        if (errorCode == 200&&response.data) {
            activity.showSuccessToast("修改成功");
            // Other screens learn of the change through this event before this one closes.
            EventBus.getDefault().post(new MessageEvent(20300));
            activity.finish();
        } else {
            String errorMessage = response.msg != null ? response.msg : UiUtils.getString(R.string.error_load_failed);
            handleError(errorCode, FaceErrorMessages.prefixErrorMessage(response.code, errorMessage));
        }
    }

    // 检测有哪些未填写的项目
    private boolean validateForm() {
        // Checks run in order and stop at the first problem: type, start, end, then start after
        // end; each one shows its own message.
        if (leaveType == -1) {
            activity.showProgress("请填写请假原因");
            return true;
        }else if (StringUtils.isEmpty(getView().getAccountText().getText().toString())) {
            activity.showProgress("请填写开始时间");
            return true;
        } else if (StringUtils.isEmpty(getView().getNameText().getText().toString())) {
            activity.showProgress("请填写结束时间");
            return true;
        } else if (TimeUtils.string2Date(getView().getAccountText().getText().toString(),new SimpleDateFormat("yyyy-MM-dd HH:mm")).after(TimeUtils.string2Date(getView().getNameText().getText().toString(),new SimpleDateFormat("yyyy-MM-dd HH:mm")))){
            activity.showProgress("开始时间不能大于结束时间");
            return true;
        }

        return false;
    }
}
