/*
 * Splits a school bus trajectory view into two tabs backed by SchoolBusTarjectoryFragment. Both
 * fragments receive the same bus terminal list given to the constructor and are told apart only by
 * intent_int_index 0 or 1. They are built together the first time getFragments runs, which getItem
 * calls. Tab headers are TextViews whose widths come from their measured labels.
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
import com.syderio.director.model.bean.BusTerminalBean;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.fragment.SchoolBusTarjectoryFragment;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.viewpager.indicator.IndicatorViewPager;

import java.util.ArrayList;

public class SchoolBusTrajectoryPagerAdapter extends IndicatorViewPager.TabPagerAdapter {

    /**
     * The order must match the intent_int_index values 0 and 1 set in getFragments.
     */
    private String[] titles = {"上学", "放学"};

    private SchoolBusTarjectoryFragment classFragment;
    private SchoolBusTarjectoryFragment teacherFragment;
    private Context context;

    private ArrayList<SchoolBusTarjectoryFragment> fragments;

    /**
     * Stored by reference and placed into both fragments' arguments. ArrayList is Serializable,
     * which putSerializable needs.
     */
    private ArrayList<BusTerminalBean> busTerminals;

    public SchoolBusTrajectoryPagerAdapter(FragmentManager fragmentManager, BaseActivity activity, ArrayList<BusTerminalBean> busTerminals) {
        super(fragmentManager);
        context = activity;
        this.busTerminals = busTerminals;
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
        // Position 0 maps to the first fragment in the list and position 1 to the second.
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

        int padding = UiUtils.dp2px(8);
        // This adapter scales by 1.25 instead of 1.3: a 60 px label becomes 75 px before the
        // dp2px(8) padding.
        int width = (int) (measureTextWidth(textView) * 1.25f);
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

    public ArrayList<SchoolBusTarjectoryFragment> getFragments() {
        // Runs once. After it, the private fields and the list refer to the same two fragments,
        // which are reused on every later call.
        if (fragments == null && fragments == null) {
            fragments = new ArrayList<>();
            classFragment = new SchoolBusTarjectoryFragment();

            Bundle up = new Bundle();
            // The same list object goes into both bundles, so the fragments get the same terminals
            // and differ only by index.
            up.putSerializable("data", busTerminals);
            up.putInt("intent_int_index", 0);

            classFragment.setArguments(up);

            teacherFragment = new SchoolBusTarjectoryFragment();

            Bundle down = new Bundle();
            down.putSerializable("data", busTerminals);
            down.putInt("intent_int_index", 1);
            teacherFragment.setArguments(down);

            fragments.add(classFragment);
            fragments.add(teacherFragment);
        }
        return fragments;
    }

}
