/*
 * Shows bus terminals in a ViewPager with a scrolling indicator, a date label, an arrow row,
 * pull-to-refresh and a no-data image. BusTerminalPresenter reaches these views through the
 * BusTerminalView getters. In initView, setupIndicator runs before init, after the base setup.
 * Data comes from loadTerminals, which is called in initData and again on every swipe.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.presenter.BusTerminalPresenter;
import com.syderio.director.view.BusTerminalView;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.viewpager.indicator.ScrollIndicatorView;

public class SchoolBusTrajectoryActivity extends BaseActivity<BusTerminalView, BusTerminalPresenter> implements BusTerminalView {

    @BindView(R.id.indicatorView)
    ScrollIndicatorView indicatorView;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.tv_date)
    TextView tv_date;

    @BindView(R.id.ll_arrow)
    LinearLayout ll_arrow;

    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;

    @BindView(R.id.iv_nodata)
    ImageView iv_nodata;

    @Override
    public TextView getDateView() {
        return tv_date;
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
    protected BusTerminalPresenter createPresenter() {
        return new BusTerminalPresenter(this);
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return srl_refresh;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_bus_trajectory;
    }

    @Override
    public void afterInitData() {
        super.afterInitData();
        // The refresh listener is attached here. A swipe runs the same loadTerminals call as the
        // first load, with no argument to tell the two apart.
        srl_refresh.setOnRefreshListener(this::refreshData);
    }

    @Override
    public void initData() {
        // The base data setup runs before the terminals are requested.
        super.initData();
        presenter.loadTerminals();
    }

    private void refreshData() {
        presenter.loadTerminals();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getResources().getString(R.string.trajectory));
        // The arrow row is made visible here, and the presenter can reach it through
        // getArrowLayout.
        ll_arrow.setVisibility(View.VISIBLE);

        srl_refresh.setColorSchemeResources(R.color.colorPrimary);

        // The indicator is set up before presenter.init runs, in this order.
        presenter.setupIndicator();
        presenter.init();

        ViewGroup.LayoutParams layoutParams = iv_nodata.getLayoutParams();
        // The no-data image height is the screen width times 2.8173, cast to int, which drops the
        // fraction. For example, a width of 1080 gives 3042.684, so the height becomes 3042. The
        // width in the layout params is left as it is.
        layoutParams.height = (int) (UiUtils.getScreenWidth() * 2.8173);
        iv_nodata.setLayoutParams(layoutParams);
    }

    @Override
    public LinearLayout getArrowLayout() {
        return ll_arrow;
    }

}
