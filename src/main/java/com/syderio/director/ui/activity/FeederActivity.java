/*
 * Runs a paged, swipe-refreshable list whose data handling lives in FeederAuditPresenter. The
 * presenter reaches the list, refresh layout and empty-state image and text through the
 * RefreshListHolder getters. Pull-to-refresh calls presenter.refresh, load-more calls loadMore,
 * and the toolbar search button passes the search text to searchFeeders. initData issues the first
 * loadFeeders(true), and a RESULT_OK return for request code 1 repeats that full load.
 */
package com.syderio.director.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.presenter.FeederAuditPresenter;
import com.syderio.director.view.RefreshListHolder;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.widget.RefreshRecyclerView;
import com.syderio.director.widget.SwipeItemLayout;

public class FeederActivity extends BaseActivity<RefreshListHolder, FeederAuditPresenter> implements RefreshListHolder{

    @BindView(R.id.recycleView)
    RefreshRecyclerView recycleView;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.iv_no_msg)
    ImageView imageView;

    @BindView(R.id.tv_no)
    TextView textView;



    @Override
    protected FeederAuditPresenter createPresenter() {
        return new FeederAuditPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feeder_recycleview_main;
    }

    @Override
    public RefreshRecyclerView getRecyclerView() {
        return recycleView;
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public ImageView getImageView() {
        return imageView;
    }

    @Override
    public TextView getTitleView() {
        return textView;
    }

    @Override
    public void afterInitData() {
        // Listeners are attached here rather than in initView; the refresh gesture and the footer
        // both route to the presenter.
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(this::refreshData);
        recycleView.setOnLoadMoreListener(this::loadMoreData);
        recycleView.setFooterResource(R.layout.layout_refresh_footer);
    }

    @Override
    public void initData() {
        // Same call onActivityResult uses after a successful return, so both start the list from
        // its first load.
        presenter.loadFeeders(true); // 请求首页数据
    }

    @Override
    public void initView() {
        setTitle(getResources().getString(2131887191));
        // 设置更多控件。搜索框
        setMoreButtonBackground(2131231831);
        // The toolbar button acts as a search popup; its click sends the current search text to
        // the presenter.
        setMoreButtonSearchPopup(true, this::onAddFeederClicked);
        // 设置列表适配器
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
        // Load-more starts disabled, even though afterInitData registers a listener for it.
        recycleView.setLoadMoreEnable(false); // 禁用下滑加载更多
    }

    /* 刷新列表数据 */
    private void refreshData() {
        presenter.refresh();
    }

    /* 加载更多数据 */
    private void loadMoreData() {
        presenter.loadMore();
    }

    /* 添加接娃人按钮点击 */
    private void onAddFeederClicked(View view) {
        // getSearchText supplies the text typed in the toolbar search popup.
        presenter.searchFeeders(getSearchText());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only request code 1 with RESULT_OK reloads; any other result, including a cancel, leaves
        // the list as it is.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            presenter.loadFeeders(true); // 提交成功
        }
    }
}
