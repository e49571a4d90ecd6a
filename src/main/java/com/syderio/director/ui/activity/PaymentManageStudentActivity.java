/*
 * Shows a class's student payment orders as tabbed pages with a remind action, and leaves the data
 * work to ClassOrderDetailPresenter. The presenter reaches the pager, the indicator and the remind
 * text through the ViewPagerViews getters. initView reads the payment and class ids, the paid and
 * unpaid counts and the order date range from the launching intent, and has the presenter build
 * the tabs. It subscribes to the event bus only when both ids are present; otherwise it shows a
 * toast and closes. initData loads the detail, and a bus event with message 20080 reloads it;
 * onDestroy drops the subscription.
 */
package com.syderio.director.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.syderio.director.R;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.presenter.ClassOrderDetailPresenter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.view.ViewPagerViews;
import com.syderio.director.widget.viewpager.indicator.ScrollIndicatorView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PaymentManageStudentActivity extends BaseActivity<ViewPagerViews, ClassOrderDetailPresenter> implements ViewPagerViews {
    @BindView(R.id.indicatorView)
    ScrollIndicatorView indicatorView;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_remind)
    TextView tv_remind;

    /**
     * Both ids come from intent extras ("id" and "classId"), and both must be non-empty or the
     * screen finishes in initView.
     */
    private String paymentId;
    private String classId;

    @Override
    protected ClassOrderDetailPresenter createPresenter() {
        return new ClassOrderDetailPresenter(this);
    }

    @Override
    public void afterInitData() {
        super.afterInitData();
        // A tap on the remind text calls presenter.remind(); the same view is also handed out as
        // getPageTitleText.
        tv_remind.setOnClickListener(this::onRemindClick);
    }

    @Override
    public void initData() {
        super.initData();
        // The presenter fetches the detail and shows it through the getters below; onMessageEvent
        // repeats this call.
        presenter.loadDetail();
    }

    @Override
    public void initView() {
        super.initView();
        // Java string concatenation turns a missing "className" extra (null) into the literal text
        // "null" at the front of the title.
        setTitle(getIntent().getStringExtra("className") + "的" + getString(R.string.title_student_deal_manage));

        paymentId = getIntent().getStringExtra("id");
        classId = getIntent().getStringExtra("classId");
        String orderBeginDate = getIntent().getStringExtra("orderBeginDate");
        String orderEndDate = getIntent().getStringExtra("orderEndDate");
        // TextUtils.isEmpty treats null and "" alike, so a missing id extra and an empty one both
        // take the error branch.
        if (!TextUtils.isEmpty(paymentId) && !TextUtils.isEmpty(classId)) {
            // Missing count extras default to 0, while the two dates are passed on even when they
            // are null.
            int payedCount = getIntent().getIntExtra("isPay", 0);
            int unPayingCount = getIntent().getIntExtra("noPay", 0);
            presenter.initTabs(paymentId, classId, payedCount, unPayingCount, orderBeginDate, orderEndDate);
            // EventBus throws if the same subscriber registers twice, so registration is skipped
            // when it already happened.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } else {
            ToastUtils.showShort("参数错误请重试");
            finish();
        }
    }

    private void onRemindClick(View v) {
        presenter.remind();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_client_order_manager;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Registration happens only on the valid-parameter path, so the check keeps an
        // unregistered screen from being unregistered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public ScrollIndicatorView getIndicatorView() {
        return indicatorView;
    }

    @Override
    public TextView getPageTitleText() {
        // The remind view also serves as the page title text that the interface asks for.
        return tv_remind;
    }

    /**
     * MAIN delivery runs the handler on the UI thread, so the reload may touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Only message 20080 causes a reload; every other MessageEvent is ignored here.
        if (messageEvent.getMessage() == 20080) {
            presenter.loadDetail();
        }
    }
}
