/*
 * Shows student arrival and departure statistics in four vertical lists and four ruler views
 * inside a swipe-to-refresh container. The first load calls the presenter with true and each swipe
 * calls it with false. The presenter reaches the lists and the refresh layout only through the
 * MultiRefreshViews getters, so the screen itself holds no data.
 */
package com.syderio.director.ui.activity;

import android.graphics.Color;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.presenter.AttendanceStatisticsPresenter2;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.view.MultiRefreshViews;
import com.syderio.director.widget.RefreshRecyclerView;
import com.syderio.director.widget.rulerview.RulerView;

/**
 * 学生入离园统计
 */

public class StudentInOutStatusActivity extends BaseActivity<MultiRefreshViews, AttendanceStatisticsPresenter2> implements MultiRefreshViews {

    @BindView(R.id.refreshRecyclerView1)
    RefreshRecyclerView refreshRecyclerView1;

    @BindView(R.id.refreshRecyclerView2)
    RefreshRecyclerView refreshRecyclerView2;

    @BindView(R.id.refreshRecyclerView3)
    RefreshRecyclerView refreshRecyclerView3;

    @BindView(R.id.refreshRecyclerView4)
    RefreshRecyclerView refreshRecyclerView4;

    @BindView(R.id.rulerView1)
    RulerView rulerView1;

    @BindView(R.id.rulerView2)
    RulerView rulerView2;

    @BindView(R.id.rulerView3)
    RulerView rulerView3;

    @BindView(R.id.rulerView4)
    RulerView rulerView4;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The presenter receives this activity as its view and uses the getters below.
     */
    @Override
    protected AttendanceStatisticsPresenter2 createPresenter() {
        return new AttendanceStatisticsPresenter2(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_student_in_out_status;
    }

    @Override
    public void initData() {
        // The first load passes true, unlike a swipe refresh, which passes false.
        presenter.loadData(true);
    }

    /**
     * Lists map to roles out of numeric order: bottom is 1, top is 2, right is 3 and left is 4.
     * The presenter fills whichever list each getter returns.
     */
    @Override
    public RefreshRecyclerView getBottomRecycler() {
        return refreshRecyclerView1;
    }

    @Override
    public RefreshRecyclerView getTopRecycler() {
        return refreshRecyclerView2;
    }

    @Override
    public RefreshRecyclerView getLeftRecycler() {
        return refreshRecyclerView4;
    }

    @Override
    public RefreshRecyclerView getRightRecycler() {
        return refreshRecyclerView3;
    }

    @Override
    public void initView() {
        setTitle(getResources().getString(R.string.student_in_out_status));

        // All four rulers get the same range arguments and differ only in color.
        rulerView1.setRange(0, 42, 10);
        rulerView1.setColor("#FFFF7BAE");

        rulerView2.setRange(0, 42, 10);
        rulerView2.setColor("#FFFFB561");

        rulerView3.setRange(0, 42, 10);
        rulerView3.setColor("#FF979BFE");

        rulerView4.setRange(0, 42, 10);
        rulerView4.setColor("#FF6ED9D7");

        // Each list needs its own manager, because a LayoutManager attached to one RecyclerView
        // cannot be attached to a second.
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        layoutManager1.setSmoothScrollbarEnabled(true);
        // Auto-measure lets each list size itself to its content instead of filling a fixed
        // height.
        layoutManager1.setAutoMeasureEnabled(true);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        layoutManager2.setSmoothScrollbarEnabled(true);
        layoutManager2.setAutoMeasureEnabled(true);

        LinearLayoutManager layoutManager3 = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        layoutManager3.setSmoothScrollbarEnabled(true);
        layoutManager3.setAutoMeasureEnabled(true);

        LinearLayoutManager layoutManager4 = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        layoutManager4.setSmoothScrollbarEnabled(true);
        layoutManager4.setAutoMeasureEnabled(true);

        refreshRecyclerView1.setLayoutManager(layoutManager1);
        // Paging is off, so each list shows only what the presenter supplies in one load.
        refreshRecyclerView1.setLoadMoreEnable(false);
        refreshRecyclerView1.setHasFixedSize(true);
        // With nested scrolling off, a drag on a list is not passed on as nested scroll to its
        // parents.
        refreshRecyclerView1.setNestedScrollingEnabled(false);

        refreshRecyclerView2.setLayoutManager(layoutManager2);
        refreshRecyclerView2.setLoadMoreEnable(false);
        refreshRecyclerView2.setHasFixedSize(true);
        refreshRecyclerView2.setNestedScrollingEnabled(false);

        refreshRecyclerView3.setLayoutManager(layoutManager3);
        refreshRecyclerView3.setLoadMoreEnable(false);
        refreshRecyclerView3.setHasFixedSize(true);
        refreshRecyclerView3.setNestedScrollingEnabled(false);

        refreshRecyclerView4.setLayoutManager(layoutManager4);
        refreshRecyclerView4.setLoadMoreEnable(false);
        refreshRecyclerView4.setHasFixedSize(true);
        refreshRecyclerView4.setNestedScrollingEnabled(false);

        // A swipe only starts a reload; getRefreshLayout gives the presenter access to the
        // indicator.
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(()-> onRefresh());
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return swipeRefreshLayout;
    }

    /**
     * Reloads with false, which distinguishes a user refresh from the first load in initData.
     */
    private void onRefresh() {
        presenter.loadData(false);
    }
}
