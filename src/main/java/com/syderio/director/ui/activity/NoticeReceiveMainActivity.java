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
import com.syderio.director.ui.fragment.NoticeReceiveReadFragment;
import com.syderio.director.ui.fragment.NoticeReceiveUnReadFragment;

/**
 * Who has received the notice "msgId": tab 0 those who have not read it (not confirmed it, when
 * the notice asks for a confirmation, "ConfirmType" above 0), tab 1 those who have. The tabs'
 * presenters set the counts shown in the titles.
 */
public class NoticeReceiveMainActivity extends BaseActivity {
    @BindView(R.id.smartTabLayout)
    SmartTabLayout smartTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private String msgId;
    private int confirmType;
    private String firstTitle;
    private String secondTitle;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice_receiver_main;
    }

    @Override
    public void init() {
        msgId = getIntent().getStringExtra("msgId");
        confirmType = getIntent().getIntExtra("ConfirmType", 0);
    }

    @Override
    public void initView() {
        setTitle("接收情况");
        firstTitle = confirmType == 0 ? "未读" : "未确认";
        secondTitle = confirmType == 0 ? "已读" : "已确认";
        FragmentPagerItems pagerItems = new FragmentPagerItems(this);
        pagerItems.add(FragmentPagerItem.of(firstTitle, NoticeReceiveUnReadFragment.class));
        pagerItems.add(FragmentPagerItem.of(secondTitle, NoticeReceiveReadFragment.class));
        viewPager.setAdapter(new FragmentPagerItemAdapter(getSupportFragmentManager(), pagerItems));
        smartTabLayout.setViewPager(viewPager);
    }

    public String getMsgId() {
        return msgId;
    }

    public int getConfirmType() {
        return confirmType;
    }

    public void setFirstCount(int count) {
        ((TextView) smartTabLayout.getTabAt(0)).setText(firstTitle + "(" + count + ")");
    }

    public void setSecondCount(int count) {
        ((TextView) smartTabLayout.getTabAt(1)).setText(secondTitle + "(" + count + ")");
    }
}
