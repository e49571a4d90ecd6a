/*
 * Shows feeder status as four colored ruler views above four vertical lists, with pull-to-refresh.
 * The activity is its own MultiListHolder: it builds FeederStatusPresenter with itself, and the
 * presenter reaches the lists and the refresh layout through the getters. initData starts a load
 * with true, and each swipe reloads with false.
 */
package com.syderio.director.ui.activity;

import android.graphics.Color;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.presenter.FeederStatusPresenter;
import com.syderio.director.view.MultiListHolder;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.widget.RefreshRecyclerView;
import com.syderio.director.widget.rulerview.RulerView;

/**
 * 投料器状态
 */
public class FeederStatusMainActivity extends BaseActivity<MultiListHolder, FeederStatusPresenter> implements MultiListHolder {

    @BindView(R.id.rulerView1)
    RulerView rulerView1;
    @BindView(R.id.rulerView2)
    RulerView rulerView2;
    @BindView(R.id.rulerView3)
    RulerView rulerView3;
    @BindView(R.id.rulerView4)
    RulerView rulerView4;
    @BindView(R.id.refresh_rv_1)
    RefreshRecyclerView refreshRecyclerView1;
    @BindView(R.id.refresh_rv_2)
    RefreshRecyclerView refreshRecyclerView2;
    @BindView(R.id.refresh_rv_3)
    RefreshRecyclerView refreshRecyclerView3;
    @BindView(R.id.refresh_rv_4)
    RefreshRecyclerView refreshRecyclerView4;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public void initData() {
        // The first load passes true, while pull-to-refresh in reloadData passes false, so the
        // flag is the only difference between the initial load and a refresh.
        presenter.loadStatus(true);
    }

    @Override
    protected FeederStatusPresenter createPresenter() {
        return new FeederStatusPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feeder_status_main;
    }

    @Override
    public void initView() {
        setTitle(getResources().getString(R.string.feeder_status));
        // All four rulers take the same range arguments (0, 105, 25) and differ only in color,
        // given as eight-digit hex strings.
        rulerView1.setRange(0, 105, 25);
        rulerView1.setColor("#FFFF7BAE");
        rulerView2.setRange(0, 105, 25);
        rulerView2.setColor("#FFFFB561");
        rulerView3.setRange(0, 105, 25);
        rulerView3.setColor("#FF979BFE");
        rulerView4.setRange(0, 105, 25);
        rulerView4.setColor("#FF6ED9D7");
        // Each list gets its own LinearLayoutManager because RecyclerView refuses a layout manager
        // that is already attached to another RecyclerView, so sharing one would throw.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);

        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        linearLayoutManager1.setSmoothScrollbarEnabled(true);
        linearLayoutManager1.setAutoMeasureEnabled(true);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        linearLayoutManager2.setSmoothScrollbarEnabled(true);
        linearLayoutManager2.setAutoMeasureEnabled(true);

        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        linearLayoutManager3.setSmoothScrollbarEnabled(true);
        linearLayoutManager3.setAutoMeasureEnabled(true);

        refreshRecyclerView1.setLayoutManager(linearLayoutManager);
        refreshRecyclerView1.setLoadMoreEnable(false);
        // Each list has load-more off, a fixed size and nested scrolling disabled. The four blocks
        // differ only in which list and which layout manager they touch.
        refreshRecyclerView1.setHasFixedSize(true);
        refreshRecyclerView1.setNestedScrollingEnabled(false);
        refreshRecyclerView2.setLayoutManager(linearLayoutManager1);
        refreshRecyclerView2.setLoadMoreEnable(false);
        refreshRecyclerView2.setHasFixedSize(true);
        refreshRecyclerView2.setNestedScrollingEnabled(false);
        refreshRecyclerView3.setLayoutManager(linearLayoutManager2);
        refreshRecyclerView3.setLoadMoreEnable(false);
        refreshRecyclerView3.setHasFixedSize(true);
        refreshRecyclerView3.setNestedScrollingEnabled(false);
        refreshRecyclerView4.setLayoutManager(linearLayoutManager3);
        refreshRecyclerView4.setLoadMoreEnable(false);
        refreshRecyclerView4.setHasFixedSize(true);
        refreshRecyclerView4.setNestedScrollingEnabled(false);
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        // The swipe gesture routes through reloadData, and the spinner is drawn in blue.
        swipeRefreshLayout.setOnRefreshListener(this::reloadData);
    }

    private void reloadData() {
        presenter.loadStatus(false);
    }

    /**
     * The getters run in reverse of the view ids: the first list is refresh_rv_4 and the fourth is
     * refresh_rv_1. Whatever the presenter puts in the first list appears in the refresh_rv_4
     * view, so swapping these changes which data lands in which on-screen list.
     */
    @Override
    public RefreshRecyclerView getFirstList() {
        return refreshRecyclerView4;
    }

    @Override
    public RefreshRecyclerView getSecondList() {
        return refreshRecyclerView3;
    }

    @Override
    public RefreshRecyclerView getThirdList() {
        return refreshRecyclerView2;
    }

    @Override
    public RefreshRecyclerView getFourthList() {
        return refreshRecyclerView1;
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return swipeRefreshLayout;
    }
}
