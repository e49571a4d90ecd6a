/*
 * Feeds a three-tab indicator pager of notice lists that differ only by their tab index. On the
 * first getItem call all three ClassNoticeListFragment pages are created, each given its position
 * under "intent_int_index", and kept in noticeFragments so later calls and getFragments return the
 * same instances. Tab views are inflated from R.layout.tab_top, labelled from titles and widened
 * from the measured text.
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
import com.syderio.director.ui.fragment.ClassNoticeListFragment;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.viewpager.indicator.IndicatorViewPager;

import java.util.ArrayList;

/**
 * @description IndicatorViewPager的适配类
 */
public class NoticePagerAdapter extends IndicatorViewPager.TabPagerAdapter {

    /**
     * Its length is both the tab count and the number of fragments built; index order is what each
     * fragment receives.
     */
    private String[] titles = new String[]{"全部通知", "只看未读", "待审核"};
    private Context context;
    private ArrayList<ClassNoticeListFragment> noticeFragments;

    public NoticePagerAdapter(FragmentManager fragmentManager, BaseActivity context) {
        super(fragmentManager);
        this.context = context;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        // Creates every page at once, so whichever position is asked first, the list is complete
        // before indexing.
        if (noticeFragments == null) {
            noticeFragments = new ArrayList<>();

            for (int i = 0; i < titles.length; i++) {
                Fragment fragment = new ClassNoticeListFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("intent_int_index", i);
                fragment.setArguments(bundle);
                noticeFragments.add((ClassNoticeListFragment) fragment);
            }
        }

        return noticeFragments.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            convertView = ((BaseActivity) context).getLayoutInflater().inflate(R.layout.tab_top, container, false);
        }
        TextView textView = (TextView) convertView;
        textView.setText(titles[position]);
        // 1.3 times the text width plus 3 dp; 120 px of text gives 156 px plus dp2px(3).
        textView.setWidth((int) (measureTextWidth(textView) * 1.3f) + UiUtils.dp2px(3));
        return textView;
    }

    /**
     * Text extent from the paint's bounds, r.left + r.width(), truncated; 0 for a null view.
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
     * Returns null until getItem has been called once.
     */
    public ArrayList<ClassNoticeListFragment> getFragments() {
        return noticeFragments;
    }

    @Override
    public int getItemPosition(Object object) {
        // -1 for every page object.
        return -1;
    }
}
