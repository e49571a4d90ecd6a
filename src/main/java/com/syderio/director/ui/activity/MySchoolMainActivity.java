/*
 * Runs the main school screen: a refreshable class list driven by ClassManagePresenter, a student
 * search box, and shortcut tiles that open other activities or a presenter popup. initData loads
 * with initAndLoad(true), while pull-to-refresh calls reloadClasses. onResume calls
 * initAndLoad(false) on every return to the foreground. afterInitData attaches all click and text
 * listeners; initView only makes the status bar transparent. The enroll-code entry points are
 * hidden when the stored "EnrollCodeEnable" flag is 0.
 */
package com.syderio.director.ui.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.presenter.ClassManagePresenter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.view.ClassManageView;
import com.syderio.director.widget.DragFloatActionButton;
import com.syderio.director.widget.RefreshRecyclerView;
import com.syderio.director.widget.statusbar.StatusBarUtils;
import com.tencent.qcloud.tuikit.tuicontact.R;

public class MySchoolMainActivity extends BaseActivity<ClassManageView, ClassManagePresenter> implements ClassManageView {


    @BindView(R.id.recycleView)
    RefreshRecyclerView recycleView;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(2131362798)
    DragFloatActionButton imageButton;

    @BindView(2131363818)
    RelativeLayout rl_class_manager;//班级管理

    @BindView(2131363161)
    LinearLayout ll_back;//关闭

    @BindView(R.id.edt_search)
    EditText edt_search;

    @BindView(R.id.tv_search)
    TextView tv_search;

    @BindView(2131362932)
    ImageView iv_code;

    @BindView(R.id.iv_close)
    ImageView iv_close;

    @BindView(2131363803)
    RelativeLayout rl_01;

    @BindView(2131363804)
    RelativeLayout rl_02;

    @BindView(2131363805)
    RelativeLayout rl_03;

    @BindView(2131363806)
    RelativeLayout rl_04;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myschool_main;
    }

    @Override
    protected ClassManagePresenter createPresenter() {
        return new ClassManagePresenter(this);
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
        swipeRefreshLayout.setOnRefreshListener(()->{
            refreshData();
        });
        imageButton.setOnClickListener(view -> {
            openTeacherInfoList(view);
        });

        rl_class_manager.setOnClickListener(view -> {
            openClassManager(view);
        });

        ll_back.setOnClickListener(view -> {
            closeActivity(view);
        });

        tv_search.setOnClickListener(view -> {
            searchStudents(view);
        });
        // SPUtils.getInt returns -1 when the key is absent, so only an explicit 0 hides the code
        // icon and the rl_01 tile; -1 or 1 leaves both visible. Listeners are still attached to
        // the hidden views, but GONE views cannot be tapped.
        int CodeEnable = SPUtils.getInstance().getInt("EnrollCodeEnable");
        if(CodeEnable==0){
            iv_code.setVisibility(View.GONE);
            rl_01.setVisibility(View.GONE);
        }
        iv_code.setOnClickListener(view -> {
            openSchoolCodeShareFromIcon(view);
        });
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // StringUtils.isEmpty only tests for null or zero length, so any text, even a
                // single space, shows the clear icon.
                if(!StringUtils.isEmpty(edt_search.getText().toString())){
                    iv_close.setVisibility(View.VISIBLE);
                }else{
                    iv_close.setVisibility(View.GONE);
                }
            }
        });
        iv_close.setOnClickListener(view -> {
            clearSearchInput(view);
        });

        rl_01.setOnClickListener(view -> {
            openSchoolCodeShareFromRl01(view);
        });
        rl_02.setOnClickListener(view -> {
            openAddStudent(view);
        });
        rl_03.setOnClickListener(view -> {
            openTeacherInfoListFromRl03(view);
        });
        rl_04.setOnClickListener(view -> {
            openRl04Page(view);
        });
    }

    @Override
    public void initData() {
        presenter.initAndLoad(true);
    }

    @Override
    public void initView() {
        StatusBarUtils.setTransparent(MySchoolMainActivity.this, null);
    }


    private void refreshData(){
        presenter.reloadClasses();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The presenter load is repeated with false on every resume, including after a page opened
        // from this screen closes.
        presenter.initAndLoad(false);
    }

    private void openTeacherInfoList(View view){
        openActivity(TeacherInfoListActivity.class);
    }

    private void openClassManager(View view){
        // The popup is anchored to the tapped view; openRl04Page makes the same presenter call
        // anchored to rl_04.
        presenter.showPopup(rl_class_manager);
    }

    private void closeActivity(View v) {
        MySchoolMainActivity.this.finish();
    }

    private void searchStudents(View v){
        // The raw text is sent untrimmed and possibly empty, with true as the second argument.
        presenter.searchStudents(edt_search.getText().toString(),true);
    }
    /**
     * iv_code and rl_01 both lead to SchoolCodeShareMainActivity, just as imageButton and rl_03
     * both open TeacherInfoListActivity.
     */
    private void openSchoolCodeShareFromIcon(View v){
        openActivity(SchoolCodeShareMainActivity.class);
    }

    private void clearSearchInput(View v){
        // Clearing the text fires afterTextChanged, which hides iv_close again; the keyboard is
        // then dismissed for this activity.
        edt_search.setText("");
        KeyboardUtils.hideSoftInput(MySchoolMainActivity.this);
    }

    private void openSchoolCodeShareFromRl01(View v){
        openActivity(SchoolCodeShareMainActivity.class);
    }

    private void openAddStudent(View v){
        openActivity(AddEditStudentMainActivity.class);
    }

    private void openTeacherInfoListFromRl03(View v){
        openActivity(TeacherInfoListActivity.class);
    }

    private void openRl04Page(View v){
        presenter.showPopup(rl_04);
    }

}
