/*
 * Presents two statistics tabs over IntentParentCountFragment pages, the first built with type 0
 * and the second with type 1. getFragments creates both on first use and stores them in public
 * fields. getItem reads through getFragments, so the list is ready as soon as the pager asks for a
 * page. Tab headers are sized from their measured text and set bold or normal according to the
 * public boldFlags array.
 */
package com.syderio.director.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.fragment.IntentParentCountFragment;
import com.syderio.director.widget.viewpager.indicator.IndicatorViewPager;

import java.util.ArrayList;

public class ParentCountPagerAdapter extends IndicatorViewPager.TabPagerAdapter {

    private String[] titles = {"按班级查看", "按教师查看"};

    /**
     * Filled in by getFragments; null until it has run.
     */
    public IntentParentCountFragment classFragment;
    public IntentParentCountFragment teacherFragment;
    private Context context;

    public ArrayList<IntentParentCountFragment> fragments;

    public ParentCountPagerAdapter(FragmentManager fragmentManager, BaseActivity activity) {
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
        // Going through getFragments rather than the field makes the first page request create
        // both fragments.
        return getFragments().get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            convertView = ((BaseActivity) context).getLayoutInflater().inflate(R.layout.tab_pager_item_2, container,
                    false);
        }
        TextView textView = (TextView) convertView;
        textView.setText(titles[position]);
        // No padding is added here: a 100 px label gives 131 px.
        int width = (int) (measureTextWidth(textView) * 1.31f);
        textView.setWidth(width);


        // Reads boldFlags by position each time a header is bound, so changing an entry takes
        // effect on the next getView for that tab.
        if(boldFlags[position]){
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }else {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }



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

    public ArrayList<IntentParentCountFragment> getFragments() {
        // Both fragments are created together, so after this single call classFragment,
        // teacherFragment and the list all refer to the same two instances.
        if (fragments == null) {
            fragments = new ArrayList<>();
            classFragment = new IntentParentCountFragment();

            Bundle classBundle = new Bundle();
            classBundle.putInt("type", 0);
            classFragment.setArguments(classBundle);

            teacherFragment = new IntentParentCountFragment();

            Bundle teacherBundle = new Bundle();
            teacherBundle.putInt("type", 1);
            teacherFragment.setArguments(teacherBundle);

            fragments.add(classFragment);
            fragments.add(teacherFragment);

        }
        return fragments;
    }

    /**
     * One entry per title. It must stay as long as titles, since getView indexes it by tab
     * position.
     */
    public Boolean[] boldFlags = {true,false};

}
