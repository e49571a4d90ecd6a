/*
 * Home screen with a tabbed pager whose pages come from HomeCampusPagerAdapter, plus a help icon
 * that opens HelpAndReplyActivity. Tab selections are broadcast on the default EventBus as numeric
 * MessageEvent codes. One incoming code sets a flag that adds an extra event whenever the second
 * tab is selected. The fragment has no presenter, registers with EventBus while building the tabs
 * and unregisters in onDestroy.
 */
package com.syderio.director.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.ui.activity.HelpAndReplyActivity;
import com.syderio.director.ui.adapter.HomeCampusPagerAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BaseFragment;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.widget.viewpager.indicator.IndicatorViewPager;
import com.syderio.director.widget.viewpager.indicator.ScrollIndicatorView;
import com.syderio.director.widget.viewpager.indicator.transition.TextStyleBuilder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainFragment extends BaseFragment {

    @BindView(R.id.tab_viewPager)
    ViewPager tab_viewPager;
    @BindView(R.id.tab_indicator)
    ScrollIndicatorView tab_indicator;
    @BindView(R.id.iv_help)
    ImageView iv_help;
    /**
     * Links the indicator to the pager; created in initTabs.
     */
    IndicatorViewPager indicatorHelper;

    /**
     * Set by event 30005 and never reset here, so once it is set every later selection of position
     * 1 also posts 30006.
     */
    private boolean needsRefresh = false;

    private void initTabs() {

        tab_indicator.setOnTransitionListener(new TextStyleBuilder()
                .setColor(Color.BLACK, Color.GRAY)
                .setSize(20.8f, 16f));
        // Keeps up to four pages on each side of the current one alive, so their fragments are not
        // destroyed when swiped away.
        tab_viewPager.setOffscreenPageLimit(4);
        indicatorHelper = new IndicatorViewPager(tab_indicator, tab_viewPager);
        // Uses the child fragment manager because the pages are nested inside this fragment.
        indicatorHelper.setAdapter(new HomeCampusPagerAdapter(getChildFragmentManager(), (BaseActivity) getActivity()));
        // Index 0 is set on the helper, the indicator and the pager, so all three start on the
        // first tab.
        indicatorHelper.setCurrentItem(0, true);
        tab_indicator.setCurrentItem(0, true);
        tab_viewPager.setCurrentItem(0, true);

        tab_viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Position 1 posts 20002, plus 30006 when the flag is set, then returns so 20014
                // is not posted. Every other position posts only 20014. Selecting position 1 after
                // 30005 has arrived therefore posts 20002 and then 30006.
                if (position == 1) {
                    EventBus.getDefault().post(new MessageEvent(20002));
                    if (needsRefresh) {
                        EventBus.getDefault().post(new MessageEvent(30006));
                    }
                    return;
                }

                EventBus.getDefault().post(new MessageEvent(20014));

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // EventBus rejects registering the same subscriber twice, so this check keeps a repeated
        // initTabs from throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter; BaseFragment receives null.
        return null;
    }

    private void openHelp(View view) {
        openActivity(HelpAndReplyActivity.class);
    }

    @Override
    public void initData() {
        iv_help.setOnClickListener(this::openHelp);
    }

    @Override
    public void initViews(View view) {
        initTabs();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Deliberately does not save instance state.
    }

    @Override
    public void onDestroy() {
        // Matches the guarded register, so it is skipped if initTabs never ran.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getMessage() == 30005) {
            needsRefresh = true;
        }
    }

}
