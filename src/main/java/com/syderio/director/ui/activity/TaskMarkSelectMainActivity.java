/*
 * Lets the user pick task tags from two multi-line choosers and returns them to the caller. The
 * incoming selection arrives as a serializable list under "data" and is handed to the presenter
 * whenever tags load. On confirm, that list is emptied and refilled with both choosers' picks,
 * then returned under the same key. The tag management and add screens open for a result and
 * trigger a reload when they report success.
 */
package com.syderio.director.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.model.bean.MarkBean;
import com.syderio.director.presenter.TaskTagPresenter;
import com.syderio.director.view.ChooseLayoutHolder;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.widget.MultiLineChooseLayout;

import java.io.Serializable;
import java.util.List;

public class TaskMarkSelectMainActivity extends BaseActivity<ChooseLayoutHolder, TaskTagPresenter> implements ChooseLayoutHolder {

    @BindView(R.id.ll_add)
    LinearLayout ll_add;
    @BindView(R.id.btn_sure)
    Button btn_sure;
    @BindView(R.id.multiChoose)
    MultiLineChooseLayout multiChoose;
    @BindView(R.id.multiChoose2)
    MultiLineChooseLayout multiChoose2;

    private List<MarkBean> markList;

    @Override
    protected TaskTagPresenter createPresenter() {
        return new TaskTagPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_label_choose;
    }

    /**
     * The second chooser is multiChoose and the first is multiChoose2, as the presenter sees them.
     */
    @Override
    public MultiLineChooseLayout getSecondChooser() {
        return multiChoose;
    }

    @Override
    public MultiLineChooseLayout getFirstChooser() {
        return multiChoose2;
    }

    @Override
    public void afterInitData() {
        btn_sure.setOnClickListener(this::onSureClicked);
        ll_add.setOnClickListener(this::onAddMarkClicked);
    }

    @Override
    public void initData() {
        presenter.loadTags(markList);
    }

    @Override
    public void initView() {
        setTitle("选择标签");
        setTvTitleCancelEnable(this::onCancelClicked);
        setSubTitle("标签管理");
        setToolbarSubTitleClickListener(this::onManageMarkClicked);

        // This list must be set before initData hands it to loadTags.
        markList = (List<MarkBean>) getIntent().getExtras().getSerializable("data");
    }

    private void onCancelClicked(View view) {
        finish();
    }

    private void onManageMarkClicked(View view) {
        startActivityForResult(new Intent(this, MarkManagerMainActivity.class), 1000);
    }

    private void onAddMarkClicked(View view) {
        startActivityForResult(new Intent(this, AddMarkMainActivity.class), 1000);
    }

    private void onSureClicked(View view) {
        Intent result = new Intent();
        Bundle bundle = new Bundle();
        // The same list object from the extras is cleared and reused; the result holds
        // multiChoose's picks first, then multiChoose2's.
        markList.clear();
        markList.addAll(multiChoose.getAllItemSelected());
        markList.addAll(multiChoose2.getAllItemSelected());
        bundle.putSerializable("data", (Serializable) markList);
        result.putExtras(bundle);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both child screens share request code 1000. A reload passes markList, which still holds
        // the incoming selection because it changes only on confirm.
        if (requestCode == 1000 && resultCode == RESULT_OK) {// 刷新标签数据
            presenter.loadTags(markList);
        }
    }

}
