/*
 * Drives a two-tab pager whose pages are two list fragments kept by FragmentCache. The adapter
 * only maps positions to those fragments and draws each tab label as a TextView padded around its
 * measured width.
 */
package com.syderio.director.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.fragment.FragmentCache;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.viewpager.indicator.IndicatorViewPager;

public class DynamicPostPagerAdapter extends IndicatorViewPager.TabPagerAdapter {

    /**
     * Index 0 maps to the all-list fragment and any other index to the mine-list fragment, as
     * chosen in getItem.
     */
    private String[] titles = {"动态", "我的发布"};

    private Context context;

    public DynamicPostPagerAdapter(FragmentManager fragmentManager, BaseActivity activity) {
        super(fragmentManager);
        context = activity;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_UNCHANGED;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 falls into the else branch, so a third title would show the
        // same mine-list fragment again.
        if(position==0){
            return FragmentCache.getInstance().getSchoolActivityAllListFragment();
        }else{
            return FragmentCache.getInstance().getSchoolActivityMineListFragment();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            convertView = ((BaseActivity) context).getLayoutInflater().inflate(R.layout.tab_pager_item_2, container,
                    false);
        }
        TextView textView = (TextView) convertView;
        textView.setText(titles[position]);
        int padding = UiUtils.dp2px(8);
        // Example: a label measuring 50 px scales to 65 px, and the dp2px(8) padding is added on
        // top before setWidth.
        int width = (int) (measureTextWidth(textView) * 1.3F);
        textView.setWidth(width + padding);
        return convertView;
    }

    private int measureTextWidth(TextView mTextView) {
        if (mTextView == null)
            return 0;

        Rect bounds = new Rect();
        String text = mTextView.getText().toString();
        Paint paint = mTextView.getPaint();
        // getTextBounds fills bounds with the tight box of the whole label as drawn by this view's
        // paint, so the TextView's text size and typeface are taken into account.
        paint.getTextBounds(text, 0, text.length(), bounds);
        int width = bounds.left + bounds.width();

        return width;
    }

}
