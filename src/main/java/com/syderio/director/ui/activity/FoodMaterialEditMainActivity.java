/*
 * Shows the materials of one cookbook entry passed in the intent and sends the entry back to be
 * either saved or deleted. The intent's data, pos and position are read in initView and echoed
 * unchanged in the result. A delete flag tells the caller which action was chosen, and the delete
 * path first goes through a two-button confirmation dialog.
 */
package com.syderio.director.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.model.bean.CookBookModel;
import com.syderio.director.ui.adapter.FoodMaterialDetailRecycleAdapter;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.ui.base.BaseActivity;

import java.util.ArrayList;

/**
 * 编辑食谱材料
 */
public class FoodMaterialEditMainActivity extends BaseActivity {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btn_sure)
    Button btn_sure;

    private FoodMaterialDetailRecycleAdapter adapter;
    private CookBookModel cookBook;
    private int pos;
    private int position;

    @Override
    protected BasePresenter createPresenter() {
        // There is no presenter, so the screen works only on the intent's contents.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_food_material_edit_main;
    }

    @Override
    public void initView() {
        cookBook = (CookBookModel) getIntent().getSerializableExtra("data");
        // Both indices default to 0 when absent, so the caller gets back 0 rather than a missing
        // extra.
        pos = getIntent().getIntExtra("pos", 0);
        position = getIntent().getIntExtra("position", 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        if (cookBook != null) {
            setTitle(cookBook.Name == null ? "" : cookBook.Name);
            // When MaterialList is present, the adapter receives that same list object, and only a
            // null list is swapped for an empty one.
            adapter = new FoodMaterialDetailRecycleAdapter(this, cookBook.MaterialList == null ? new ArrayList<>() : cookBook.MaterialList);
            recyclerView.setAdapter(adapter);
        }
        setMoreButtonBackground(R.drawable.delete_btn_selector);
        setMoreButton(true, this::showDeleteDialog);
        btn_sure.setOnClickListener(this::onSureClicked);
    }

    // 保存信息
    private void onSureClicked(View v) {
        Intent intent = new Intent();
        intent.putExtra("data", cookBook);
        // A delete value of false marks a save, while onDeleteConfirmed sends the same extras with
        // delete set to true.
        intent.putExtra("delete", false);
        intent.putExtra("pos", pos);
        intent.putExtra("position", position);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void onDeleteConfirmed(View v) {
        dismissDialog();
        Intent intent = new Intent();
        intent.putExtra("data", cookBook);
        intent.putExtra("delete", true);
        intent.putExtra("pos", pos);
        intent.putExtra("position", position);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void onDeleteCancelled(View v) {
        dismissDialog();
    }

    private void showDeleteDialog(View v) {
        showTwoButtonDialog("确定删除吗？", "确认", "取消", this::onDeleteConfirmed, this::onDeleteCancelled);
    }
}
