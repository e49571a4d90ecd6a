package com.syderio.director.ui.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.syderio.director.R;
import com.syderio.director.presenter.TabPresenter;
import com.syderio.director.ui.adapter.ConversationPagerAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BaseFragment;
import com.syderio.director.widget.viewpager.indicator.IndicatorViewPager;
import com.syderio.director.widget.viewpager.indicator.ScrollIndicatorView;
import com.syderio.director.widget.viewpager.indicator.transition.TextStyleBuilder;

/**
 * The message tab of the main screen: the IM conversation list and the contacts, under a tab
 * indicator. The pages come from the presenter's ConversationPagerAdapter.
 */
public class MessageFragment extends BaseFragment {
    private ScrollIndicatorView indicatorView;
    private ViewPager viewPager;

    private IndicatorViewPager indicatorHelper;

    @Override
    protected TabPresenter createPresenter() {
        return new TabPresenter((BaseActivity) getActivity());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message_tab;
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        indicatorView = view.findViewById(R.id.indicatorView);
        viewPager = view.findViewById(R.id.viewPager);
        indicatorView.setOnTransitionListener(new TextStyleBuilder()
                .setColor(0xff333333, 0xff888888)
                .setSize(16.25f, 13.0f));
        indicatorHelper = new IndicatorViewPager(indicatorView, viewPager);
        indicatorHelper.setAdapter(((TabPresenter) presenter).tabAdapter);
        indicatorHelper.setOnIndicatorPageChangeListener(this::onPageChange);
    }

    /**
     * The selected tab is bold, and the first tab shows its icons while it is selected.
     */
    private void onPageChange(int preItem, int currentItem) {
        ConversationPagerAdapter tabAdapter = ((TabPresenter) presenter).tabAdapter;
        for (int i = 0; i < tabAdapter.boldFlags.length; i++) {
            tabAdapter.boldFlags[i] = i == currentItem;
        }
        ((TabPresenter) presenter).setFirstTabVisible(currentItem == 0);
    }

    /**
     * Each time the tab is shown, the IM login and the chat cache are refreshed.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && presenter != null) {
            ((TabPresenter) presenter).refreshAll();
        }
    }
}
