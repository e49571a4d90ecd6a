/*
 * Runs a form for a new request or for editing an existing one. The form holds start and end
 * times, an hours count, content text and an approver chosen from a server-loaded list. A
 * WorkExtraBean under the "data" intent extra prefills the form, and submit then calls
 * updateLeave. Without that extra, submit calls submitLeave, and a more button opens
 * LeaveManagerActivity. approvalUserId is shared by the prefill, the approver picker and submit.
 * The approver list arrives through loadPrinciples on an I/O thread and is handled on the main
 * thread.
 */
package com.syderio.director.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.bean.CustomKeyValue;
import com.syderio.director.model.bean.WorkExtraBean;
import com.syderio.director.model.response.GetPrinciplesResponse;
import com.syderio.director.presenter.LeaveApplyPresenter;
import com.syderio.director.view.AccountFormViews;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.OptionPickerDialog;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import java.util.List;
import rx.schedulers.Schedulers;

public class OvertimeWorkApplyActivity extends
        BaseActivity<AccountFormViews, LeaveApplyPresenter> implements
        AccountFormViews {

    @BindView(R.id.edt_count)
    EditText edt_count;
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.btnSubmit)
    Button   btnSubmit;
    @BindView(R.id.linearLayoutStart)
    LinearLayout linearLayoutStart;
    @BindView(R.id.textViewStart)
    TextView     textViewStart;
    @BindView(R.id.linearLayoutEnd)
    LinearLayout linearLayoutEnd;
    @BindView(R.id.textViewEnd)
    TextView     textViewEnd;
    @BindView(R.id.ll_target_01)
    LinearLayout ll_target_01;
    @BindView(R.id.tv_target_mame)
    TextView     tv_target_mame;
    /**
     * Null means a new request. Non-null switches the title, the more button and the submit path
     * to edit mode.
     */
    private WorkExtraBean workExtra;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_overtime_work_main;
    }

    @Override
    protected LeaveApplyPresenter createPresenter() {
        return new LeaveApplyPresenter(this);
    }

    @Override
    public void initView() {
        // Any exception while prefilling is swallowed. If it happens after workExtra is assigned,
        // the screen still counts as an edit, holding only the fields set before the failure.
        try {
            Intent intent = getIntent();
            workExtra = ((WorkExtraBean) intent.getSerializableExtra("data"));
            if (workExtra != null) {
                // Only the first 16 characters of each time are shown. A 19-character value loses
                // its last 3 characters, and a value of 16 or fewer characters is shown whole.
                textViewStart.setText(workExtra.StarTime.length() > 16 ?
                        workExtra.StarTime.substring(0,16) :
                        workExtra.StarTime);
                textViewEnd.setText(workExtra.EndTime.length() > 16 ?
                        workExtra.EndTime.substring(0,16) :
                        workExtra.EndTime);
                editText.setText(workExtra.Content);
                edt_count.setText(String.valueOf(workExtra.Hours));
                approvalUserId = workExtra.ApprovalUserId;
                tv_target_mame.setText(workExtra.ApprovalUser);
            }
        } catch (Exception ignored) { }
        if (workExtra == null) {
            setTitle(UiUtils.getString(2131887413));
            setMoreButtonBackground(2131231808);
            // Only a new request gets the more button.
            setMoreButton(true, v -> onLeaveSelectClick(v));
        } else {
            setTitle(UiUtils.getString(2131886571));
        }
        // The progress dialog is shown, so closing it cancels the request.
        loadPrinciples(true);
    }

    @Override
    public void afterInitData() {
        // The click handlers are attached here, after the data has been initialised.
        btnSubmit.setOnClickListener(v -> onSubmitClick(v));
        linearLayoutStart.setOnClickListener(v -> onStartTimeClick(v));
        linearLayoutEnd.setOnClickListener(v -> onEndTimeClick(v));
        ll_target_01.setOnClickListener(v -> onApproverClick(v));
    }

    /**
     * A failed load closes the loading dialog and shows a generic message in its place.
     */
    public void onLoadError(Throwable error) {
        LogUtils.e(error.getLocalizedMessage());
        dismissProgress();
        showProgress(UiUtils.getString(2131887667));
    }

    /**
     * Clears the stored user data, opens the login screen and finishes this activity.
     */
    private void logoutAndGoLogin(View view) {
        dismissProgress();
        BaseApp.clearUserData();
        openActivity(LoginActivityTeacher.class);
        finish();
    }

    private List<CustomKeyValue> principleList;

    /**
     * Code 200 stores the approver list. Codes 10010 and 10011 show a dialog whose button logs
     * out. Any other code shows the server message prefixed by its code, using a generic text when
     * the message is null.
     */
    private void handlePrinciplesResponse(GetPrinciplesResponse response) {
        int responseCode = response.code;
        dismissProgress();
        if (responseCode == 200) {
            principleList = response.data;
        } else if (responseCode == 10011
                || responseCode == 10010) {
            showSimpleDialog(UiUtils.getString(2131887175), "确定",
                    true, v -> logoutAndGoLogin(v));
        } else {
            int    errCode = response.code;
            String errMsg = response.msg;
            if (errMsg == null) {
                errMsg = UiUtils.getString(2131887667);
            }
            showProgress(FaceErrorMessages.prefixErrorMessage(errCode, errMsg));
        }
    }

    /**
     * The school id is read from SPUtils. Dismissing the dialog unsubscribes, and once
     * unsubscribed neither handler runs.
     */
    public void loadPrinciples(boolean showProgressDialog) {
        String schoolId = SPUtils.getInstance().getString("schoolId");
        Subscription subscription = DirectorApi.getInstance()
                .getPrinciples(schoolId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handlePrinciplesResponse, this::onLoadError);
        if (showProgressDialog) {
            showDialogWithDismiss(UiUtils.getString(2131887511), (dialog) -> subscription.unsubscribe());
        }
    }

    /**
     * Filled from the prefill or from the picker, and submit refuses to proceed while it is empty.
     */
    private String                           approvalUserId;
    private OptionPickerDialog<CustomKeyValue> optionPicker;

    private void onSubmitClick(View v) {
        // The approver check comes first, so a missing approver blocks both the new and the edit
        // paths.
        if (StringUtils.isEmpty(approvalUserId)) {
            showProgress(getString(2131887506));
            return;
        }
        if (workExtra == null) {
            // Only the approver id is passed on the new-request path.
            presenter.submitLeave(approvalUserId);
        } else {
            // An empty or non-numeric count is refused before the request.
            float hours;
            try {
                // For example, the input "1.5" parses to 1.5f and is sent along with the record
                // Id.
                hours = Float.parseFloat(edt_count.getText().toString());
            } catch (NumberFormatException e) {
                showProgress("请填写正确的加班时长");
                return;
            }
            presenter.updateLeave(workExtra.Id, approvalUserId, hours);
        }
    }

    private void onStartTimeClick(View v) {
        presenter.showStartTimePicker();
    }

    private void onEndTimeClick(View v) {
        presenter.showEndTimePicker();
    }

    private void onApproverClick(View v) {
        // Taps do nothing until a non-empty approver list has loaded.
        if (principleList == null || principleList.size() == 0) {
            return;
        }
        // The picker is built once and then reused, so it keeps the list it was created with.
        if (optionPicker == null) {
            optionPicker = new OptionPickerDialog<CustomKeyValue>(this, principleList, getString(2131887506)) {
                @Override
                public void onItemSelected(int index, CustomKeyValue item) {
                    // Selecting an item sets both the id used by submit and the name shown on
                    // screen.
                    approvalUserId = item.Key;
                    tv_target_mame.setText(item.Name);
                }
            };
        }
        optionPicker.show();
    }

    private void onLeaveSelectClick(View view) {
        Intent intent = new Intent(this, LeaveManagerActivity.class);
        // Opens the record list with these fixed dataType and recordType extras.
        intent.putExtra("dataType", 3);
        intent.putExtra("recordType", 2);
        startIntent(intent);
    }

    /**
     * The interface's role names do not match the views. getNameText returns the end time,
     * getAccountText the start time, getPasswordInput the hours field and getRemarkInput the
     * content field.
     */
    @Override
    public TextView getNameText() {
        return textViewEnd;
    }

    @Override
    public TextView getAccountText() {
        return textViewStart;
    }

    @Override
    public EditText getPasswordInput() {
        return edt_count;
    }

    @Override
    public EditText getRemarkInput() {
        return editText;
    }
}
