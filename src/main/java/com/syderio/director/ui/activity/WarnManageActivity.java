/*
 * Screen for warn records, whose list logic lives in a WarnRecordPresenter. The presenter reaches
 * the refresh layout, RecyclerView and empty-state views through the ScrollListViews getters.
 * initView sets the title and has the presenter set up the list, initData asks it for a total
 * count, and afterInitData wires the toolbar's more button to a date picker.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.presenter.WarnRecordPresenter;
import com.syderio.director.view.ScrollListViews;
import com.syderio.director.ui.base.BaseActivity;

public class WarnManageActivity extends BaseActivity<ScrollListViews, WarnRecordPresenter> implements ScrollListViews {

    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.listView)
    RecyclerView listView;
    @BindView(R.id.ll_nodata)
    LinearLayout ll_nodata;
    @BindView(R.id.sv_nodevice)
    ScrollView sv_nodevice;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_warn_manage;
    }

    @Override
    public void initData() {
        super.initData();
        // The count is requested after the base class's initData has run.
        presenter.loadTotalCount();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("预警管理");
        // The more button's background is given as a literal resource id.
        setMoreButtonBackground(2131231932);
        // Runs after the title and more-button background are set, inside this activity's
        // initView.
        presenter.initView();
    }

    @Override
    public void afterInitData() {
        super.afterInitData();
        // The more-button handler is attached in afterInitData, after the earlier setup steps.
        setMoreButton(true, v -> onRetryClick(v));
    }

    private void onRetryClick(View v) {
        // The date picker opens only when sv_nodevice is GONE. VISIBLE or INVISIBLE both block it.
        if (sv_nodevice.getVisibility() == View.GONE) {
            presenter.showDatePicker();
        }
    }

    @Override
    protected WarnRecordPresenter createPresenter() {
        return new WarnRecordPresenter(this);
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return refresh;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return listView;
    }

    @Override
    public LinearLayout getListLayout() {
        return ll_nodata;
    }

    @Override
    public ScrollView getScrollContainer() {
        return sv_nodevice;
    }
}
