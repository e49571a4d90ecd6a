/*
 * Feeds a two-tab indicator pager: getCount and getView take tab labels from the titles array, and
 * getItem serves one BabyAttendanceDetailFragment per tab, each told its own tab index through the
 * "intent_int_index" argument. The fragments are built together on the first getItem call and
 * kept, so later calls and getFragments return the same instances. Tab views are inflated from
 * R.layout.tab_top and sized from the measured label text.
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
import com.syderio.director.ui.fragment.BabyAttendanceDetailFragment;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.viewpager.indicator.IndicatorViewPager;

import java.util.ArrayList;

/**
 * @description IndicatorViewPager的适配类
 */
public class AttendancePagerAdapter extends IndicatorViewPager.TabPagerAdapter {

    /**
     * Its length sets both the tab count and how many fragments getItem builds; order here is tab
     * order.
     */
    private String[] titles = new String[]{"考勤详情", "当日接送记录"};
    private Context context;
    private ArrayList<BabyAttendanceDetailFragment> detailFragments;

    public AttendancePagerAdapter(FragmentManager fragmentManager, BaseActivity context) {
        super(fragmentManager);
        this.context = context;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        // Builds every page at once on the first request, so any valid position works on the first
        // call; index i is stored under "intent_int_index" so each fragment knows its tab.
        if (detailFragments == null) {
            detailFragments = new ArrayList<>();

            for (int i = 0; i < titles.length; i++) {
                Fragment fragment = new BabyAttendanceDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("intent_int_index", i);
                fragment.setArguments(bundle);
                detailFragments.add((BabyAttendanceDetailFragment) fragment);
            }
        }

        return detailFragments.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            // Inflation goes through the activity's inflater, so the context given to the
            // constructor must be a BaseActivity.
            convertView = ((BaseActivity) context).getLayoutInflater().inflate(R.layout.tab_top, container, false);
        }
        TextView textView = (TextView) convertView;
        textView.setText(titles[position]);
        // Width is 1.3 times the measured text plus 3 dp, e.g. a measured 100 px becomes 130 px
        // plus whatever UiUtils.dp2px(3) returns.
        textView.setWidth((int) (measureTextWidth(textView) * 1.3f) + UiUtils.dp2px(3));
        return textView;
    }

    /**
     * Measures the drawn text with the view's own paint; r.left + r.width() equals r.right, the
     * extent from the drawing origin, truncated to int.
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

    /**
     * Null until getItem has run once.
     */
    public ArrayList<BabyAttendanceDetailFragment> getFragments() {
        return detailFragments;
    }

    @Override
    public int getItemPosition(Object object) {
        // Gives -1 for every page object, whatever it is.
        return -1;
    }
}
