/*
 * Lets the user pick an album template and returns it. The incoming AlbumModeBean from the "data"
 * extra goes to the presenter, which fills the horizontal RecyclerView and the ViewPager2 through
 * the getters here. Each page change sets the tab label from the presenter's selected mode.
 * Confirm returns presenter.getSelectedMode() serialized under "data" with RESULT_OK.
 */
package com.syderio.director.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.model.bean.AlbumModeBean;
import com.syderio.director.presenter.AlbumModePresenter;
import com.syderio.director.view.AlbumModeSelectView;
import com.syderio.director.ui.base.BaseActivity;

public class AlbumModeSelectMainActivity extends BaseActivity<AlbumModeSelectView, AlbumModePresenter> implements AlbumModeSelectView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.viewPager)
    ViewPager2 viewPager;
    @BindView(R.id.tv_tab)
    TextView tv_tab;

    /**
     * Stays null when the intent has no extras, and is passed to the presenter either way.
     */
    private AlbumModeBean albumModeBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_album_mode_select;
    }

    @Override
    protected AlbumModePresenter createPresenter() {
        return new AlbumModePresenter(this);
    }

    @Override
    public void initView() {
        setTitle("选择模板");
        setSubTitle("确定");
        setToolbarSubTitleClickListener(this::onConfirmClick);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Horizontal so templates scroll sideways as a strip above the pager.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void afterInitData() {
        // Registered after initialization so page changes only fire once the presenter can supply
        // a selected mode.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Assumes the selected mode is set and that its Pages list has an entry for every
                // pager position; the label shows that page's Number.
                tv_tab.setText(presenter.getSelectedMode().Pages.get(position).Number);
            }
        });
    }

    @Override
    public void initData() {
        // Guards both the intent and its extras, so a launch without "data" reaches the presenter
        // with null.
        if (getIntent() != null && getIntent().getExtras() != null) {
            albumModeBean = (AlbumModeBean) getIntent().getExtras().getSerializable("data");
        }
        presenter.loadTemplates(albumModeBean);
    }

    private void onConfirmClick(View view) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Uses the same "data" key the caller used, so the round trip reads back with one key.
        bundle.putSerializable("data", presenter.getSelectedMode());
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public ViewPager2 getViewPager() {
        return viewPager;
    }
}
