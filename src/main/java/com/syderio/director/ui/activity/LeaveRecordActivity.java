/*
 * Shows leave records in two swipeable tabs: an unsure list at index 0 and a sure list at index 1,
 * each tab with a title and a count badge. initView builds the pager and tab strip and fills the
 * tab and badge view fields. So it must run before afterInitData or any of the public count
 * setters, all of which use those fields. The setters keep the int counts and the badge text in
 * step. Each page change recolors both tabs, so the selected one uses #FF333333 and the other
 * #FF999999.
 */
package com.syderio.director.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.jpush.client.android.R;

import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.fragment.LeaveRecordSureFragment;
import com.syderio.director.ui.fragment.LeaveRecordUnSureFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.tencent.bugly.crashreport.CrashReport;

public class LeaveRecordActivity extends BaseActivity {

    @BindView(R.id.smart_tab_layout)
    SmartTabLayout smartTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Tab views taken from the tab strip in initView; null until then.
     */
    View unsureTab;
    View sureTab;
    /**
     * Badge TextViews inside each tab, also looked up in initView.
     */
    TextView unsureBadge;
    TextView sureBadge;
    /**
     * Last counts written through the setters; the badge text caps what is shown at 99+.
     */
    int unsureCount;
    int sureCount;

    /**
     * Lowers the unsure count by one, clamping at zero: 5 becomes 4, while 1 or 0 becomes 0 and
     * hides the badge. The text is rewritten in both cases, so a hidden badge still holds " (0)".
     */
    public void decreaseUnsureCount(){
        if(unsureCount>1){
            unsureCount--;
        }
        else{
            unsureCount = 0;
            unsureBadge.setVisibility(View.INVISIBLE);
        }
        unsureBadge.setText(" (" + (unsureCount > 99 ? "99+" : String.valueOf(unsureCount)) + ")");
    }

    /**
     * Stores the count and shows the badge only when it is positive: 7 shows " (7)" and 150 shows
     * " (99+)". Zero or a negative value hides the badge and leaves its old text.
     */
    public void setUnsureCount(int count) {
        unsureCount = count;
        if (count > 0) {
            unsureBadge.setVisibility(View.VISIBLE);
            unsureBadge.setText(" (" + (count > 99 ? "99+" : String.valueOf(count)) + ")");
        } else {
            unsureBadge.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Same rules as setUnsureCount, applied to the sure tab.
     */
    public void setSureCount(int count) {
        sureCount = count;
        if (count > 0) {
            sureBadge.setVisibility(View.VISIBLE);
            sureBadge.setText(" (" + (count > 99 ? "99+" : String.valueOf(count)) + ")");
        } else {
            sureBadge.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_leave_record;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void afterInitData() {
        // The listener is set on the tab strip, which passes on the pager's page events; positions
        // other than 0 and 1 change nothing.
        smartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if(position == 0){
                    ((TextView)unsureTab.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF333333"));
                    ((TextView)unsureTab.findViewById(R.id.text_badge)).setTextColor(Color.parseColor("#FF333333"));
                    ((TextView)sureTab.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF999999"));
                    ((TextView)sureTab.findViewById(R.id.text_badge)).setTextColor(Color.parseColor("#FF999999"));
                }else if(position == 1){
                    ((TextView)unsureTab.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF999999"));
                    ((TextView)unsureTab.findViewById(R.id.text_badge)).setTextColor(Color.parseColor("#FF999999"));
                    ((TextView)sureTab.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF333333"));
                    ((TextView)sureTab.findViewById(R.id.text_badge)).setTextColor(Color.parseColor("#FF333333"));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initView() {
        setTitle(getResources().getString(R.string.leave_manage));
        // The order added here fixes the tab indices used everywhere else: the unsure fragment at
        // 0, the sure fragment at 1.
        FragmentPagerItems pages = new FragmentPagerItems(this);
        pages.add(FragmentPagerItem.of(getString(R.string.un_sure), LeaveRecordUnSureFragment.class));
        pages.add(FragmentPagerItem.of(getString(R.string.sure), LeaveRecordSureFragment.class));
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        viewPager.setAdapter(adapter);
        // Tab views exist only once the strip is linked to the pager, so the getTabAt calls must
        // follow this line.
        smartTabLayout.setViewPager(viewPager);
        unsureTab = smartTabLayout.getTabAt(0);
        sureTab = smartTabLayout.getTabAt(1);
        // The badges are kept for the setters. The coloring that follows matches page 0 being
        // selected, the same colors onPageSelected applies for position 0.
        unsureBadge = (TextView) unsureTab.findViewById(R.id.text_badge);
        sureBadge = (TextView) sureTab.findViewById(R.id.text_badge);
        ((TextView) unsureTab.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF333333"));
        ((TextView) unsureTab.findViewById(R.id.text_badge)).setTextColor(Color.parseColor("#FF333333"));
        ((TextView) sureTab.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF999999"));
        ((TextView) sureTab.findViewById(R.id.text_badge)).setTextColor(Color.parseColor("#FF999999"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tags crash reports with a fixed scene id; it is set again on every resume, not once at
        // creation.
        CrashReport.setUserSceneTag(this, 160647);
    }
}
