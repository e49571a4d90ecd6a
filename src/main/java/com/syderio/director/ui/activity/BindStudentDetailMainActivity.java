/*
 * Shows one student-binding approval record and lets the user approve or reject it. initData takes
 * the record id from the push extras JSON or from the intent's "id" extra, then asks the presenter
 * to load it. The holder getters hand the presenter the bound views to fill. The two action
 * buttons send the stored record id back through confirmAudit with differing codes.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.R;
import com.syderio.director.presenter.StudentDetailPresenter2;
import com.syderio.director.view.ProfileDetailHolder;
import com.syderio.director.ui.base.BaseActivity;
import com.makeramen.roundedimageview.RoundedImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class BindStudentDetailMainActivity extends BaseActivity<ProfileDetailHolder, StudentDetailPresenter2> implements ProfileDetailHolder {

    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_apply_time)
    TextView tv_apply_time;
    @BindView(R.id.image_01)
    RoundedImageView image_01;
    @BindView(R.id.image_02)
    RoundedImageView image_02;
    @BindView(R.id.tv_student_name)
    TextView tv_student_name;
    @BindView(R.id.tv_parent_name)
    TextView tv_parent_name;
    @BindView(R.id.tv_relation)
    TextView tv_relation;
    @BindView(R.id.tv_cellphone)
    TextView tv_cellphone;
    @BindView(R.id.tv_classname)
    TextView tv_classname;
    @BindView(R.id.tv_approve_time)
    TextView tv_approve_time;
    @BindView(R.id.ll_time)
    LinearLayout ll_time;

    @BindView(R.id.ll_03)
    LinearLayout ll_03;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.tv_sure)
    TextView tv_sure;


     /**
      * Set only by initData; it stays null when neither source supplies an id, and the buttons
      * then pass null.
      */
     private String recordId;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_approve_detail_bind;
    }

    @Override
    protected StudentDetailPresenter2 createPresenter() {
        return new StudentDetailPresenter2(this);
    }

    @Override
    public void afterInitData() {
        // The listeners read recordId at click time, so they see whatever id initData has stored,
        // whichever of the two methods runs first.
        tv_cancel.setOnClickListener(v -> onCancelClick(v));
        tv_sure.setOnClickListener(v -> onSureClick(v));
    }

    private void onSureClick(View v) {
        // Approve and reject differ only in this code: 1 here, 2 in onCancelClick.
        presenter.confirmAudit(recordId,1);

    }

    private void onCancelClick(View v) {
        presenter.confirmAudit(recordId,2);
    }
    @Override
    public void initData() {
        setTitle("学生绑定审批详情");
        // Push extras take precedence: when they are non-empty, the intent extra is never
        // consulted, even if the JSON parse fails.
        if (!StringUtils.isEmpty(jpushExtras)) {
            try {
                JSONObject jsonObject = new JSONObject(jpushExtras);
                // getString throws when the key is missing, so recordId stays unset and no load
                // happens; the exception is caught and dropped below.
                recordId = jsonObject.getString("id");
                presenter.loadStudentDetail(recordId);
            } catch (JSONException e) {
            }
        } else {
            if (getIntent() != null) {
                if (getIntent().getStringExtra("id") != null) {
                    recordId = getIntent().getStringExtra("id");
                    presenter.loadStudentDetail(recordId);
                }
            }
        }

    }

    /**
     * Holder roles are paired with fields whose ids suggest other content; here the secondary text
     * is the student-name view. Changing a pairing changes which on-screen view each holder role
     * addresses.
     */
    @Override
    public TextView getSecondaryText() {
        return tv_student_name;
    }

    @Override
    public TextView getTagView() {
        return tv_apply_time;
    }

    @Override
    public TextView getHeaderView() {
        return tv_approve_time;
    }

    @Override
    public TextView getFooterView() {
        return tv_cellphone;
    }

    @Override
    public TextView getLabelView() {
        return tv_status;
    }

    @Override
    public TextView getValueView() {
        return tv_classname;
    }

    @Override
    public RoundedImageView getAvatarImage() {
        return image_01;
    }

    @Override
    public RoundedImageView getBackgroundImage() {
        return image_02;
    }

    @Override
    public TextView getAgeView() {
        return tv_parent_name;
    }

    @Override
    public TextView getNameView() {
        return tv_relation;
    }

    @Override
    public LinearLayout getInfoLayout() {
        return ll_time;
    }

    @Override
    public LinearLayout getActionLayout() {
        return ll_03;
    }
}
