/*
 * Backs a two-page pager with fragments. Page 0 is a classification fragment, and page 1 is a
 * detail fragment built from the cookbook list given to the constructor. Each page's fragment is
 * created lazily once and then reused, so getDetailFragment returns the same instance the pager
 * shows, or null before page 1 is first requested. instantiateItem and destroyItem keep
 * fragmentCache in step with the pages currently attached.
 */
package com.syderio.director.ui.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.syderio.director.model.bean.CookBookModel;
import com.syderio.director.ui.fragment.FragmentFoodClassifyOne;
import com.syderio.director.ui.fragment.FragmentFoodDetailTwo;

import java.util.ArrayList;

/**
 * 菜式分类
 */
public class FoodClassifyDetailRecycleViewAdapter extends FragmentStatePagerAdapter {

    private SparseArray<Fragment> fragmentCache = new SparseArray<>();
    private FragmentFoodClassifyOne classifyFragment;
    private FragmentFoodDetailTwo detailFragment;
    private ArrayList<CookBookModel> cookBooks;

    public FoodClassifyDetailRecycleViewAdapter(@NonNull FragmentManager fm, int behavior, ArrayList<CookBookModel> cookBooks) {
        super(fm, behavior);
        this.cookBooks = cookBooks;
    }

    /**
     * Returns null until getItem has been called for a position other than 0.
     */
    public FragmentFoodDetailTwo getDetailFragment() {
        return detailFragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The entry is removed before the superclass detaches the fragment, so the cache holds
        // only live pages.
        fragmentCache.remove(position);
        super.destroyItem(container, position, object);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 returns the detail fragment, and getCount limits positions to
        // 0 and 1.
        if (position == 0) {
            if (classifyFragment == null) {
                classifyFragment = new FragmentFoodClassifyOne();
            }
            return classifyFragment;
        } else {
            if (detailFragment == null) {
                detailFragment = new FragmentFoodDetailTwo(cookBooks);
            }
            return detailFragment;
        }
    }


    @Override
    public int getCount() {
        return 2;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The superclass may return a restored fragment rather than one from getItem. The cache
        // stores whatever instance is actually attached.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragmentCache.put(position, fragment);

        return fragment;
    }

}
