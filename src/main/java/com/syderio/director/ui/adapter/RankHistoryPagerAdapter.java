/*
 * Backs a four-tab history pager for rankings. Every page is a new RankHistoryMainFragment whose
 * only argument is its tab position, and every tab header is a TextView sized from the measured
 * width of its label.
 */
package com.syderio.director.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.fragment.RankHistoryMainFragment;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.viewpager.indicator.IndicatorViewPager;

public class RankHistoryPagerAdapter extends IndicatorViewPager.TabPagerAdapter {

    /**
     * The fragment learns which list to show solely from the index, so this order defines what
     * indices 0 to 3 mean.
     */
    private String[] titles = {"教师周榜", "教师月榜","班级周榜", "班级月榜"};

    private Context context;
    public RankHistoryPagerAdapter(FragmentManager fragmentManager, BaseActivity activity) {
        super(fragmentManager);
        context = activity;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning unchanged keeps the current pages when the adapter is notified of a change.
        return PagerAdapter.POSITION_UNCHANGED;
    }

    @Override
    public Fragment getItem(int position) {
        // Nothing is cached here; a repeated call for a position returns a separate instance with
        // the same arguments.
        Fragment fragment = new RankHistoryMainFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("intent_int_index", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            // An existing header view is reused; only its text and width are reset.
            convertView = ((BaseActivity) context).getLayoutInflater().inflate(R.layout.tab_pager_item_2, container,
                    false);
        }
        TextView textView = (TextView) convertView;
        textView.setText(titles[position]);
        int padding = UiUtils.dp2px(8);
        int width = (int) (measureTextWidth(textView) * 1.3F);
        // Example: 70 px of text becomes 91 px after the 1.3 scale, plus dp2px(8).
        textView.setWidth(width + padding);
        return convertView;
    }

    private int measureTextWidth(TextView mTextView) {
        if (mTextView == null)
            return 0;

        Rect bounds = new Rect();
        String text = mTextView.getText().toString();
        Paint paint = mTextView.getPaint();
        paint.getTextBounds(text, 0, text.length(), bounds);
        int width = bounds.left + bounds.width();

        return width;
    }

}
