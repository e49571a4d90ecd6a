/*
 * Shows unconfirmed leave records in a pull-to-refresh list with paging, driven by
 * LeaveRecordPresenter2. It reuses the layout of the confirmed-records fragment, so the same view
 * ids are bound. initListeners starts the first load, swipe refresh calls refreshLeaves and
 * reaching the end calls loadNextPage. Unlike the confirmed fragment, it subscribes to no events.
 */
package com.syderio.director.ui.fragment;

import android.graphics.Color;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.presenter.LeaveRecordPresenter2;
import com.syderio.director.view.LeaveRecordUnSureView;
import com.syderio.director.ui.activity.LeaveRecordActivity;
import com.syderio.director.ui.base.BaseFragment;
import com.syderio.director.widget.RefreshRecyclerView;

public class LeaveRecordUnSureFragment extends BaseFragment<LeaveRecordUnSureView, LeaveRecordPresenter2> implements LeaveRecordUnSureView {
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.refreshRecyclerView)
    RefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;

    @Override
    protected int getLayoutId() {
        // Same layout as LeaveRecordSureFragment, which is why its binding uses identical ids.
        return R.layout.leave_record_sure_fragment;
    }

    private void onRefresh() {
        presenter.refreshLeaves();
    }

    private void onLoadMore() {
        presenter.loadNextPage();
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
    public void initListeners() {
        // The first load is requested with true; swipe refresh uses refreshLeaves and paging uses
        // loadNextPage instead.
        presenter.loadLeaves(true);
    }

    @Override
    public void initData() {
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            onRefresh();
        });
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshRecyclerView.setOnLoadMoreListener(() -> {
            onLoadMore();
        });
        refreshRecyclerView.setFooterResource(R.layout.footer_view_loading);
    }

    @Override
    public LinearLayout getEmptyView() {
        return ll_no_data;
    }


    @Override
    protected LeaveRecordPresenter2 createPresenter() {
        // Requires the host to be LeaveRecordActivity; any other host throws ClassCastException.
        return new LeaveRecordPresenter2((LeaveRecordActivity) getContext());
    }
}
