/*
 * Drives a four-tab indicator pager for a video classroom screen whose tab look is controlled from
 * outside. The constructor fixes tab widths so the last tab gets a set width and the other three
 * split the rest of the screen. getView reads the public selected array for bold text and
 * messageCount for the last tab's label, so callers change those and then call onPageChanged or
 * refreshMessageCount. getFragments creates the four pages once, in title order, and also exposes
 * them through public fields.
 */
package com.syderio.director.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BaseFragment;
import com.syderio.director.ui.fragment.DanmuFragment;
import com.syderio.director.ui.fragment.OnLineFragment;
import com.syderio.director.ui.fragment.VideoClassroomLikeFragment;
import com.syderio.director.ui.fragment.VideoClassroomListFragment;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.viewpager.indicator.IndicatorViewPager;

import java.util.ArrayList;

/**
 * @description IndicatorViewPager的适配类
 */
public class VideoClassroomPagerAdapter extends IndicatorViewPager.TabPagerAdapter {

    public VideoClassroomListFragment cameraFragment;
    public DanmuFragment secondPageFragment;
    public VideoClassroomLikeFragment classInfoFragment;
    public OnLineFragment fourthPageFragment;
    /**
     * One flag per title, in the same order; exactly one is true after onPageChanged. Tab 0 starts
     * bold.
     */
    public Boolean[] selected = new Boolean[]{true, false, false, false};
    /**
     * Shown in the last tab's label, e.g. 12 renders as the title followed by "(12人)".
     */
    public int messageCount = 0;
    /**
     * Both initial values are replaced in the constructor.
     */
    public int itemWidth = 100;
    public int onlineWidth = 200;

    private String[] titles = new String[]{"视频区", "弹幕区", "点赞区", "在线人数"};
    private Context context;
    public ArrayList<BaseFragment> fragments;

    public VideoClassroomPagerAdapter(FragmentManager fragmentManager, BaseActivity context) {
        super(fragmentManager);
        this.context = context;
        // The last tab takes 130 dp and the first three share the rest equally, truncated; if
        // dp2px(130) were 390 on a 1080 px screen, each would be (1080 - 390) / 3 = 230 px.
        onlineWidth = UiUtils.dp2px(130);
        itemWidth = (UiUtils.getScreenWidth() - onlineWidth) / 3;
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
        // Only tab 3 shows the count, so messageCount appears only when this tab view is built
        // again.
        textView.setText(titles[position] + ((position == 3) ? ("(" + messageCount + "人)") : ""));
        // Widths come only from the constructor, not from the label text, so a longer count does
        // not widen the tab.
        textView.setWidth((position == 3) ? onlineWidth : itemWidth);

        if (selected[position]) {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        return textView;
    }

    @Override
    public int getItemPosition(Object object) {
        // -1 for every page object.
        return -1;
    }

    /**
     * Marks only the tab at position as selected and all others unselected; a position outside
     * 0..3 clears every flag. The notify call then lets the new bold state reach the tab views.
     */
    public void onPageChanged(int position) {
        for (int i = 0; i < selected.length; i++) {
            selected[i] = (position == i) ? true : false;
        }
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the tabs so that tab 3 shows the current messageCount.
     */
    public void refreshMessageCount() {
        notifyDataSetChanged();
    }

    /**
     * Builds all four pages on the first call; the public page fields stay null until then. Adding
     * order must match titles because getItem indexes this list by position.
     */
    public ArrayList<BaseFragment> getFragments() {
        if (fragments == null) {
            fragments = new ArrayList<>();

            cameraFragment = new VideoClassroomListFragment();
            secondPageFragment = new DanmuFragment();
            classInfoFragment = new VideoClassroomLikeFragment();
            fourthPageFragment = new OnLineFragment();

            fragments.add(cameraFragment);
            fragments.add(secondPageFragment);
            fragments.add(classInfoFragment);
            fragments.add(fourthPageFragment);
        }
        return fragments;
    }
}
