/*
 * Pages a lesson plan across three weeks. Three LessonPlanMainFragment instances are built lazily
 * on the first getItem call, each given its week index and the class id passed to the constructor.
 * They are then kept in a list that getFragments exposes. Tab headers are TextViews sized from
 * their measured labels.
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
import com.syderio.director.ui.activity.LessonPlanMainActivity;
import com.syderio.director.ui.fragment.LessonPlanMainFragment;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.viewpager.indicator.IndicatorViewPager;

import java.util.ArrayList;

public class LessonWeekPagerAdapter extends IndicatorViewPager.TabPagerAdapter {

    /**
     * The three titles line up with the fragment indices 0, 1 and 2 created in getItem.
     */
    private String[] titles = {
            "上一周",
            "本周",
            "下一周"
    };

    private Context context;
    /**
     * Captured once in the constructor; all three fragments receive this same value.
     */
    private String classId;

    public LessonWeekPagerAdapter(FragmentManager fragmentManager, LessonPlanMainActivity activity, String classId) {
        super(fragmentManager);
        this.context = activity;
        this.classId = classId;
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
        // The list is filled once. Later calls only index into it, so each position keeps the same
        // fragment instance.
        if (fragments == null) {
            fragments = new ArrayList<>();
            // The loop bound of 3 is written separately from titles.length, so the two must stay
            // equal or requests for positions past the list fail.
            for (int i = 0; i < 3; i++) {
                LessonPlanMainFragment lessonPlanMainFragment = new LessonPlanMainFragment();

                Bundle bundle = new Bundle();
                bundle.putInt("intent_int_index", i);
                bundle.putString("classId", classId);

                lessonPlanMainFragment.setArguments(bundle);
                fragments.add(lessonPlanMainFragment);
            }
        }

        return fragments.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            convertView = ((LessonPlanMainActivity) context).getLayoutInflater().inflate(R.layout.tab_pager_item_2, container,
                    false);
        }
        TextView textView = (TextView) convertView;
        textView.setText(titles[position]);
        int padding = UiUtils.dp2px(3);
        // With dp2px(3) padding, a 30 px label becomes 39 px plus the padding.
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
        paint.getTextBounds(text, 0, text.length(), bounds);
        int width = bounds.left + bounds.width();

        return width;
    }

    /**
     * Stays null until getItem has run once, so getFragments returns null before the pager has
     * requested any page.
     */
    private ArrayList<LessonPlanMainFragment> fragments;

    public ArrayList<LessonPlanMainFragment> getFragments() {
        return fragments;
    }

}
