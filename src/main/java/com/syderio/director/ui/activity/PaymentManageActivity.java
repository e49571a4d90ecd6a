/*
 * Lists payment records in a swipe-to-refresh RecyclerView with a no-data layout, and leaves setup
 * and loading to PaymentManagePresenter, which gets this activity as its SearchListViews. initView
 * has the presenter set up the views and initData asks it for a reload. The toolbar's extra button
 * opens the presenter's date picker.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.presenter.PaymentManagePresenter;
import com.syderio.director.view.SearchListViews;
import com.syderio.director.ui.base.BaseActivity;

public class PaymentManageActivity extends BaseActivity<SearchListViews, PaymentManagePresenter> implements SearchListViews {

    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.ll_nodata)
    LinearLayout ll_nodata;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_payment_manage;
    }

    @Override
    public void initView() {
        super.initView();

        setTitle(getString(2131887436));
        // Icon for the extra toolbar button that afterInitData turns on.
        setMoreButtonBackground(2131231932);

        presenter.setupViews();

    }

    @Override
    public void afterInitData() {
        super.afterInitData();

        // The toolbar's extra button opens the date picker; the picked day reloads the list.
        setMoreButton(true, this::onRetryClick);
    }

    private void onRetryClick(View view) {
        presenter.showDatePicker();
    }

    @Override
    public void initData() {
        super.initData();

        presenter.reload(true);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return list;
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return refresh;
    }

    /**
     * Returns the no-data layout, not the list, under the interface's list-layout name.
     */
    @Override
    public LinearLayout getListLayout() {
        return ll_nodata;
    }

    @Override
    protected PaymentManagePresenter createPresenter() {
        return new PaymentManagePresenter(this);
    }
}
