/*
 * Shows a refreshable list driven by ClassSurveyPresenter, plus a status button whose label
 * follows the stored "surveyStatus" preference. The base activity gets the layout and presenter
 * from this class, and reaches the list and swipe layout through the two getters. initView wires
 * the back and status clicks, initData starts the presenter with init(true), and afterInitData
 * hooks pull-to-refresh to presenter.refresh(). Tapping the status button opens
 * ExamineManageMainActivity under request code 1000; only an OK result for that code re-reads the
 * preference and relabels the button.
 */
package com.syderio.director.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.director.presenter.ClassSurveyPresenter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.util.UiUtils;
import com.syderio.director.view.ClassSurveyView;
import com.syderio.director.widget.RefreshRecyclerView;
import com.syderio.director.widget.statusbar.StatusBarUtils;
import com.tencent.qcloud.tuicore.R;

public class MySchoolConditionMainActivity extends BaseActivity<ClassSurveyView, ClassSurveyPresenter> implements ClassSurveyView {


    @BindView(2131363161)
    LinearLayout ll_back;

    @BindView(R.id.recycleView)
    RefreshRecyclerView recycleView;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.tv_status)
    TextView tv_status;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_class_condition;
    }

    @Override
    protected ClassSurveyPresenter createPresenter() {
        return new ClassSurveyPresenter(this);
    }

    @Override
    public RefreshRecyclerView getRecyclerView() {
        return recycleView;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public void afterInitData() {
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        // Each pull gesture is forwarded to the presenter's refresh; the blue scheme only colours
        // the spinner.
        swipeRefreshLayout.setOnRefreshListener(()->{
            refreshData();
        });
    }

    private void refreshData(){
        presenter.refresh();
    }

    @Override
    public void initData() {
        presenter.init(true);
    }

    @Override
    public void initView() {
        StatusBarUtils.setColor(MySchoolConditionMainActivity.this, UiUtils.getColor(R.color.white), 0);
        ll_back.setOnClickListener(view -> {
            onBackClicked(view);
        });

        // SPUtils.getInt returns -1 for a missing key, so with no stored status the else branch
        // runs and shows the end-survey text. Statuses 0 and 2 keep whatever label the layout
        // defines.
        if (SPUtils.getInstance().getInt("surveyStatus") == 0 || SPUtils.getInstance().getInt("surveyStatus") == 2) {

        } else {
            tv_status.setText("结束调查");
        }
        tv_status.setOnClickListener(view -> {
            openExamineManage(view);
        });
    }

    private void onBackClicked(View view) {
        MySchoolConditionMainActivity.this.finish();
    }

    private void openExamineManage(View view) {
        Intent intent = new Intent(MySchoolConditionMainActivity.this, ExamineManageMainActivity.class);
        // Request code 1000 must match the check in onActivityResult, or the label is never
        // refreshed after returning.
        startActivityForResult(intent, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or non-OK return leaves the label unchanged. Otherwise, status 0 or 2 shows
        // the start-task text, and any other value shows the end-survey text, including -1 for a
        // missing key.
        if (requestCode == 1000) {
            if (resultCode == RESULT_OK) {
                if (SPUtils.getInstance().getInt("surveyStatus") == 0 || SPUtils.getInstance().getInt("surveyStatus") == 2) {
                    tv_status.setText("开始任务");
                } else {
                    tv_status.setText("结束调查");
                }
            }
        }

    }
}
