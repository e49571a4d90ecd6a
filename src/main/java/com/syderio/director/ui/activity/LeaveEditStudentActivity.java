/*
 * Shows a student leave form with a remark box, start and end time rows, a type label and a submit
 * button, and passes each tap to LeaveEditPresenter2. The widgets reach the presenter through the
 * LoginFormViews getters: the end time through getNameText, the start time through getAccountText
 * and the type through getPasswordHintText. initView reads a LeaveManage from the "data" extra.
 * When one arrives, the fields are filled and the title shows leave info. When none does, the
 * title shows leave create and a more button opens LeaveRecordActivity.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.model.data.LeaveManage;
import com.syderio.director.presenter.LeaveEditPresenter2;
import com.syderio.director.view.LoginFormViews;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.util.UiUtils;

public class LeaveEditStudentActivity extends BaseActivity<LoginFormViews, LeaveEditPresenter2> implements LoginFormViews {

    @BindView(R.id.et_edit)
    EditText editText;
    @BindView(R.id.btn_record)
    Button btnSubmit;
    @BindView(R.id.ll_start)
    LinearLayout linearLayoutStart;//开始
    @BindView(R.id.tv_start)
    TextView textViewStart;
    @BindView(R.id.ll_end)
    LinearLayout linearLayoutEnd;//结束
    @BindView(R.id.tv_end)
    TextView textViewEnd;
    /**
     * Not bound to a view. It is set from the intent in initView, stays null for a new leave, and
     * is passed to both time pickers.
     */
    LeaveManage leaveManage;
    @BindView(R.id.tv_type)
    TextView tv_type;

    private void onSubmitClick(View view) {
        this.presenter.submitLeave();
    }

    private void onStartTimeClick(View view) {
        this.presenter.showStartTimePicker(this.leaveManage);
    }

    private void onEndTimeClick(View view) {
        this.presenter.showEndTimePicker(this.leaveManage);
    }

    private void onTypeClick(View view) {
        this.presenter.showLeaveTypePicker();
    }

    private void openLeaveRecord(View view) {
        //请假记录
        this.openActivity(LeaveRecordActivity.class);
    }

    /**
     * Returns the end-time label, not a name field; the presenter writes the end time into it
     * through this getter.
     */
    @Override
    public TextView getNameText() {
        return this.textViewEnd;
    }

    /**
     * Returns the start-time label; the presenter writes the start time into it through this
     * getter.
     */
    @Override
    public TextView getAccountText() {
        return this.textViewStart;
    }

    /**
     * Returns the type label, which is also the view tapped to open the type picker.
     */
    @Override
    public TextView getPasswordHintText() {
        return this.tv_type;
    }

    @Override
    protected LeaveEditPresenter2 createPresenter() {
        return new LeaveEditPresenter2(this);
    }

    @Override
    public EditText getRemarkInput() {
        return this.editText;
    }

    @Override
    public void afterInitData() {
        // Each listener only forwards to the presenter. The start and end pickers get the current
        // leaveManage, which is null when creating.
        this.btnSubmit.setOnClickListener(view -> {
            this.onSubmitClick(view);
        });

        this.linearLayoutStart.setOnClickListener(view -> {
            this.onStartTimeClick(view);
        });

        this.linearLayoutEnd.setOnClickListener(view -> {
            this.onEndTimeClick(view);
        });

        this.tv_type.setOnClickListener(view -> {
            this.onTypeClick(view);
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_student_leave_edit;
    }

    @Override
    public void initView() {
        try {
            // Any exception here is swallowed. A null start or end time leaves that label empty,
            // and leaveManage keeps the cast value, so the screen still opens
            // in info mode.
            this.leaveManage = (LeaveManage) this.getIntent().getSerializableExtra("data");
            if (this.leaveManage != null) {
                this.presenter.setLeaveType(leaveManage.type);
                // A time longer than 16 characters is cut to its first 16, so a 19-character value
                // shows 16 characters. Shorter values and null are shown as they are.
                this.textViewEnd.setText(this.leaveManage.endtime != null && this.leaveManage.endtime.length() > 16 ? this.leaveManage.endtime.substring(0, 16) : this.leaveManage.endtime);
                this.textViewStart.setText(this.leaveManage.startime != null && this.leaveManage.startime.length() > 16 ? this.leaveManage.startime.substring(0, 16) : this.leaveManage.startime);
                this.editText.setText(this.leaveManage.content);
                // The record's leaveId is handed to the presenter through setUserId.
                this.presenter.setUserId(this.leaveManage.leaveId);
            }
        } catch (Exception e) {
        }

        // Null here means there was no extra, or the cast threw before the assignment. Either way
        // the screen opens in create mode.
        if (this.leaveManage == null) {
            this.setTitle(UiUtils.getString(R.string.leave_create));
            this.setMoreButtonBackground(R.drawable.more_white_ic);
            // Only create mode gets the more button, and it leads to the leave record list.
            this.setMoreButton(true, (v) -> {
                this.openLeaveRecord(v);
            });
        } else {
            this.setTitle(UiUtils.getString(R.string.leave_info));
        }

    }

}
