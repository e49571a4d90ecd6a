/*
 * Feeds an indicator view pager three notice-list pages and their tab headers. Each page is a
 * SchoolNoticeListFragment that learns which tab it belongs to from the int argument
 * "intent_int_index" (0, 1 or 2). Each header is the inflated tab_top_navigator_focus TextView,
 * holding the title at the same position and widened to fit it. getItem builds all three fragments
 * on its first call and returns the cached ones after that. getFragments hands out that same list,
 * which stays null until getItem has run once.
 */
package com.syderio.director.ui.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.fragment.SchoolNoticeListFragment;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.viewpager.indicator.IndicatorViewPager;

import java.util.ArrayList;

public class SchoolNoticeTabAdapter extends IndicatorViewPager.TabPagerAdapter {
    private ArrayList<SchoolNoticeListFragment> fragments;
    private Context context;
    private String[] titles = new String[]{"全部通知", "只看未读", "我的发布"};

    public SchoolNoticeTabAdapter(FragmentManager fragmentManager, BaseActivity baseActivity) {
        super(fragmentManager);
        this.context = baseActivity;
    }

    /**
     * Returns how far the text's glyph bounds reach from the view's origin (bounds width plus left
     * offset), measured with the view's own paint; a null view gives 0.
     */
    private int measureTextWidth(TextView textView) {
        if (textView == null) {
            return 0;
        }
        Rect rect = new Rect();
        String charSequence = textView.getText().toString();
        textView.getPaint().getTextBounds(charSequence, 0, charSequence.length(), rect);
        return rect.width() + rect.left;
    }

    @Override
    public int getCount() {
        return this.titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        if (this.fragments == null) {
            this.fragments = new ArrayList<>();
            // The fixed count of 3 must stay equal to titles.length, because getCount reports that
            // length and get(position) reads this list.
            for (int index = 0; index < 3; index++) {
                SchoolNoticeListFragment schoolNoticeListFragment = new SchoolNoticeListFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("intent_int_index", index);
                schoolNoticeListFragment.setArguments(bundle);
                this.fragments.add(schoolNoticeListFragment);
            }
        }
        return this.fragments.get(position);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = ((BaseActivity) this.context).getLayoutInflater().inflate(R.layout.tab_top_navigator_focus, viewGroup, false);
        }
        ((TextView) view).setText(this.titles[position]);
        float measureTextWidth = (float) measureTextWidth((TextView) view);
        ((TextView) view).setWidth(((int) (measureTextWidth * 1.3f)) + UiUtils.dp2px(3));
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        return -1;
    }

    public ArrayList<SchoolNoticeListFragment> getFragments() {
        return this.fragments;
    }
}
