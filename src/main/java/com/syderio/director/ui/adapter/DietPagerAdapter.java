/*
 * Supplies a two-tab indicator pager with a daily menu page and a nutrition page. getItem creates
 * each page fragment the first time its position is asked for and caches it in its own field, so
 * repeated calls return the same instance. getView inflates R.layout.tab_top and widens each label
 * from its measured text.
 */
package com.syderio.director.ui.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.fragment.CookBookDLOneFragment;
import com.syderio.director.ui.fragment.CookBookDLTwoFragment;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.viewpager.indicator.IndicatorViewPager;

/**
 * @description IndicatorViewPager的适配类
 */
public class DietPagerAdapter extends IndicatorViewPager.TabPagerAdapter {

    /**
     * Length gives getCount; position 0 maps to oneFragment and every other position to
     * twoFragment.
     */
    private String[] titles = new String[]{"今日食谱", "营养分析"};
    private Context context;
    private CookBookDLOneFragment oneFragment;
    private CookBookDLTwoFragment twoFragment;

    public DietPagerAdapter(FragmentManager fragmentManager, BaseActivity context) {
        super(fragmentManager);
        this.context = context;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Any position other than 0 falls to the else branch, so only two distinct fragments ever
        // exist even if a higher index is asked for.
        if (position == 0) {
            if (oneFragment == null) {
                oneFragment = new CookBookDLOneFragment();
            }
            fragment = oneFragment;
        } else {
            if (twoFragment == null) {
                twoFragment = new CookBookDLTwoFragment();
            }
            fragment = twoFragment;
        }
        return fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            // Relies on the constructor's context being a BaseActivity for its inflater.
            convertView = ((BaseActivity) context).getLayoutInflater().inflate(R.layout.tab_top, container, false);
        }
        TextView textView = (TextView) convertView;
        textView.setText(titles[position]);
        // 1.3 times the text width plus 3 dp, e.g. 80 px of text gives 104 px plus dp2px(3).
        textView.setWidth((int) (measureTextWidth(textView) * 1.3f) + UiUtils.dp2px(3));
        return textView;
    }

    /**
     * Returns r.left + r.width() of the text bounds under the label's paint, cut to an int; 0 for
     * a null view.
     */
    private int measureTextWidth(TextView textView) {
        if (textView == null)
            return 0;
        Rect r = new Rect();
        String text = textView.getText().toString();
        textView.getPaint().getTextBounds(text, 0, text.length(), r);
        float width = r.left + r.width();
        return (int) width;
    }

    @Override
    public int getItemPosition(Object object) {
        // -1 for every page object.
        return -1;
    }
}
