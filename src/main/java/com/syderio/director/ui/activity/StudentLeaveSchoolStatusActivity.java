/*
 * Shows leave-school status on four rulers and four vertical lists, while a
 * ClassLeaveSchoolPresenter does the loading and reaches the views through the MultiRecyclerViews
 * getters. getLayoutId and createPresenter supply BaseActivity with the layout and the presenter.
 * initView styles the rulers and lists and wires pull-to-refresh. initData asks for class counts
 * with true, and each pull asks again with false. The presenter sees the four lists only as
 * bottom, top, right and left, so the getters alone decide which list gets which data.
 */
package com.syderio.director.ui.activity;

import android.graphics.Color;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.presenter.ClassLeaveSchoolPresenter;
import com.syderio.director.view.MultiRecyclerViews;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.widget.RefreshRecyclerView;
import com.syderio.director.widget.rulerview.RulerView;

public class StudentLeaveSchoolStatusActivity extends BaseActivity<MultiRecyclerViews, ClassLeaveSchoolPresenter> implements MultiRecyclerViews {
    /**
     * These fields are filled by StudentLeaveSchoolStatusActivity_ViewBinding, so they are null
     * before binding and after unbind.
     */
    @BindView(R.id.rulerView1)
    RulerView rulerView1;
    @BindView(R.id.rulerView2)
    RulerView rulerView2;
    @BindView(R.id.rulerView3)
    RulerView rulerView3;
    @BindView(R.id.rulerView4)
    RulerView rulerView4;
    @BindView(R.id.refreshRecyclerView1)
    RefreshRecyclerView refreshRecyclerView1;
    @BindView(R.id.refreshRecyclerView2)
    RefreshRecyclerView refreshRecyclerView2;
    @BindView(R.id.refreshRecyclerView3)
    RefreshRecyclerView refreshRecyclerView3;
    @BindView(R.id.refreshRecyclerView4)
    RefreshRecyclerView refreshRecyclerView4;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * refreshRecyclerView1 serves as the bottom list, 2 as top, 3 as right and 4 as left; swapping
     * a return value changes which list the presenter fills through that getter.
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
    public RefreshRecyclerView getRightRecycler() {
        return refreshRecyclerView3;
    }

    @Override
    public RefreshRecyclerView getLeftRecycler() {
        return refreshRecyclerView4;
    }

    @Override
    protected ClassLeaveSchoolPresenter createPresenter() {
        return new ClassLeaveSchoolPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_student_leave_school_status_main;
    }

    /**
     * Gives the presenter the pull-to-refresh layout it works with.
     */
    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return swipeRefreshLayout;
    }

    /**
     * The first load passes true; refresh passes false, so the two load paths differ only in this
     * flag.
     */
    @Override
    public void initData() {
        presenter.loadClassCounts(true);
    }

    @Override
    public void initView() {
        setTitle(getResources().getString(2131887141));
        // All four rulers get the same range arguments (0, 42, 10) and differ only in their ARGB
        // colour string.
        rulerView1.setRange(0, 42, 10);
        rulerView1.setColor("#FFFF7BAE");
        rulerView2.setRange(0, 42, 10);
        rulerView2.setColor("#FFFFB561");
        rulerView3.setRange(0, 42, 10);
        rulerView3.setColor("#FF979BFE");
        rulerView4.setRange(0, 42, 10);
        rulerView4.setColor("#FF6ED9D7");

        // Each list gets its own LinearLayoutManager, because RecyclerView rejects a layout
        // manager that is already attached to another list.
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager1.setSmoothScrollbarEnabled(true);
        layoutManager1.setAutoMeasureEnabled(true);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager2.setSmoothScrollbarEnabled(true);
        layoutManager2.setAutoMeasureEnabled(true);
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager3.setSmoothScrollbarEnabled(true);
        layoutManager3.setAutoMeasureEnabled(true);
        LinearLayoutManager layoutManager4 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager4.setSmoothScrollbarEnabled(true);
        layoutManager4.setAutoMeasureEnabled(true);

        refreshRecyclerView1.setLayoutManager(layoutManager1);
        // Paging is off and nested scrolling is disabled, so each list moves with its container.
        // setHasFixedSize tells RecyclerView that adapter changes will not alter the list's own
        // size.
        refreshRecyclerView1.setLoadMoreEnable(false);
        refreshRecyclerView1.setHasFixedSize(true);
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

        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        // A pull gesture goes to refresh, which reloads with false instead of the initial true.
        swipeRefreshLayout.setOnRefreshListener(() -> refresh());
    }

    /**
     * Reload path used only by pull-to-refresh.
     */
    private void refresh() {
        presenter.loadClassCounts(false);
    }
}
