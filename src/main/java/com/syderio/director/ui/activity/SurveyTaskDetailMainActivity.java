/*
 * Shows one survey task's detail and leaves the content to SurveyTaskDetailPresenter. initView
 * copies the task id, reminder time, remaining days, position, approval status, tab index and
 * class list from the Intent extras. initData then asks the presenter to load the task with five
 * of them. Because the activity implements DetailPanelHolder, its getters hand the presenter the
 * bound views and base-class widgets. The more button opens the presenter's popup, and a
 * successful result for request code 1000 reloads the detail.
 */
package com.syderio.director.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import com.syderio.director.model.response.GetTeachClassesResponse;
import com.syderio.director.presenter.SurveyTaskDetailPresenter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.view.DetailPanelHolder;
import com.syderio.director.widget.InputDialog2;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yalantis.ucrop.R;

import java.util.List;

/**
 * The type arguments make DetailPanelHolder the view type and SurveyTaskDetailPresenter the
 * presenter, and implementing DetailPanelHolder lets this activity serve as that view.
 */
public class SurveyTaskDetailMainActivity extends BaseActivity<DetailPanelHolder, SurveyTaskDetailPresenter> implements DetailPanelHolder {

    @BindView(com.tencent.qcloud.tuikit.tuichat.R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_detail1)
    TextView tv_detail1;
    @BindView(R.id.rl_image)
    RelativeLayout rl_image;
    @BindView(com.tencent.qcloud.tuicore.R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.ll_question)
    LinearLayout ll_question;
    @BindView(R.id.ll_status)
    LinearLayout ll_status;
    @BindView(R.id.btn_sure)
    TextView btn_sure;
    @BindView(R.id.video_icon)
    AppCompatImageView video_icon;
    @BindView(R.id.iv_bg)
    RoundedImageView iv_bg;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.image_more)
    LinearLayout image_more;

    @BindView(R.id.ll_approve_status)
    LinearLayout ll_approve_status;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_status_reason)
    TextView tv_status_reason;
    @BindView(R.id.view_line_2)
    ImageView view_line_2;
    @BindView(R.id.ll_approve)
    LinearLayout ll_approve;
    @BindView(R.id.tv_approve)
    TextView tv_approve;
    @BindView(R.id.view_line_3)
    ImageView view_line_3;

    @BindView(R.id.rl_toolBar_more)
    LinearLayout rl_toolBar_more;//更多

    @BindView(R.id.rl_content)
    LinearLayout rl_content;

    @BindView(R.id.tv_creator)
    TextView tv_creator;//创建人

    @BindView(R.id.tv_creator_class)
    TextView tv_creator_class;//创建班级

    @BindView(R.id.tv_times)
    TextView tv_times;

    @BindView(R.id.tv_time)
    TextView tv_time;

    @BindView(R.id.tv_tag)
    TextView tv_tag;

    /**
     * Stays null when the Intent has no extras, and is passed to loadTask as is.
     */
    private String taskId;

    private String lastRemindTime;

    private int remainDays;
    private int position;
    private int approvalStatus;
    private int tabIndex;

    /**
     * Read from the "classes" extra with an unchecked cast; null when that extra is missing.
     */
    private List<GetTeachClassesResponse.TeachClassesData> classes;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_detail_main;
    }

    @Override
    protected SurveyTaskDetailPresenter createPresenter() {
        // The presenter is built with this activity as its DetailPanelHolder.
        return new SurveyTaskDetailPresenter(this);
    }

    @Override
    public void initView() {
        super.setTitle("任务详情");
        // Without extras every field keeps its default: taskId, lastRemindTime and classes stay
        // null, and the numbers stay 0.
        if (getIntent() != null && getIntent().getExtras() != null) {
            taskId = getIntent().getExtras().getString("taskId");
            lastRemindTime = getIntent().getExtras().getString("lastRemindTime");
            remainDays = getIntent().getExtras().getInt("RemainDays", 0);
            position = getIntent().getExtras().getInt("position", 0);
            approvalStatus = getIntent().getExtras().getInt("ApprovalStatus", 0);
            // Unlike the other int extras, this one is read without an explicit default, which
            // still yields 0 when the key is missing.
            tabIndex = getIntent().getExtras().getInt("tab_index");
            classes = (List<GetTeachClassesResponse.TeachClassesData>) getIntent().getExtras().getSerializable("classes");
        }
    }

    @Override
    public void initData() {
        // Passes five of the values read in initView, so initView must run first; onActivityResult
        // calls this again to reload.
        presenter.loadTask(taskId, remainDays, lastRemindTime, position, tabIndex);
    }

    /**
     * Wired to image_more in afterInitData.
     */
    private void onMoreClick(View view) {
        presenter.showMorePopup();
    }

    /**
     * The getters below fulfil the DetailPanelHolder contract: each returns one bound view or
     * base-class field for the presenter. The pairing of getter and view is set only here, so
     * check it before renaming either side.
     */
    @Override
    public LinearLayout getFirstLayout() {
        return rl_content;
    }

    @Override
    public RoundedImageView getAvatarImage() {
        return iv_bg;
    }

    @Override
    public TextView getFirstText() {
        return tv_detail1;
    }

    @Override
    public LinearLayout getSecondLayout() {
        return rl_toolBar_more;
    }

    @Override
    public LinearLayout getThirdLayout() {
        return ll_status;
    }

    @Override
    public TextView getHeaderText() {
        return tv_status;
    }

    @Override
    public TextView getFooterText() {
        return tv_times;
    }

    @Override
    public ScrollView getBodyScroll() {
        return scrollView;
    }

    @Override
    public LinearLayout getFourthLayout() {
        return ll_approve_status;
    }

    @Override
    public TextView getSubheaderText() {
        return tv_time;
    }

    @Override
    public TextView getDetailText() {
        return tv_status_reason;
    }

    /**
     * mAppBar comes from BaseActivity, and getSecondOverlay returns the same view.
     */
    @Override
    public RelativeLayout getFirstOverlay() {
        return mAppBar;
    }

    @Override
    public TextView getSummaryText() {
        return tv_tag;
    }

    @Override
    public TextView getNoteText() {
        return btn_sure;
    }

    /**
     * confirmDialogBuilder is inherited from BaseActivity.
     */
    @Override
    public InputDialog2.InputDialogBuilder getBuilder() {
        return confirmDialogBuilder;
    }

    @Override
    public TextView getLabelText() {
        return tv_creator;
    }

    /**
     * The more button is made visible and wired here, and its taps go to onMoreClick.
     */
    @Override
    public void afterInitData() {
        image_more.setVisibility(View.VISIBLE);
        image_more.setOnClickListener(this::onMoreClick);
    }

    @Override
    public RelativeLayout getSecondOverlay() {
        return mAppBar;
    }

    @Override
    public ImageView getIconImage() {
        return view_line_2;
    }

    @Override
    public TextView getCaptionText() {
        return tv_creator_class;
    }

    /**
     * Only request code 1000 with RESULT_OK reloads; cancelled or other results leave the screen
     * unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            initData(); // 刷新详情
        }
    }

    @Override
    public TextView getValueText() {
        return tv_approve;
    }

    @Override
    public AppCompatImageView getBadgeIcon() {
        return video_icon;
    }

    @Override
    public LinearLayout getFifthLayout() {
        return ll_question;
    }

    @Override
    public TextView getSecondaryText() {
        return tv_title;
    }

    @Override
    public TextView getTertiaryText() {
        return tv_content;
    }

    @Override
    public TextView getCodeText() {
        return tv_count;
    }

    @Override
    public RelativeLayout getThirdOverlay() {
        return rl_image;
    }

}
