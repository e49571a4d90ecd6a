/*
 * Lets the user pick a notice template for a selected picture. The picture path and local_file
 * flag come from the intent and go to NoticeTemplatePresenter, which fills the two lists it
 * reaches through getRecyclerView1 and getRecyclerView2. When a screen started with request code
 * 1000 returns RESULT_OK with a template under data, the presenter finishes with that template.
 */
package com.syderio.director.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.model.bean.NoticeTemplate;
import com.syderio.director.presenter.NoticeTemplatePresenter;
import com.syderio.director.view.NoticeTemplateSelectView;
import com.syderio.director.ui.base.BaseActivity;

public class NoticeTemplateSelectMainActivity extends BaseActivity<NoticeTemplateSelectView, NoticeTemplatePresenter>
        implements NoticeTemplateSelectView {

    @BindView(R.id.recycler1)
    RecyclerView recyclerView1;

    @BindView(R.id.recycler2)
    RecyclerView recyclerView2;

    private String selectedPicturePath;
    private boolean localFile;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_notice_template_main;
    }

    @Override
    protected NoticeTemplatePresenter createPresenter() {
        return new NoticeTemplatePresenter(this);
    }

    /**
     * The lists get their layout managers and the intent fields are read here, so initData, which
     * passes those fields to the presenter, depends on this running first.
     */
    @Override
    public void initView() {
        setTitle("模板选择");
        recyclerView1.setLayoutManager(new LinearLayoutManager(this));
        recyclerView2.setLayoutManager(new LinearLayoutManager(this));
        selectedPicturePath = getIntent().getStringExtra("selectedPicture");
        localFile = getIntent().getBooleanExtra("local_file", false);
    }

    @Override
    public void initData() {
        presenter.loadTemplates(selectedPicturePath, localFile);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, cancelled results, missing data or a bundle without extras are
        // ignored. A null template under data is still passed on.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    presenter.finishWithTemplate((NoticeTemplate) bundle.getSerializable("data"));
                }
            }
        }

    }

    @Override
    public RecyclerView getRecyclerView2() {
        return recyclerView2;
    }

    @Override
    public RecyclerView getRecyclerView1() {
        return recyclerView1;
    }
}
