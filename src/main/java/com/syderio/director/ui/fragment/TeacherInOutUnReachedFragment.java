/*
 * Shows one refreshable teacher list driven by TeacherStatusPresenter2, which reaches the list and
 * the swipe layout through the TeacherInOutUnReachedView getters. Loading starts with
 * loadTeacherStatus(true), and pull-to-refresh calls the presenter's refresh. Like the other
 * status fragment, it expects TeacherInOutStatusMainActivity as its host.
 */
package com.syderio.director.ui.fragment;

import android.graphics.Color;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.presenter.TeacherStatusPresenter2;
import com.syderio.director.view.TeacherInOutUnReachedView;
import com.syderio.director.ui.activity.TeacherInOutStatusMainActivity;
import com.syderio.director.ui.base.BaseFragment;
import com.syderio.director.widget.RefreshRecyclerView;

public class TeacherInOutUnReachedFragment extends BaseFragment<TeacherInOutUnReachedView, TeacherStatusPresenter2> implements TeacherInOutUnReachedView {
    @BindView(R.id.srl)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * This list is bound to the recycleView id, unlike the refreshRecyclerView id used in the
     * other status fragment's layout.
     */
    @BindView(R.id.recycleView)
    RefreshRecyclerView refreshRecyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_teacher_un_reached;
    }

    @Override
    protected TeacherStatusPresenter2 createPresenter() {
        // Casting the context means any host other than TeacherInOutStatusMainActivity throws
        // ClassCastException when the presenter is created.
        return new TeacherStatusPresenter2((TeacherInOutStatusMainActivity) getContext());
    }

    @Override
    public void initListeners() {
        presenter.loadTeacherStatus(true);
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
    public void initData() {
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(() -> refreshData());
    }

    private void refreshData() {
        presenter.refresh();
    }

    @Override
    public void initViews(View view) {
        presenter.loadTeacherStatus(true);
    }
}
