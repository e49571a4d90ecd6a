/*
 * Hosts two tabs of medicine feed records, an unsure and a sure record fragment, paged by a view
 * pager tied to a smart tab layout. initView builds the pager, takes each tab's view and badge,
 * and colours the selected tab dark and the other grey. It starts on the second tab when the
 * intent carries toSureView true. Public setters update each tab's count badge, capped at "99+"
 * and hidden at zero or below, and afterInitData keeps the tab colours in step with page changes.
 * No presenter is created.
 */
package com.syderio.director.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.jpush.client.android.R;

import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.ui.fragment.MedicineFeedRecordSureFragment;
import com.syderio.director.ui.fragment.MedicineFeedRecordUnSureFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.tencent.bugly.crashreport.CrashReport;

public class MedicineFeedRecordActivity extends BaseActivity {


    @BindView(2131365046)
    SmartTabLayout smartTabLayout;
    @BindView(2131365085)
    ViewPager viewPager;
    /**
     * Tab views are taken once in initView from the tab layout; each badge is the child found by
     * the same id inside its own tab.
     */
    View tabUnsure, tabSure;
    TextView unsureBadge, sureBadge;
    /**
     * These mirror what the badges show; decrementUnsureCount works from unsureCount, which stays
     * 0 until setUnsureCount is called.
     */
    int unsureCount, sureCount;
    private boolean showSureTab;

    @Override
    public void initView() {
        setTitle("喂药管理");

        // Defaults to false, so without the extra the first tab stays selected.
        showSureTab = getIntent().getBooleanExtra("toSureView", false);

        FragmentPagerItems pages = new FragmentPagerItems(this);

        // Order matters: index 0 is the unsure fragment and index 1 the sure one, matching
        // getTabAt(0), getTabAt(1) and the cases in onPageSelected.
        pages.add(FragmentPagerItem.of(getString(2131887878), MedicineFeedRecordUnSureFragment.class));
        pages.add(FragmentPagerItem.of(getString(2131887819), MedicineFeedRecordSureFragment.class));

        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);

        viewPager.setAdapter(adapter);
        // The tab layout creates its tab views from the pager's adapter here, so getTabAt is only
        // usable after this call.
        smartTabLayout.setViewPager(viewPager);
        tabUnsure = smartTabLayout.getTabAt(0);
        tabSure = smartTabLayout.getTabAt(1);
        // Both badges use the same id, each looked up inside its own tab view, so every tab layout
        // needs that child.
        unsureBadge = tabUnsure.findViewById(2131364353);
        sureBadge = tabSure.findViewById(2131364353);

        ((TextView) tabUnsure.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF333333"));
        ((TextView) tabUnsure.findViewById(2131364353)).setTextColor(Color.parseColor("#FF333333"));
        ((TextView) tabSure.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF999999"));
        ((TextView) tabSure.findViewById(2131364353)).setTextColor(Color.parseColor("#FF999999"));


        // The page listener is only added later in afterInitData, so selecting page 1 here does
        // not recolour anything and the colours are swapped by hand.
        if (showSureTab) {
            viewPager.setCurrentItem(1);
            ((TextView) tabSure.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF333333"));
            ((TextView) tabSure.findViewById(2131364353)).setTextColor(Color.parseColor("#FF333333"));
            ((TextView) tabUnsure.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF999999"));
            ((TextView) tabUnsure.findViewById(2131364353)).setTextColor(Color.parseColor("#FF999999"));
        }

    }

    public void decrementUnsureCount() {
        // Examples: 5 becomes 4 and shows " (4)"; 1 or 0 becomes 0; 150 becomes 149 and still
        // shows " (99+)".
        unsureCount = unsureCount > 1 ? unsureCount - 1 : 0;
        unsureBadge.setText(" (" + (unsureCount > 99 ? "99+" : unsureCount) + ")");

        // This only hides the badge; making it visible again is left to setUnsureCount.
        if (unsureCount == 0) {
            unsureBadge.setVisibility(View.INVISIBLE);
        }
    }

    public void setUnsureCount(int count) {
        unsureCount = count;
        // Examples: 0 or any negative count hides the badge, 42 shows " (42)", 120 shows " (99+)".
        if (count > 0) {
            unsureBadge.setVisibility(View.VISIBLE);
            unsureBadge.setText(" (" + (count > 99 ? "99+" : count) + ")");
        } else {
            unsureBadge.setVisibility(View.INVISIBLE);
        }
    }

    public void setSureCount(int count) {
        // Same badge rules as the unsure tab; sureCount is written here and never decremented.
        sureCount = count;
        if (count > 0) {
            sureBadge.setVisibility(View.VISIBLE);
            sureBadge.setText(" (" + (count > 99 ? "99+" : count) + ")");
        } else {
            sureBadge.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void afterInitData() {
        // The listener goes on the tab layout, which passes on the pager's page changes; it is
        // added after initView, so the initial selection made there is not reported through it.
        smartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any position other than 0 or 1 leaves the colours unchanged; the adapter holds
                // only those two pages.
                switch (position) {
                    case 0:
                        ((TextView) tabUnsure.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF333333"));
                        ((TextView) tabUnsure.findViewById(2131364353)).setTextColor(Color.parseColor("#FF333333"));
                        ((TextView) tabSure.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF999999"));
                        ((TextView) tabSure.findViewById(2131364353)).setTextColor(Color.parseColor("#FF999999"));
                        break;
                    case 1:
                        ((TextView) tabUnsure.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF999999"));
                        ((TextView) tabUnsure.findViewById(2131364353)).setTextColor(Color.parseColor("#FF999999"));
                        ((TextView) tabSure.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF333333"));
                        ((TextView) tabSure.findViewById(2131364353)).setTextColor(Color.parseColor("#FF333333"));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tags crash reports with this screen's scene value; setting it on each resume makes it
        // follow whichever screen comes back to the front.
        CrashReport.setUserSceneTag(this, 160917);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_medicine_feed_record_main;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter backs this screen; the counts come in through the public setters instead.
        return null;
    }
}
