/*
 * Shows a student's profile and editing entry point. initData reads the student and class ids and
 * names from the intent, shows the class name, and asks the presenter to load the details. The
 * presenter writes those details through the AvatarViews getters. The edit icon opens
 * AddOrEditStudentMainActivity with request code 1001, and its result either redisplays the
 * returned detail or closes this screen when the student was removed. Either way an update event
 * is posted on EventBus. initTabs builds the tab pager from studentId and studentName.
 */
package com.syderio.director.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.R;
import com.syderio.director.model.bean.MessageEventUpdateStudentList;
import com.syderio.director.model.bean.StudentDetailInfo;
import com.syderio.director.presenter.StudentDetailPresenter;
import com.syderio.director.ui.adapter.StudentTabAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.util.UiUtils;
import com.syderio.director.view.AvatarViews;
import com.syderio.director.widget.statusbar.StatusBarUtils;
import com.syderio.director.widget.viewpager.indicator.IndicatorViewPager;
import com.syderio.director.widget.viewpager.indicator.ScrollIndicatorView;
import com.syderio.director.widget.viewpager.indicator.transition.TextStyleBuilder;
import com.syderio.director.widget.viewpager.indicator.slidebar.ScrollBar;
import com.syderio.director.widget.viewpager.indicator.slidebar.SlideBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.bugly.crashreport.CrashReport;

import org.greenrobot.eventbus.EventBus;

/**
 * 学生详情/编辑
 */

public class StudentDetailMainActivity extends BaseActivity<AvatarViews, StudentDetailPresenter> implements AvatarViews {

    @BindView(R.id.ll_top)
    LinearLayout ll_top;

    @BindView(R.id.ll_back)
    LinearLayout ll_back;

    @BindView(R.id.image_edit)
    AppCompatImageView image_edit;

    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.tv_code)
    TextView tv_code;

    @BindView(R.id.tv_address)
    TextView tv_address;

    @BindView(R.id.tv_birthday)
    TextView tv_birthday;

    @BindView(R.id.iv_sex)
    AppCompatImageView iv_sex;

    @BindView(R.id.tv_group)
    TextView tv_group;

    @BindView(R.id.iv_head)
    RoundedImageView iv_head;

    @BindView(R.id.tab_indicator)
    ScrollIndicatorView tab_indicator;

    @BindView(R.id.tab_viewPager)
    ViewPager tab_viewPager;

    /**
     * Links tab_indicator to tab_viewPager; it is created in initTabs.
     */
    private IndicatorViewPager tabHelper;

    /**
     * These four fields are filled from intent extras in initData. All of them are forwarded to
     * the edit screen or to the tab adapter.
     */
    private String studentId;
    private String studentName;
    private String classId;
    private String className;

    /**
     * Role getters do not match view names: title is tv_address, name is tv_birthday, subtitle is
     * tv_name and badge is iv_sex. The presenter decides which data lands where through these
     * getters.
     */
    @Override
    public TextView getTitleText() {
        return tv_address;
    }

    @Override
    public RoundedImageView getAvatarImage() {
        return iv_head;
    }

    @Override
    public TextView getNameText() {
        return tv_birthday;
    }

    @Override
    public AppCompatImageView getBadgeImage() {
        return iv_sex;
    }

    @Override
    protected StudentDetailPresenter createPresenter() {
        return new StudentDetailPresenter(this);
    }

    @Override
    public TextView getSubtitleText() {
        return tv_name;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_student_detail_main;
    }

    /**
     * Styles the tab text transition and adds a bottom slide bar 40dp wide and 10dp high. It then
     * attaches a StudentTabAdapter built from studentId and studentName, so initData must have set
     * them first. initIndex goes only to the adapter.
     */
    public void initTabs(int initIndex) {
        int textcolor = 0xFF000000;
        int textSelectedColor = 0xFF333333;
        tab_indicator.setOnTransitionListener((new TextStyleBuilder()).setColor(textcolor, textSelectedColor).setSize(20.8F, 16f));
        tab_indicator.setScrollBar(new SlideBar(this, R.drawable.bg_normal_blue, UiUtils.dp2px(40), UiUtils.dp2px(10), ScrollBar.ScrollBarGravity.BOTTOM));

        // Keeps two pages on each side of the current one alive, so switching between nearby tabs
        // does not recreate their fragments.
        tab_viewPager.setOffscreenPageLimit(2);
        tabHelper = new IndicatorViewPager(tab_indicator, tab_viewPager);
        tabHelper.setAdapter(new StudentTabAdapter(getSupportFragmentManager(), this, studentId, studentName, initIndex));
        // Both the pager and the indicator start on the first page, whatever initIndex was.
        tab_viewPager.setCurrentItem(0);
        tabHelper.setCurrentItem(0, true);
    }

    @Override
    public void afterInitData() {
        ll_back.setOnClickListener(view -> onBackClick(view));
        image_edit.setOnClickListener(view -> onEditClick(view));
        tv_group.setOnClickListener(view -> onGroupClick(view));
    }

    private void onGroupClick(View view) {
        presenter.enterGroupChat();
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    public void initData() {
        // Makes the status bar transparent before any content is filled in.
        StatusBarUtils.setTransparent(this, null);

        studentId = getIntent().getStringExtra("studentId");
        studentName = getIntent().getStringExtra("studentName");
        className = getIntent().getStringExtra("className");
        classId = getIntent().getStringExtra("classId");

        // Shows an empty string when the class name extra is missing or empty.
        tv_code.setText(StringUtils.isEmpty(className) ? "" : className);
        // Loads details only when a student id was given; otherwise the views keep their layout
        // defaults.
        if (studentId != null) {
            presenter.loadStudentDetail(studentId, studentName);
        }
    }

    @Override
    public void initView() {
    }


    /**
     * 编辑学生
     */
    private void onEditClick(View view) {
        // Passes the ids the edit screen needs to find the student and its class.
        Intent i = new Intent(this, AddOrEditStudentMainActivity.class);
        i.putExtra("studentId", studentId);
        i.putExtra("classId", classId);
        i.putExtra("className", className);

        // 1001 is the request code that onActivityResult matches.
        startActivityForResult(i, 1001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful edit result is handled. It expects the result intent to carry extras.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            Bundle bundle = data.getExtras();
            StudentDetailInfo information = (StudentDetailInfo) bundle.getSerializable("studentInfo");

            // A returned "studentInfo" is shown directly without reloading. When it is absent, a
            // true "remove" flag means the student was deleted, so this screen closes.
            if (information != null) {
                presenter.showStudentDetail(information);
            } else {
                boolean remove = bundle.getBoolean("remove");
                if (remove) {
                    finish();
                }
            }

            // Posted in every successful case, so any subscriber keeping a student list can
            // refresh after an edit or a removal.
            EventBus.getDefault().post(new MessageEventUpdateStudentList(0));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Set on every resume, so the tag is restored when the user comes back from another
        // screen.
        CrashReport.setUserSceneTag(this, 161028); //上报后的Crash会显示该标签
    }
}
