package com.syderio.director.widget.viewpager.indicator;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Keeps a ScrollIndicatorView and a ViewPager in step: one adapter gives both the tabs and the
 * pages, a tab click turns the pager, and turning the pager moves the indicator.
 */
public class IndicatorViewPager {

    public interface OnIndicatorPageChangeListener {
        void onIndicatorPageChange(int preItem, int currentItem);
    }

    /**
     * Fragment pages with a tab view for each; notifyDataSetChanged also rebuilds the tabs.
     */
    public abstract static class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        /**
         * The tab of a page; convertView is this tab's previous view when there is one.
         */
        public abstract View getView(int position, View convertView, ViewGroup container);
    }

    private final ScrollIndicatorView indicatorView;
    private final ViewPager viewPager;
    private TabPagerAdapter adapter;
    private OnIndicatorPageChangeListener onIndicatorPageChangeListener;

    public IndicatorViewPager(ScrollIndicatorView indicatorView, ViewPager viewPager) {
        this.indicatorView = indicatorView;
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicatorView.onPageScrolled(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                int preItem = indicatorView.getCurrentItem();
                indicatorView.setCurrentItem(position, true);
                if (onIndicatorPageChangeListener != null) {
                    onIndicatorPageChangeListener.onIndicatorPageChange(preItem, position);
                }
            }
        });
        indicatorView.setOnItemSelectListener(position -> viewPager.setCurrentItem(position, true));
    }

    public void setAdapter(TabPagerAdapter adapter) {
        this.adapter = adapter;
        viewPager.setAdapter(adapter);
        // The pages are made now, as callers read them right after this; the pager makes its own only on layout.
        for (int i = 0; i < adapter.getCount(); i++) adapter.getItem(i);
        indicatorView.setAdapter(adapter);
        indicatorView.setCurrentItem(viewPager.getCurrentItem(), false);
    }

    public TabPagerAdapter getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int item, boolean anim) {
        // The pager goes first, so the listener hears the item the indicator showed before.
        viewPager.setCurrentItem(item, anim);
        indicatorView.setCurrentItem(item, anim);
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public void setOnIndicatorPageChangeListener(OnIndicatorPageChangeListener onIndicatorPageChangeListener) {
        this.onIndicatorPageChangeListener = onIndicatorPageChangeListener;
    }
}
