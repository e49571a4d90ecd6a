/*
 * Lists bus statuses in a vertical RefreshRecyclerView that the user can pull down to refresh.
 * SchoolBusStatusPresenter gets both widgets through the BusStatusView getters and does the
 * loading. The first load passes true and a swipe passes false, so the presenter can tell the two
 * cases apart.
 */
package com.syderio.director.ui.activity;

import android.graphics.Color;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.presenter.SchoolBusStatusPresenter;
import com.syderio.director.view.BusStatusView;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.widget.RefreshRecyclerView;

public class SchoolBusStatusActivity extends BaseActivity<BusStatusView, SchoolBusStatusPresenter> implements BusStatusView {

    @BindView(R.id.refreshRecyclerView)
    RefreshRecyclerView refreshRecyclerView;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected SchoolBusStatusPresenter createPresenter() {
        return new SchoolBusStatusPresenter(this);
    }

    @Override
    public RefreshRecyclerView getRefreshRecyclerView() {
        return refreshRecyclerView;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_bus_status;
    }

    @Override
    public void initData() {
        presenter.loadBusStatus(true);
    }

    @Override
    public void initView() {
        // The list gets its layout manager here. Load-more is switched off, so the only way to
        // reload is the swipe gesture wired below.
        setTitle(getResources().getString(R.string.bus_status));

        LinearLayoutManager lm = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        refreshRecyclerView.setLayoutManager(lm);
        refreshRecyclerView.setLoadMoreEnable(false);

        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        // Each pull-to-refresh gesture calls refreshData, which asks for the same data with the
        // flag set to false.
        swipeRefreshLayout.setOnRefreshListener(this::refreshData);
    }

    private void refreshData() {
        presenter.loadBusStatus(false);
    }

}
