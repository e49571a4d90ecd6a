/*
 * Shows a tabbed rank history screen: a scroll indicator above a ViewPager whose pages come from
 * RankHistoryPagerAdapter, with back controls that close the activity. initView makes the status
 * bar transparent and builds the tabs, and afterInitData attaches the back click handlers. Each
 * time the selected tab changes to index 0, 1, 2 or 3, a MessageEvent carrying a fixed code for
 * that index is posted on the default EventBus for subscribers elsewhere.
 */
package com.syderio.director.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.ui.adapter.RankHistoryPagerAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.statusbar.StatusBarUtils;
import com.syderio.director.widget.viewpager.indicator.IndicatorViewPager;
import com.syderio.director.widget.viewpager.indicator.ScrollIndicatorView;
import com.syderio.director.widget.viewpager.indicator.transition.TextStyleBuilder;
import com.syderio.director.widget.viewpager.indicator.slidebar.ScrollBar;
import com.syderio.director.widget.viewpager.indicator.slidebar.SlideScrollBar;

import org.greenrobot.eventbus.EventBus;

public class RankHistoryMainActivity extends BaseActivity {

    @BindView(R.id.tab_indicator)
    ScrollIndicatorView tab_indicator;
    @BindView(R.id.tab_viewPager)
    ViewPager tab_viewPager;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_back)
    TextView tv_back;
    /**
     * Kept in a field after setupTabs so the indicator and pager pairing, with its page listener,
     * stays referenced for the life of the activity.
     */
    private IndicatorViewPager indicatorViewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rank_history_main;
    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen uses no presenter, so the base class receives null.
        return null;
    }

    @Override
    public void initView() {
        //沉浸式状态栏
        StatusBarUtils.setTransparent(this, null);
        setupTabs();
    }

    private void setupTabs() {
        // Selected and unselected tabs get different text colours and sizes as the pager moves
        // between them.
        tab_indicator.setOnTransitionListener(new TextStyleBuilder()
                .setColor(Color.BLACK, 0xffaaaaaa)
                .setSize(15, 13)
        );
        SlideScrollBar scrollBar = new SlideScrollBar(this, tab_indicator, R.drawable.rect_yellow,
                UiUtils.dp2px(6), ScrollBar.ScrollBarGravity.BOTTOM);
        tab_indicator.setScrollBar(
                scrollBar
        );
        // Pages up to four positions on either side of the current one are kept rather than
        // destroyed, so switching tabs does not rebuild them.
        tab_viewPager.setOffscreenPageLimit(4);
        indicatorViewPager = new IndicatorViewPager(tab_indicator, tab_viewPager);
        indicatorViewPager.setAdapter(new RankHistoryPagerAdapter(getSupportFragmentManager(), this));
        // Only currentItem is read, and an index above 3 posts nothing. For example, swiping from
        // the first tab to the second gives currentItem 1 and posts code 20076.
        indicatorViewPager.setOnIndicatorPageChangeListener((preItem, currentItem) -> {
            if (currentItem == 0) {
                EventBus.getDefault().post(new MessageEvent(20075));
            } else if (currentItem == 1) {
                EventBus.getDefault().post(new MessageEvent(20076));
            } else if (currentItem == 2) {
                EventBus.getDefault().post(new MessageEvent(20077));
            } else if (currentItem == 3) {
                EventBus.getDefault().post(new MessageEvent(20078));
            }
        });
    }

    @Override
    public void afterInitData() {
        tv_back.setOnClickListener(this::onTvBackClick);
        iv_back.setOnClickListener(this::onIvBackClick);
    }

    /**
     * Both back controls do the same thing and simply finish the activity.
     */
    private void onTvBackClick(View view) {
        finish();
    }

    private void onIvBackClick(View view) {
        finish();
    }


}
