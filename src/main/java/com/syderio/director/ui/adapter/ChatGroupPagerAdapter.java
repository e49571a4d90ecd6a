/*
 * Drives a three-tab indicator pager of chat group lists whose tab look is steered from outside
 * through two public flag arrays. getView reads iconFlags to decide whether a tab shows a pair of
 * icons and boldFlags to pick a bold or normal typeface, so callers change those entries and then
 * call refreshTabs. getFragments creates the three pages once, keeps them in the fragments list in
 * title order and also exposes them through public fields; getItem simply indexes that list.
 */
package com.syderio.director.ui.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BaseFragment;
import com.syderio.director.ui.fragment.ChatGroupListForBabyFragment;
import com.syderio.director.ui.fragment.ChatGroupListFragment;
import com.syderio.director.widget.viewpager.indicator.IndicatorViewPager;

import java.util.ArrayList;

/**
 * @description IndicatorViewPager的适配类
 */
public class ChatGroupPagerAdapter extends IndicatorViewPager.TabPagerAdapter {

    /**
     * Tab count and order; iconFlags and boldFlags need one entry per title, in the same order, or
     * getView indexes past their end.
     */
    private String[] titles = new String[]{"工作群", "班级群", "宝宝群"};
    /**
     * Per tab: true shows iconLeft before the label and iconRight after it.
     */
    public Boolean[] iconFlags = new Boolean[]{false, false, false};
    /**
     * Per tab: true draws the label bold; tab 0 starts bold.
     */
    public Boolean[] boldFlags = new Boolean[]{true, false, false};
    private Context context;
    public ArrayList<BaseFragment> fragments;
    private Drawable iconRight;
    private Drawable iconLeft;

    public ChatGroupListFragment workGroupFragment;
    public ChatGroupListFragment classGroupFragment;
    public ChatGroupListForBabyFragment babyGroupFragment;

    public ChatGroupPagerAdapter(FragmentManager fragmentManager, BaseActivity context) {
        super(fragmentManager);
        this.context = context;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        return getFragments().get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            convertView = ((BaseActivity) context).getLayoutInflater().inflate(R.layout.tab_top, container, false);
        }
        TextView textView = (TextView) convertView;
        textView.setText(titles[position]);
        // Width is measured from the label alone, before any icons are attached, and scaled by
        // 1.31; a 100 px label gives 131 px.
        textView.setWidth((int) (measureTextWidth(textView) * 1.31f));

        // Both icons are loaded once and reused for every tab. setCompoundDrawables draws a
        // drawable within its current bounds, so bounds are set here to the drawable's minimum
        // size; with empty bounds the icons would draw at zero size.
        if (iconRight == null) {
            iconRight = context.getResources().getDrawable(R.drawable.expand_multi_icon);
            iconRight.setBounds(0, 0, iconRight.getMinimumWidth(), iconRight.getMinimumHeight());
        }
        if (iconLeft == null) {
            iconLeft = context.getResources().getDrawable(R.drawable.select_all);
            iconLeft.setBounds(0, 0, iconLeft.getMinimumWidth(), iconLeft.getMinimumHeight());
        }
        if (iconFlags[position]) {
            textView.setCompoundDrawables(iconLeft, null, iconRight, null);
        } else {
            // Clearing is needed when the view passed in already carries icons from an earlier
            // call.
            textView.setCompoundDrawables(null, null, null, null);
        }

        if (boldFlags[position]) {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        return textView;
    }

    private int measureTextWidth(TextView textView) {
        if (textView == null)
            return 0;
        Rect r = new Rect();
        String text = textView.getText().toString();
        textView.getPaint().getTextBounds(text, 0, text.length(), r);
        float width = r.left + r.width();
        return (int) width;
    }

    /**
     * Rebuilds the tabs from the current flags.
     */
    public void refreshTabs() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // -1 for every page object.
        return -1;
    }

    /**
     * Lazily builds the pages on first call, so the public fragment fields are null until then.
     * The two list fragments share a class and are told apart by the "ChatGroypType" argument, 1
     * for the work group page and 2 for the class group page; the baby group page gets no
     * arguments.
     */
    public ArrayList<BaseFragment> getFragments() {
        if (fragments == null) {
            fragments = new ArrayList<>();

            workGroupFragment = new ChatGroupListFragment();
            Bundle workGroupArgs = new Bundle();
            workGroupArgs.putInt("ChatGroypType", 1);
            workGroupFragment.setArguments(workGroupArgs);

            classGroupFragment = new ChatGroupListFragment();
            Bundle classGroupArgs = new Bundle();
            classGroupArgs.putInt("ChatGroypType", 2);
            classGroupFragment.setArguments(classGroupArgs);

            babyGroupFragment = new ChatGroupListForBabyFragment();

            // Add order must match titles, since getItem maps position straight to list index.
            fragments.add(workGroupFragment);
            fragments.add(classGroupFragment);
            fragments.add(babyGroupFragment);
        }
        return fragments;
    }
}
