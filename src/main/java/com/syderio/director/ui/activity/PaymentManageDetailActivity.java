/*
 * Shows one student's payment detail. The school id, student id, optional date range and a name
 * come from the Intent and go to PaymentDetailPresenter.init, and initData then asks the presenter
 * to load the order detail. The presenter gets this activity as its StatsViews and reaches the
 * labels and child list through the interface getters, whose generic names map onto this layout's
 * fields.
 */
package com.syderio.director.ui.activity;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.syderio.director.R;
import com.syderio.director.presenter.PaymentDetailPresenter;
import com.syderio.director.view.StatsViews;
import com.syderio.director.ui.base.BaseActivity;

public class PaymentManageDetailActivity extends BaseActivity<StatsViews, PaymentDetailPresenter> implements StatsViews {

    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_merchant_name)
    TextView tv_merchant_name;
    @BindView(R.id.tv_pay_type)
    TextView tv_pay_type;
    @BindView(R.id.tv_merchant_num)
    TextView tv_merchant_num;
    @BindView(R.id.tv_pay_time)
    TextView tv_pay_time;
    @BindView(R.id.tv_deal_num)
    TextView tv_deal_num;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_name1)
    TextView tv_name1;
    @BindView(R.id.tv_pay_name)
    TextView tv_pay_name;
    @BindView(R.id.rv_child)
    RecyclerView rv_child;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_payment_manage_detail;
    }

    @Override
    public void initView() {
        super.initView();
        String clz = getIntent().getStringExtra("name");
        // The title is the name extra followed by a fixed string; a missing name yields only that
        // string instead of the text "null".
        setTitle((TextUtils.isEmpty(clz) ? "" : clz) + getString(2131887437));

        String schoolId = getIntent().getStringExtra("id");
        String studentId = getIntent().getStringExtra("studentId");
        String beginDate = getIntent().getStringExtra("orderBeginDate");
        String endDate = getIntent().getStringExtra("orderEndDate");

        // Both ids are required, and either one empty ends the screen before init; the dates may
        // be null.
        if (TextUtils.isEmpty(schoolId) || TextUtils.isEmpty(studentId)) {
            ToastUtils.showShort("参数错误请重试");
            finish();
            return;
        }

        presenter.init(schoolId, studentId, beginDate, endDate);
    }

    @Override
    protected PaymentDetailPresenter createPresenter() {
        return new PaymentDetailPresenter(this);
    }

    @Override
    public void initData() {
        super.initData();

        presenter.loadOrderDetail();
    }

    /**
     * Getter to field mapping: badge to tv_money, title to tv_merchant_name, subtitle to
     * tv_pay_type, count to tv_merchant_num, total to tv_pay_time, rate to tv_deal_num, hint to
     * tv_name, detail to tv_name1, footer to tv_pay_name, and the recycler view to rv_child.
     */
    @Override
    public TextView getBadgeText() {
        return tv_money;
    }

    @Override
    public TextView getTitleText() {
        return tv_merchant_name;
    }

    @Override
    public TextView getSubtitleText() {
        return tv_pay_type;
    }

    @Override
    public TextView getCountText() {
        return tv_merchant_num;
    }

    @Override
    public TextView getTotalText() {
        return tv_pay_time;
    }

    @Override
    public TextView getRateText() {
        return tv_deal_num;
    }

    @Override
    public TextView getHintText() {
        return tv_name;
    }

    @Override
    public TextView getDetailText() {
        return tv_name1;
    }

    @Override
    public TextView getFooterText() {
        return tv_pay_name;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return rv_child;
    }
}
