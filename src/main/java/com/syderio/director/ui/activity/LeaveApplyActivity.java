/*
 * Form for applying for leave, or for editing an existing leave, with start and end times, reason
 * text, leave type and approver. initView fills the form from a LeaveManage passed as "data" (edit
 * mode) or adds the history button (new mode), then loads the approver list from DirectorApi. The
 * type and approver pickers are built on first click, and their selections write the leaveType and
 * approverId fields. submitLeave checks those two fields and hands off to LeaveEditPresenter,
 * which also opens the time pickers. The EditFormViews getters expose the time and reason views to
 * the presenter.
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
import com.syderio.director.model.data.LeaveManage;
import com.syderio.director.model.response.GetPrinciplesResponse;
import com.syderio.director.presenter.LeaveEditPresenter;
import com.syderio.director.view.EditFormViews;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.RoleUtils;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.OptionPickerDialog;
import com.tencent.bugly.crashreport.CrashReport;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import rx.schedulers.Schedulers;

public class LeaveApplyActivity extends BaseActivity<EditFormViews, LeaveEditPresenter> implements EditFormViews {


    @BindView(R.id.editText)
    EditText editText;

    @BindView(R.id.linearLayoutStart)
    LinearLayout linearLayoutStart;

    @BindView(R.id.textViewStart)
    TextView textViewStart;

    @BindView(R.id.linearLayoutEnd)
    LinearLayout linearLayoutEnd;

    @BindView(R.id.textViewEnd)
    TextView textViewEnd;


    @BindView(R.id.btnSubmit)
    Button btnSubmit;

    @BindView(R.id.ll_target_01)
    LinearLayout ll_target_01;

    /**
     * Built on the first approver click from the list loaded at that moment, then reused.
     */
    private OptionPickerDialog<CustomKeyValue> approverPicker;

    /**
     * Key of the chosen approver, taken from the edited leave or from the picker. submitLeave will
     * not send while it is empty.
     */
    private String approverId;
    @BindView(R.id.tv_target_mame)
    TextView tv_target_mame;
    @BindView(R.id.ll_target)
    LinearLayout ll_target;
    @BindView(R.id.ll_type)
    LinearLayout ll_type;
    @BindView(R.id.tv_type_mame)
    TextView tv_type_mame;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_leave_apply;
    }

    @Override
    protected LeaveEditPresenter createPresenter() {
        return new LeaveEditPresenter(this);
    }

    @Override
    public void afterInitData() {

        btnSubmit.setOnClickListener(this::submitLeave);

        linearLayoutStart.setOnClickListener(this::onStartTimeClick);

        linearLayoutEnd.setOnClickListener(this::onEndTimeClick);
        ll_target_01.setOnClickListener(this::onApproverClick);
        ll_type.setOnClickListener(this::onTypeClick);
    }

    /**
     * Non-null means edit mode: the title changes, no history button is added, and submit calls
     * updateLeave with this leave's leaveId.
     */
    private LeaveManage leave;

    @Override
    public void initView() {
        try {
            leave = (LeaveManage) getIntent().getSerializableExtra("data");
            if (leave != null) {
                // Times longer than 16 characters are cut to the first 16, e.g. a 19-character
                // value loses its last three characters.
                textViewStart.setText(leave.StarTime.length() > 16 ? leave.StarTime.substring(0, 16) : leave.StarTime);
                textViewEnd.setText(leave.EndTime.length() > 16 ? leave.EndTime.substring(0, 16) : leave.EndTime);
                // Uses Content, and falls back to content when Content is null.
                editText.setText(leave.Content == null ? leave.content : leave.Content);
                leaveType = leave.LevaveType;
                tv_type_mame.setText(RoleUtils.getLeaveTypeName(leaveType));
                approverId = leave.ApprovalUserId;
                tv_target_mame.setText(leave.ApprovalUser);
            }
        } catch (Exception e) {

        }

        if (leave == null) {
            setTitle(UiUtils.getString(R.string.leave_apply));
            setMoreButtonBackground(R.drawable.drh_ic_history_list);
            setMoreButton(true, this::onOpenRecords);
        } else {
            setTitle(UiUtils.getString(R.string.leave_change));
        }
        // Runs in both modes, with the loading dialog shown.
        loadApprovers(true);
    }

    private List<CustomKeyValue> approvers;
    private OptionPickerDialog<CustomKeyValue> typePicker;
    private List<CustomKeyValue> leaveTypes;
    /**
     * -1 means no type has been chosen yet, and submitLeave refuses to send while it stays -1.
     */
    private int leaveType = -1;

    /**
     * Builds eleven options with keys "0" to "10", named by RoleUtils.getLeaveTypeName. The
     * picker's key, not its position, becomes leaveType, so the display order below does not
     * change the value sent; e.g. picking the last entry gives leaveType 2.
     */
    private void buildLeaveTypes() {
        leaveTypes = new ArrayList<>();
        CustomKeyValue item1 = new CustomKeyValue();
        item1.Key = "0";
        item1.Name = RoleUtils.getLeaveTypeName(0);
        CustomKeyValue item2 = new CustomKeyValue();
        item2.Key = "1";
        item2.Name = RoleUtils.getLeaveTypeName(1);
        CustomKeyValue item3 = new CustomKeyValue();
        item3.Key = "2";
        item3.Name = RoleUtils.getLeaveTypeName(2);
        CustomKeyValue item4 = new CustomKeyValue();
        item4.Key = "3";
        item4.Name = RoleUtils.getLeaveTypeName(3);
        CustomKeyValue item5 = new CustomKeyValue();
        item5.Key = "4";
        item5.Name = RoleUtils.getLeaveTypeName(4);
        CustomKeyValue item6 = new CustomKeyValue();
        item6.Key = "5";
        item6.Name = RoleUtils.getLeaveTypeName(5);
        CustomKeyValue item7 = new CustomKeyValue();
        item7.Key = "6";
        item7.Name = RoleUtils.getLeaveTypeName(6);
        CustomKeyValue item8 = new CustomKeyValue();
        item8.Key = "7";
        item8.Name = RoleUtils.getLeaveTypeName(7);
        CustomKeyValue item9 = new CustomKeyValue();
        item9.Key = "8";
        item9.Name = RoleUtils.getLeaveTypeName(8);
        CustomKeyValue item10 = new CustomKeyValue();
        item10.Key = "9";
        item10.Name = RoleUtils.getLeaveTypeName(9);
        CustomKeyValue item11 = new CustomKeyValue();
        item11.Key = "10";
        item11.Name = RoleUtils.getLeaveTypeName(10);
        // Type "2" is listed last
        leaveTypes.add(item1);
        leaveTypes.add(item2);
        leaveTypes.add(item4);
        leaveTypes.add(item5);
        leaveTypes.add(item6);
        leaveTypes.add(item7);
        leaveTypes.add(item8);
        leaveTypes.add(item9);
        leaveTypes.add(item10);
        leaveTypes.add(item11);
        leaveTypes.add(item3);
    }

    public void loadApprovers(boolean showDialog) {
        // Approvers are fetched for the schoolId stored in SPUtils, on the io scheduler, and
        // observed on the main thread.
        Subscription subscription = DirectorApi.getInstance()
                .getPrinciples(SPUtils.getInstance().getString("schoolId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onApproversLoaded, this::onLoadError);

        if (showDialog) {
            String hint = UiUtils.getString(R.string.t_loading_data);
            // Dismissing the dialog unsubscribes. After a cancelled load approvers stays null, and
            // the approver row ignores clicks.
            showDialogWithDismiss(hint, dialog -> subscription.unsubscribe());
        }
    }

    /**
     * Logs the error message and replaces the loading dialog with a generic error.
     */
    public void onLoadError(Throwable e) {
        LogUtils.e(e.getLocalizedMessage());
        dismissProgress();
        showProgress(UiUtils.getString(R.string.t_loading_unknown_error));
    }

    /**
     * On 200 the list is stored for the approver picker. Codes 10010 and 10011 open the session
     * dialog leading to onForceLogout. Other codes show msg, or a generic error when msg is null,
     * prefixed by FaceErrorMessages.
     */
    private void onApproversLoaded(GetPrinciplesResponse resp) {
        int retCode = resp.code;
        dismissProgress();
        if (retCode == 200) {
            approvers = resp.data;
        } else if (retCode == 10011 || retCode == 10010) {
            showSimpleDialog(UiUtils.getString(R.string.t_session_invalid), "确定", true, this::onForceLogout);
        } else {
            String msg = resp.msg;
            if (msg == null) {
                msg = UiUtils.getString(R.string.t_loading_unknown_error);
            }

            msg = FaceErrorMessages.prefixErrorMessage(resp.code, msg);
            showProgress(msg);
        }
    }

    private void onForceLogout(View view) {
        dismissProgress();
        BaseApp.clearUserData();
        openActivity(LoginActivityTeacher.class);
        finish();
    }

    /**
     * Type is checked before approver, so when both are missing only the type prompt appears.
     */
    private void submitLeave(View view) {
        if (leaveType == -1) {
            showProgress(getString(R.string.t_user_select_type));
            return;
        }
        if (StringUtils.isEmpty(approverId)) {
            showProgress(getString(R.string.t_user_select_approver));
            return;
        }
        if (leave == null) {
            presenter.submitLeave(approverId, leaveType);
        } else {
            presenter.updateLeave(leave.leaveId, approverId, leaveType);
        }

    }

    /**
     * Passes the edited leave, or null in new mode, to the presenter.
     */
    private void onStartTimeClick(View view) {
        presenter.showEndPicker(leave);
    }

    private void onEndTimeClick(View view) {
        presenter.showStartPicker(leave);
    }

    private void onApproverClick(View view) {
        // Ignores the click until the approver list has loaded with at least one entry.
        if (approvers == null || approvers.size() == 0) return;
        // Because the picker is built only once, it keeps the list it was given on the first
        // click.
        if (approverPicker == null) {
            this.approverPicker = new OptionPickerDialog<CustomKeyValue>(this, this.approvers, getString(R.string.t_user_select_approver)) {
                @Override
                public void onItemSelected(int position, CustomKeyValue item) {
                    approverId = item.Key;
                    tv_target_mame.setText(item.Name);
                }
            };
        }

        approverPicker.show();
    }

    private void onTypeClick(View view) {
        // The type options are built on first use.
        if (leaveTypes == null || leaveTypes.size() == 0) {
            buildLeaveTypes();
        }
        if (typePicker == null) {
            this.typePicker = new OptionPickerDialog<CustomKeyValue>(this, this.leaveTypes, getString(R.string.t_user_select_type)) {
                @Override
                public void onItemSelected(int position, CustomKeyValue item) {
                    // The key string is parsed back to an int, e.g. key "10" gives leaveType 10.
                    leaveType = Integer.parseInt(item.Key);
                    tv_type_mame.setText(item.Name);

                }
            };
        }

        typePicker.show();
    }

    private void onOpenRecords(View view) {
        Intent intent = new Intent(this, LeaveManagerActivity.class);
        // Opens LeaveManagerActivity with dataType 3 and recordType 1. This is reachable only in
        // new mode, where the history button is set.
        intent.putExtra("dataType", 3);
        intent.putExtra("recordType", 1);
        startIntent(intent);
    }

    /**
     * Gives the presenter textViewStart under this EditFormViews name. getNameText likewise
     * returns textViewEnd, and getRemarkInput returns the reason box.
     */
    @Override
    public TextView getAccountText() {
        return textViewStart;
    }

    @Override
    public TextView getNameText() {
        return textViewEnd;
    }

    @Override
    public EditText getRemarkInput() {
        return editText;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tags Bugly crash reports with a scene id each time this screen resumes.
        CrashReport.setUserSceneTag(this, 160941);
    }
}
