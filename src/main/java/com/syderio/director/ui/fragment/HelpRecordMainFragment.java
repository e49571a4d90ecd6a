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
import com.scwang.smart.refresh.layout.a.f_2;
import com.scwang.smart.refresh.layout.c.h_2;

/**
 * Help record list with pull-down refresh. The presenter reaches the list and refresh layout
 * through the getters.
 */
public class HelpRecordMainFragment extends BaseFragment<HelpListView, HelpListPresenter> implements HelpListView{
    @BindView(R.id.swipe_refresh_layout)
    f_2 swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recycleView;
    @BindView(R.id.nodata_icon)
    ImageView imageView;
    @BindView(R.id.nodata_text)
    TextView textView;
    @Override
    protected int getLayoutId() {
        return 2131558899;
    }

    @Override
    protected HelpListPresenter createPresenter() {
        return new HelpListPresenter((BaseActivity) getActivity());
    }

    /**
     * The first load is started here, not in initViews.
     */
    @Override
    public void initListeners() {
        presenter.loadHelp(true);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recycleView;
    }

    @Override
    public f_2 getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    /**
     * The refresh layout's listener sends pull-down straight to presenter.refresh.
     */
    @Override
    public void initViews(View view) {
        swipeRefreshLayout.e(true);
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        swipeRefreshLayout.g(false);
        swipeRefreshLayout.f(new h_2() {
            @Override
            public void b(@NonNull f_2 refreshLayout) {// 下拉刷新
                presenter.refresh();
            }

            @Override
            public void f(@NonNull f_2 refreshLayout) {// 上拉加载
            }
        });
    }

}
