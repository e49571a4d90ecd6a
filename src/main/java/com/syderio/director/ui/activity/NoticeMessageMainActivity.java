package com.syderio.director.ui.activity;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.ui.fragment.ClassNoticeMessageFragment;
import com.syderio.director.ui.fragment.SchoolNoticeMessageFragment;

/**
 * Received notices in two tabs: 0 school notices, 1 class notices. Each tab's title carries its
 * unread count, which the tabs' presenters set and a read message lowers by one.
 */
public class NoticeMessageMainActivity extends BaseActivity {
    @BindView(R.id.smartTabLayout)
    SmartTabLayout smartTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private int firstCount;
    private int secondCount;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice_message_main;
    }

    @Override
    public void initView() {
        setTitle("通知消息");
        FragmentPagerItems pagerItems = new FragmentPagerItems(this);
        pagerItems.add(FragmentPagerItem.of("校园公告", SchoolNoticeMessageFragment.class));
        pagerItems.add(FragmentPagerItem.of("班级通知", ClassNoticeMessageFragment.class));
        viewPager.setAdapter(new FragmentPagerItemAdapter(getSupportFragmentManager(), pagerItems));
        smartTabLayout.setViewPager(viewPager);
    }

    /**
     * "校园公告(3)" while there are unread notices, the plain title at 0.
     */
    private void showCount(int tab, String title, int count) {
        ((TextView) smartTabLayout.getTabAt(tab)).setText(count > 0 ? title + "(" + count + ")" : title);
    }

    public void setFirstCount(int count) {
        firstCount = count;
        showCount(0, "校园公告", firstCount);
    }

    public void setSecondCount(int count) {
        secondCount = count;
        showCount(1, "班级通知", secondCount);
    }

    public void decreaseFirstCount() {
        if (firstCount > 0) {
            setFirstCount(firstCount - 1);
        }
    }

    public void decreaseSecondCount() {
        if (secondCount > 0) {
            setSecondCount(secondCount - 1);
        }
    }
}
