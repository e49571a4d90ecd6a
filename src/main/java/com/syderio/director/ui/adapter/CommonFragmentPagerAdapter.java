/*
 * Supplies a list of BaseFragment pages to a view pager. getCount reports zero while the list is
 * null, getItem returns the fragment at a position, and titles come from the superclass.
 */
package com.syderio.director.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.syderio.director.ui.base.BaseFragment;

import java.util.List;

public class CommonFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> fragments;

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return super.getPageTitle(position);
    }

    protected CommonFragmentPagerAdapter() {
        super(null);
    }
}
