/*
 * Shows a refreshable list of teacher statuses with an optional head count. The swipe layout, list
 * and count label are handed to TeacherInOutStatusPresenter through the view getters. initView
 * reads the "title" extra before initData passes it to the presenter's first load, and pulling to
 * refresh calls the presenter's reload.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.presenter.TeacherInOutStatusPresenter;
import com.syderio.director.view.TeacherInOutStatusView;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.widget.RefreshRecyclerView;

/**
 * 老师人数展示
 */
public class AllTeacherShowActivity extends BaseActivity<TeacherInOutStatusView, TeacherInOutStatusPresenter>
        implements TeacherInOutStatusView {
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.refreshRecyclerView)
    RefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.tv_count)
    TextView tv_count;
    /**
     * Read from the intent in initView and may stay null; the toolbar then shows "-", but null is
     * still passed on to the presenter.
     */
    String title;

    private void refreshData() {
        presenter.reload();
    }

    @Override
    protected TeacherInOutStatusPresenter createPresenter() {
        return new TeacherInOutStatusPresenter(this);
    }

    /**
     * The count label is shown only once a count arrives; for a count of 5 it reads 人数:5人.
     */
    public void showCount(int count) {
        tv_count.setVisibility(View.VISIBLE);
        tv_count.setText("人数:" + count + "人");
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
        return R.layout.activity_refresh_list;
    }

    @Override
    public void initData() {
        presenter.loadTeacherStatus(true, title);
    }

    @Override
    public void initView() {
        title = getIntent().getStringExtra("title");
        setTitle(title == null ? "-" : title);
        // Pull-to-refresh goes through refreshData to presenter.reload, not back through initData.
        swipeRefreshLayout.setOnRefreshListener(this::refreshData);
    }
}
