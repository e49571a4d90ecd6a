/*
 * Shows today's teacher arrival status on two swipeable tabs, reached and not reached, each backed
 * by its own fragment. initView builds the pager and styles the first tab as selected. The page
 * listener set in afterInitData restyles both tabs on each change and shows the count line only on
 * the second tab. The counts are stored in the activity: setUnreachedCount records the not-reached
 * figure, and refreshCount writes the figure for the current page into tv_count through
 * setCountText.
 */
package com.syderio.director.ui.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.syderio.director.presenter.TeacherInOutStatusPresenter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.fragment.TeacherInOutReachedFragment;
import com.syderio.director.ui.fragment.TeacherInOutUnReachedFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.yalantis.ucrop.R;

public class TeacherInOutStatusMainActivity extends BaseActivity {
  @BindView(R.id.smartTabLayout)
  SmartTabLayout smartTabLayout;
  @BindView(R.id.viewPager)
  ViewPager viewPager;
  @BindView(R.id.tv_count)
  TextView tv_count;
  @BindView(R.id.image)
  AppCompatImageView imageView;
  @BindView(R.id.tv_name)
  TextView textView;

  /**
   * These are the counts shown in tv_count: reachedCount for page 0 and unreachedCount for page 1.
   */
  private int reachedCount;
  private int unreachedCount;

  public void setCountText(int count) {
    // For example, a count of 5 renders as 5人.
    tv_count.setText(count + "人");
  }

  /**
   * This only stores the value; the label changes when refreshCount runs or page 1 is selected.
   */
  public void setUnreachedCount(int unreachedCount){
    this.unreachedCount = unreachedCount;
  }

  public void refreshCount() {
    // Page index 0 is the reached tab, following the order in which initView adds the items.
    if (viewPager.getCurrentItem() == 0) {
      setCountText(reachedCount);
    } else {
      setCountText(unreachedCount);
    }
  }

  @Override
  public void afterInitData() {
    smartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        if (position == 0) {
          // On the reached tab the count, image and name views are hidden, though refreshCount
          // still writes the reached figure into the hidden label.
          tv_count.setVisibility(View.GONE);
          imageView.setVisibility(View.GONE);
          textView.setVisibility(View.GONE);
          ((TextView) smartTabLayout.getTabAt(0)).setTextColor(Color.parseColor("#FF333333"));
          ((TextView) smartTabLayout.getTabAt(1)).setTextColor(Color.parseColor("#FF999999"));
          ((TextView) smartTabLayout.getTabAt(0)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
          ((TextView) smartTabLayout.getTabAt(1)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
          ((TextView) smartTabLayout.getTabAt(0)).setTextSize(16);
          ((TextView) smartTabLayout.getTabAt(1)).setTextSize(14);
        } else if (position == 1) {
          tv_count.setVisibility(View.VISIBLE);
          imageView.setVisibility(View.VISIBLE);
          textView.setVisibility(View.VISIBLE);
          // Selecting page 1 shows the stored unreachedCount at once, without waiting for
          // refreshCount.
          setCountText(unreachedCount);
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
    setTitle(getString(R.string.teacher_in_and_out_today_status));
    FragmentPagerItems pagerItems = new FragmentPagerItems(this);
    // The order in which the tabs are added fixes the page indices: 0 for reached, 1 for not
    // reached.
    pagerItems.add(FragmentPagerItem.of(getString(R.string.reached), TeacherInOutReachedFragment.class));
    pagerItems.add(FragmentPagerItem.of(getString(R.string.un_reached), TeacherInOutUnReachedFragment.class));
    FragmentPagerItemAdapter pageAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pagerItems);
    viewPager.setAdapter(pageAdapter);
    // The tabs exist only after setViewPager, so the styling below must follow it. The casts
    // assume each tab view is a TextView; any other tab layout would throw ClassCastException.
    // onPageSelected does not fire for the page shown first, so tab 0's selected styling is
    // applied here.
    smartTabLayout.setViewPager(viewPager);
    ((TextView) smartTabLayout.getTabAt(0)).setTextColor(Color.parseColor("#FF333333"));
    ((TextView) smartTabLayout.getTabAt(1)).setTextColor(Color.parseColor("#FF999999"));
    ((TextView) smartTabLayout.getTabAt(0)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    ((TextView) smartTabLayout.getTabAt(1)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    ((TextView) smartTabLayout.getTabAt(0)).setTextSize(16);
    ((TextView) smartTabLayout.getTabAt(1)).setTextSize(14);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_teacher_sign_in_and_out_status;
  }

  @Override
  protected TeacherInOutStatusPresenter createPresenter() {
    return new TeacherInOutStatusPresenter(this);
  }

}
