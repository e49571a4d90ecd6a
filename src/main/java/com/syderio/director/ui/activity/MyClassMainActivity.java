/*
 * Screen that shows a class list in a RefreshRecyclerView inside a SwipeRefreshLayout, with the
 * loading done by MyClassPresenter. createPresenter supplies a MyClassPresenter built with this
 * activity as its view, and the casts in initData and onRefresh depend on that type. initData asks
 * the presenter for the first load, and afterInitData wires pull-to-refresh to its refresh method.
 * The presenter reaches both widgets through the MyClassView getters.
 */
package com.syderio.director.ui.activity;

import android.graphics.Color;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.ui.presenter.MyClassPresenter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.ui.view.MyClassView;
import com.syderio.director.widget.RefreshRecyclerView;

public class MyClassMainActivity extends BaseActivity implements MyClassView {

    @BindView(R.id.recycleView)
    RefreshRecyclerView recycleView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected BasePresenter createPresenter() {
        // newPresenter is protected, so a subclass may supply its own presenter, but it must still
        // be a MyClassPresenter or the casts below throw.
        return newPresenter();
    }

    @Override
    public void initView() {
        setTitle(getResources().getString(R.string.main_05));
    }

    @Override
    public void initData() {
        ((MyClassPresenter) presenter).loadData(true);
    }

    @Override
    public void afterInitData() {
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        // Pulling down calls onRefresh, which asks the presenter to refresh. This screen binds no
        // load-more listener.
        swipeRefreshLayout.setOnRefreshListener(() -> onRefresh());
    }

    private void onRefresh() {
        ((MyClassPresenter) presenter).refresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myclass_main;
    }

    protected MyClassPresenter newPresenter() {
        return new MyClassPresenter(MyClassMainActivity.this);
    }

    @Override
    public RefreshRecyclerView getRecycleView() {
        return recycleView;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

}
