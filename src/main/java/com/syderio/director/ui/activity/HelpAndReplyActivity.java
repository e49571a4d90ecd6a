/*
 * Shows two fragment pages under a two-tab strip and opens ReplyRecordActivity when the toolbar
 * subtitle is tapped. initView builds the pages, attaches the pager to the strip, keeps the two
 * tab views and colours them for page 0. The page listener set in afterInitData recolours both
 * tabs whenever the page changes. The selected tab gets a white background with #FFB023 text, and
 * the other tab a coloured background with white text.
 */
package com.syderio.director.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.jpush.client.android.R;

import com.syderio.director.presenter.BlankPresenter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.fragment.HelpRecordMainFragment;
import com.syderio.director.ui.fragment.ReplyAddFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class HelpAndReplyActivity extends BaseActivity {

    @BindView(2131365046)
    SmartTabLayout smartTabLayout;

    @BindView(2131365085)
    ViewPager viewPager;

    /**
     * Tab views taken from the strip in initView so the page listener can recolour them; both are
     * null until then.
     */
    View firstTab;
    View secondTab;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help_reply_main;
    }

    @Override
    protected BlankPresenter createPresenter() {
        return new BlankPresenter(this);
    }

    @Override
    public void afterInitData() {
        // Only positions 0 and 1 are handled, matching the two pages added in initView; each case
        // writes both tabs, so the result never depends on the previous page.
        smartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
            @Override
            public void onPageSelected(int position) {
                switch (position){
                    case 0:
                        ((TextView)firstTab.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FFB023"));
                        ((TextView)secondTab.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FFFFFF"));
                        firstTab.setBackgroundColor(getResources().getColor(com.tencent.qcloud.tuicore.R.color.white));
                        secondTab.setBackgroundColor(getResources().getColor(2131100557));
                        break;
                    case 1:
                        ((TextView)firstTab.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FFFFFF"));
                        ((TextView)secondTab.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FFB023"));
                        secondTab.setBackgroundColor(getResources().getColor(com.tencent.qcloud.tuicore.R.color.white));
                        firstTab.setBackgroundColor(getResources().getColor(2131100557));
                        break;
                }
            }
            @Override public void onPageScrollStateChanged(int state) { }
        });
    }

    @Override
    public void initView() {
        setTitle("意见反馈");
        setSubTitle(getResources().getString(2131887635));
        setToolbarSubTitleClickListener(this::openReplyRecord);

        // The order of the adds sets the tab order: ReplyAddFragment is tab 0 and
        // HelpRecordMainFragment tab 1, the positions the page listener handles.
        FragmentPagerItems pages = new FragmentPagerItems(this);
        pages.add(FragmentPagerItem.of("意见提交", ReplyAddFragment.class));
        pages.add(FragmentPagerItem.of("帮助中心", HelpRecordMainFragment.class));

        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), pages);

        viewPager.setAdapter(adapter);
        smartTabLayout.setViewPager(viewPager);

        // SmartTabLayout fills its strip in setViewPager, so getTabAt can return these tabs only
        // after that call.
        firstTab = smartTabLayout.getTabAt(0);
        secondTab = smartTabLayout.getTabAt(1);

        // The starting colours match the position 0 case in the page listener, since a ViewPager
        // opens on its first page.
        firstTab.setBackgroundColor(getResources().getColor(com.tencent.qcloud.tuicore.R.color.white));
        secondTab.setBackgroundColor(getResources().getColor(2131100557));
        ((TextView)firstTab.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FFB023"));
        ((TextView)secondTab.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FFFFFF"));
    }

    /**
     * Target of the toolbar subtitle click registered in initView.
     */
    private void openReplyRecord(View view) {
        openActivity(ReplyRecordActivity.class);
    }

}
