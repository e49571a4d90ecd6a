/*
 * Shows the help record list through HelpListPresenter inside a pull-to-refresh layout. initViews
 * configures the layout and the list, and initListeners asks the presenter for the first load. A
 * pull-down calls the presenter's refresh. The presenter reaches the views through getRecyclerView
 * and getSwipeRefreshLayout.
 */
package com.syderio.director.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.presenter.HelpListPresenter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BaseFragment;
import com.syderio.director.view.HelpListView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class HelpRecordMainFragment extends BaseFragment<HelpListView, HelpListPresenter> implements HelpListView{
    @BindView(R.id.swipe_refresh_layout)
    RefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recycleView;
    @BindView(R.id.nodata_icon)
    ImageView imageView;
    @BindView(R.id.nodata_text)
    TextView textView;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_help_record_main;
    }

    @Override
    protected HelpListPresenter createPresenter() {
        // The host activity must be a BaseActivity, because the cast here throws for any other
        // host.
        return new HelpListPresenter((BaseActivity) getActivity());
    }

    @Override
    public void initListeners() {
        presenter.loadHelp(true);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recycleView;
    }

    @Override
    public RefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public void initViews(View view) {
        // Auto load-more is enabled, but load-more itself is switched off two statements later, so
        // only pull-down refresh is active as configured here.
        swipeRefreshLayout.setEnableAutoLoadMore(true);
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        swipeRefreshLayout.setEnableLoadMore(false);
        swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {// 下拉刷新
                presenter.refresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {// 上拉加载
            }
        });
    }

}
