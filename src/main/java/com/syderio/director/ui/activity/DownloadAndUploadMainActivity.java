/*
 * Shows an upload tab and a download tab over a ViewPager driven by a SmartTabLayout. initView
 * builds the two fragment pages in that order, connects the pager to the tab strip, styles the
 * labels for page 0 and switches to page 1 when the intent asks for it. The page listener set in
 * afterInitData restyles the labels on each page change. The selected label gets the first colour,
 * bold, size 16, and the other the second colour, normal, size 14.
 */
package com.syderio.director.ui.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.presenter.PlaceholderPresenter2;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.fragment.DownloadFragment;
import com.syderio.director.ui.fragment.UploadFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.tencent.bugly.crashreport.CrashReport;

public class DownloadAndUploadMainActivity extends BaseActivity {
    @BindView(R.id.smartTabLayout)
    SmartTabLayout smartTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    public void afterInitData() {

        // The tab strip forwards pager events to this listener; only onPageSelected acts, and the
        // other two callbacks are empty.
        smartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Page 0 is upload and page 1 is download, as added in initView; any other position
            // leaves the labels as they are. The casts hold only while the tab views are
            // TextViews, and a bare setTextSize value is in scaled pixels.
            @Override
            public void onPageSelected(int position) {

                // 选中的标签加粗放大，另一个变灰
                if (position == 0) {
                    ((TextView) smartTabLayout.getTabAt(0)).setTextColor(Color.parseColor("#FF333333"));
                    ((TextView) smartTabLayout.getTabAt(1)).setTextColor(Color.parseColor("#FF999999"));
                    ((TextView) smartTabLayout.getTabAt(0)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    ((TextView) smartTabLayout.getTabAt(1)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    ((TextView) smartTabLayout.getTabAt(0)).setTextSize(16);
                    ((TextView) smartTabLayout.getTabAt(1)).setTextSize(14);

                } else if (position == 1) {
                    ((TextView) smartTabLayout.getTabAt(0)).setTextColor(Color.parseColor("#FF999999"));
                    ((TextView) smartTabLayout.getTabAt(1)).setTextColor(Color.parseColor("#FF333333"));
                    ((TextView) smartTabLayout.getTabAt(0)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    ((TextView) smartTabLayout.getTabAt(1)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    ((TextView) smartTabLayout.getTabAt(0)).setTextSize(14);
                    ((TextView) smartTabLayout.getTabAt(1)).setTextSize(16);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void initView() {
        setTitle(getString(R.string.text_device_manager_download_and_upload_main_title));
        // The order of these adds fixes the indices used by onPageSelected and the "tab" extra:
        // upload is 0, download is 1.
        FragmentPagerItems pages = new FragmentPagerItems(this);
        pages.add(FragmentPagerItem.of(getString(R.string.text_download_upload_main_tab_upload), UploadFragment.class));
        pages.add(FragmentPagerItem.of(getString(R.string.text_download_upload_main_tab_download), DownloadFragment.class));
        FragmentPagerItemAdapter pagerItemAdapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), pages);
        viewPager.setAdapter(pagerItemAdapter);
        // setViewPager builds the tab views, so the getTabAt calls below only work after it.
        smartTabLayout.setViewPager(viewPager);

        ((TextView) smartTabLayout.getTabAt(0)).setTextColor(Color.parseColor("#FF333333"));
        ((TextView) smartTabLayout.getTabAt(1)).setTextColor(Color.parseColor("#FF999999"));
        ((TextView) smartTabLayout.getTabAt(0)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        ((TextView) smartTabLayout.getTabAt(1)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        ((TextView) smartTabLayout.getTabAt(0)).setTextSize(16);
        ((TextView) smartTabLayout.getTabAt(1)).setTextSize(14);
        // Any non-zero "tab" extra opens the download page: 1 and 2 both select page 1, while a
        // missing extra defaults to 0 and stays on upload. The labels are restyled here directly
        // to the page 1 style.
        if (getIntent().getIntExtra("tab", 0) != 0) {
            viewPager.setCurrentItem(1);
            ((TextView) smartTabLayout.getTabAt(0)).setTextColor(Color.parseColor("#FF999999"));
            ((TextView) smartTabLayout.getTabAt(1)).setTextColor(Color.parseColor("#FF333333"));
            ((TextView) smartTabLayout.getTabAt(0)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            ((TextView) smartTabLayout.getTabAt(1)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            ((TextView) smartTabLayout.getTabAt(0)).setTextSize(14);
            ((TextView) smartTabLayout.getTabAt(1)).setTextSize(16);

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_download_and_upload;
    }

    @Override
    protected PlaceholderPresenter2 createPresenter() {
        return new PlaceholderPresenter2(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Bugly's user scene tag is set again on every resume.
        CrashReport.setUserSceneTag(this, 160928);
    }
}
