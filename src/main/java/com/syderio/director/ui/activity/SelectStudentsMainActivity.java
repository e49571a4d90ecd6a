/*
 * Screen that lists students for choosing and returns the chosen ids to the screen that opened it.
 * The presenter fills the list through getRecyclerView and keeps track of the selection. initData
 * starts the load from the intent extras. The toolbar action opens a confirm dialog, and
 * confirming sends the presenter's selected ids back as the activity result before closing.
 */
package com.syderio.director.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.presenter.SelectStudentsPresenter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.view.SimpleListViews;
import com.tencent.bugly.crashreport.CrashReport;

public class SelectStudentsMainActivity extends BaseActivity<SimpleListViews, SelectStudentsPresenter> implements
        SimpleListViews {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private String studentId;

    private String classId;

    @Override
    protected SelectStudentsPresenter createPresenter() {
        return new SelectStudentsPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_students_main;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void initData() {
        studentId = getIntent().getStringExtra("studentId");
        classId = getIntent().getStringExtra("classId");
        // A missing studentId becomes an empty string before loading; classId is passed through as
        // it came and can be null.
        presenter.loadStudents(studentId == null ? "" : studentId,classId);
    }

    @Override
    public void initView() {
        setTitle("转移至个人相册");
        setSubTitle("确定");
        setToolbarSubTitleClickListener(this::onTransferClick);
        setTvTitleCancelEnable(this::onCancelClick);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void onTransferClick(View v) {
        showTwoButtonDialog("确定转移吗？", "转移", "取消",
                this::onConfirmTransfer,this::onCancelTransfer);
    }

    /**
     * Finishes without setting a result, so the caller receives the default cancelled result.
     */
    private void onCancelClick(View v) {
        finish();
    }

    /**
     * Dismisses the dialog before finishing, then puts the selected ids under the key Ids with
     * RESULT_OK so the calling screen can read them in its result callback.
     */
    private void onConfirmTransfer(View v) {
        dismissDialog();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("Ids",presenter.getSelectedStudentIds());
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK,intent);
        finish();
    }

    private void onCancelTransfer(View v) {
        dismissDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tags crash reports raised while this screen is in front with a fixed scene value.
        CrashReport.setUserSceneTag(this,161027);
    }
}
