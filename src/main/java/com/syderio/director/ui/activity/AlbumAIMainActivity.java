/*
 * Shows a titled, paged list for the smart album screen and leaves the list work to the presenter.
 * The activity supplies the layout, creates the presenter with itself as the view, and exposes its
 * refresh layout, list and title label through the TitleListHolder getters. Pull-to-refresh and
 * load-more gestures are forwarded to the presenter's first-page reload and next-page load.
 */
package com.syderio.director.ui.activity;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.presenter.AlbumClassPresenter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.view.TitleListHolder;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 智能相册
 */
public class AlbumAIMainActivity extends BaseActivity<TitleListHolder, AlbumClassPresenter> implements TitleListHolder {

    @BindView(R.id.tv_in_auto_fit)
    TextView tv_in_auto_fit;

    @BindView(R.id.swipeRefreshLayout)
    RefreshLayout swipeRefreshLayout;

    @BindView(R.id.recycleView)
    RecyclerView recycleView;


    @Override
    protected int getLayoutId() {
        return R.layout.layout_auto_fit_class;
    }

    @Override
    protected AlbumClassPresenter createPresenter() {
        return new AlbumClassPresenter(this);
    }

    @Override
    public void initView() {
        setTitle("智能相册");
        presenter.initRecyclerView(true);
        // With auto load-more on, the layout asks for the next page when the list is scrolled to
        // its end, and that request reaches onLoadMore below.
        swipeRefreshLayout.setEnableAutoLoadMore(true);
        swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.reloadFirstPage();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                presenter.loadNextPage();
            }
        });
    }

    @Override
    public RefreshLayout getRefreshHeader() {
        return swipeRefreshLayout;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recycleView;
    }

    @Override
    public TextView getTitleView() {
        return tv_in_auto_fit;
    }
}
