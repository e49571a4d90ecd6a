/*
 * Shows the tag list and lets the user add tags. The presenter loads the tags in initData and
 * reaches the list through getRecyclerView, so initView's layout manager must be set before
 * loading. The add button opens AddMarkMainActivity with request 1000, and a RESULT_OK reply
 * reloads the list. Saving only returns RESULT_OK with no data.
 */
package com.syderio.director.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.presenter.MarkManagerPresenter;
import com.syderio.director.view.PlainRecyclerHolder2;
import com.syderio.director.ui.base.BaseActivity;

public class MarkManagerMainActivity extends BaseActivity<PlainRecyclerHolder2, MarkManagerPresenter> implements PlainRecyclerHolder2 {

    @BindView(R.id.btn_sure)
    Button btn_sure;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mark_manager_main;
    }

    @Override
    protected MarkManagerPresenter createPresenter() {
        return new MarkManagerPresenter(this);
    }

    /**
     * The presenter gets the list through this getter, so the layout manager set in initView must
     * already be in place.
     */
    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void afterInitData() {
        btn_sure.setOnClickListener(view -> onAddMarkClick(view));
    }

    @Override
    public void initData() {
        presenter.loadTags();
    }

    @Override
    public void initView() {
        setTitle("标签管理");

        setSubTitle("保存");
        setToolbarSubTitleClickListener(view -> onSaveClick(view));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void onSaveClick(View view){
        // No extras are sent; the caller only learns that the screen closed with RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    private void onAddMarkClick(View view){
        Intent intent = new Intent(this, AddMarkMainActivity.class);
        startActivityForResult(intent, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the add screen for request 1000 replies RESULT_OK; cancelling it
        // leaves the current list untouched.
        if(1000 == requestCode && RESULT_OK == resultCode){
            presenter.loadTags();
        }
    }
}
