/*
 * Hosts a two-page tabbed screen whose pages are AttendanceApprovalFragment instances, the first
 * built with type 1 and the second with type 2, and whose tab headers show a title plus a count.
 * The headers are drawn from three parallel arrays indexed by page position: tabTitles,
 * tabSelected and tabCounts. Page changes update tabSelected and EventBus messages update
 * tabCounts. Each change ends with notifyDataSetChanged, so ApprovalTabAdapter.getView redraws the
 * headers. The activity registers for events in initView and unregisters in onDestroy.
 */
package com.syderio.director.ui.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.ui.fragment.AttendanceApprovalFragment;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.viewpager.indicator.IndicatorViewPager;
import com.syderio.director.widget.viewpager.indicator.ScrollIndicatorView;
import com.syderio.director.widget.viewpager.indicator.transition.TextStyleBuilder;
import com.syderio.director.widget.viewpager.indicator.slidebar.ScrollBar.ScrollBarGravity;
import com.syderio.director.widget.viewpager.indicator.slidebar.SlideBar;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AttendanceApprovalActivity extends BaseActivity {

    @BindView(R.id.indicator)
    ScrollIndicatorView indicatorView;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Joins the indicator strip and the ViewPager; it is created in initView once the bound views
     * and pagerAdapter exist.
     */
    private IndicatorViewPager indicatorViewPager;

    public ApprovalTabAdapter pagerAdapter;
    private String[] tabTitles = {"待审批", "已审批"};
    /**
     * After selectTab runs, exactly one entry is true; index 0 starts selected to match the page
     * shown first.
     */
    public Boolean[] tabSelected = {true, false};
    /**
     * Header counts, index 0 for the first tab and 1 for the second; both stay at zero until an
     * event supplies values.
     */
    public Integer[] tabCounts = {0, 0};
    /**
     * Filled on first use by ApprovalTabAdapter.getFragments and reused afterwards, so each page
     * keeps a single fragment instance.
     */
    public ArrayList<AttendanceApprovalFragment> fragments;
    public AttendanceApprovalFragment pendingFragment, approvedFragment;

    /**
     * Marks only the given position as selected, e.g. position 1 gives {false, true}, then
     * refreshes the adapter so the chosen header turns bold and the other turns normal.
     */
    private void selectTab(int position) {
        try {
            for (int i = 0; i < tabSelected.length; i++) {
                tabSelected[i] = (position == i);
            }
            pagerAdapter.notifyDataSetChanged();
        } catch (Exception e) {

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_attendance_approval;
    }

    @Override
    protected BasePresenter createPresenter() {
        return new BasePresenter<>(this);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getResources().getString(2131887675));
        pagerAdapter = new ApprovalTabAdapter(getSupportFragmentManager(), this);
        indicatorView.setOnTransitionListener(new TextStyleBuilder().setColor(0xff333333, 0xff333333).setSize(13, 13));
        indicatorView.setScrollBar(new SlideBar(this, 2131100316, UiUtils.dp2px(37), UiUtils.dp2px(3), ScrollBarGravity.BOTTOM));
        // With two pages, a limit of 2 keeps both fragments alive while the user swipes between
        // them.
        viewPager.setOffscreenPageLimit(2);
        indicatorViewPager = new IndicatorViewPager(indicatorView, viewPager);
        indicatorViewPager.setAdapter(pagerAdapter);
        // Both the indicator and the pager are set to page 0, so the strip, the pager and
        // tabSelected agree at start.
        indicatorView.setCurrentItem(0, true);
        indicatorViewPager.setCurrentItem(0, true);
        indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int preChooseIndex, int currentChooseIndex) {
                selectTab(currentChooseIndex);
            }
        });
        // EventBus rejects a second registration of the same subscriber, so the check keeps a
        // repeated initView from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Position 1 updates the first tab and position 2 the second, matching the type values
        // given to the two fragments; any other position changes no count but still redraws.
        if (event.getMessage() == 30004) {
            if (event.getMessagePosition() == 2) {
                tabCounts[1] = event.getMessageCount();
            } else if (event.getMessagePosition() == 1) {
                tabCounts[0] = event.getMessageCount();
            }
            pagerAdapter.notifyDataSetChanged();
        } else if (event.getMessage() == 30009) {
            // one item moved from pending to approved
            tabCounts[0] = tabCounts[0] - 1;
            tabCounts[1] = tabCounts[1] + 1;
            // Clamping keeps the first count from going negative while the second still rises. For
            // example, 0 and 4 become 0 and 5, and 3 and 5 become 2 and 6.
            if (tabCounts[0] < 0) {
                tabCounts[0] = 0;
            }
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Supplies both the pages and their header views; the header arrays and the fragments list all
     * live in the enclosing activity.
     */
    public class ApprovalTabAdapter extends IndicatorViewPager.TabPagerAdapter {
        private Context context;

        public ApprovalTabAdapter(FragmentManager fragmentManager, BaseActivity context) {
            super(fragmentManager);
            this.context = context;
        }

        @Override
        public int getCount() {
            // The page count follows tabTitles, so tabSelected, tabCounts and getFragments must
            // hold at least that many entries.
            return tabTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Each call goes through getFragments, which builds the list on first use.
            return getFragments().get(position);
        }


        @Override
        public View getView(int position, View convertView, ViewGroup container) {
            // Reuses an existing header view when one is given; the cast below requires the root
            // of tab_top to be a TextView.
            if (convertView == null) {
                convertView = ((BaseActivity) context).getLayoutInflater().inflate(R.layout.tab_top, container, false);
            }
            TextView textView = (TextView) convertView;
            // With title "待审批" and count 3, the header reads "待审批（3）", using full-width
            // parentheses.
            textView.setText(tabTitles[position] + "（" + tabCounts[position] + "）");
            textView.setTextSize(13);
            // The typeface is set on every call because a reused view may still carry the previous
            // bold state.
            if (tabSelected[position]) {
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            return convertView;
        }

        public ArrayList<AttendanceApprovalFragment> getFragments() {
            // Built once; pendingFragment and approvedFragment refer to the same two instances
            // stored in the list.
            if (fragments == null) {
                fragments = new ArrayList<>();

                pendingFragment = new AttendanceApprovalFragment();
                Bundle pendingArgs = new Bundle();
                pendingArgs.putInt("type", 1);
                pendingFragment.setArguments(pendingArgs);
                approvedFragment = new AttendanceApprovalFragment();
                Bundle approvedArgs = new Bundle();
                approvedArgs.putInt("type", 2);
                approvedFragment.setArguments(approvedArgs);

                // Insertion order fixes the page positions: type 1 at position 0 and type 2 at
                // position 1, matching tabTitles.
                fragments.add(pendingFragment);
                fragments.add(approvedFragment);
            }
            return fragments;
        }

        @Override
        public int getItemPosition(Object object) {
            // The same value is returned for every fragment, whatever object is passed.
            return -1;
        }

    }

}
