/*
 * Shows payment data for one school, whose id, display name and optional order date range arrive
 * as Intent extras. initView shows the name, checks the id and passes the id and dates to
 * PaymentManageClassPresenter.init. initData then asks the presenter to refresh, and the presenter
 * reaches the list and refresh layout through the SimpleRecyclerViews getters.
 */
package com.syderio.director.ui.activity;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.syderio.director.R;
import com.syderio.director.presenter.PaymentManageClassPresenter;
import com.syderio.director.view.SimpleRecyclerViews;
import com.syderio.director.ui.base.BaseActivity;

public class PaymentManageClassActivity extends BaseActivity<SimpleRecyclerViews, PaymentManageClassPresenter> implements SimpleRecyclerViews {

    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.tv_name)
    TextView tv_name;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_payment_manage_class;
    }

    @Override
    public void initView() {
        super.initView();

        setTitle(getString(2131887435));

        // A missing name leaves the header empty, since TextView shows null text as nothing.
        tv_name.setText(getIntent().getStringExtra("name"));

        String schoolId = getIntent().getStringExtra("id");
        String beginDate = getIntent().getStringExtra("orderBeginDate");
        String endDate = getIntent().getStringExtra("orderEndDate");

        // Only the id is required; an empty or missing id finishes the screen before the presenter
        // is initialised, while null dates pass through.
        if (TextUtils.isEmpty(schoolId)) {
            ToastUtils.showShort("参数错误请重试");
            finish();
            return;
        }

        presenter.init(schoolId, beginDate, endDate);

    }

    @Override
    protected PaymentManageClassPresenter createPresenter() {
        return new PaymentManageClassPresenter(this);
    }

    @Override
    public void initData() {
        super.initData();

        presenter.refresh(true);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return list;
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return refresh;
    }
}
