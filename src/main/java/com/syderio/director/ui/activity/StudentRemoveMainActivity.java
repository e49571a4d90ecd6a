/*
 * Hosts a two-page pager of student-removal fragments and keeps the tab titles styled so that the
 * selected one is dark and bold and the other is grey and normal. initView reads the students,
 * class id and class name from the intent and sets the title. It then builds the pager adapter,
 * attaches the tabs, caches both tab views and styles them for page 0. afterInitData installs the
 * listener that restyles both tabs on each page selection, and it depends on the tab views cached
 * by initView. No presenter is created; the fragments can read the data through getStudents and
 * getClassId.
 */
package com.syderio.director.ui.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.jpush.client.android.R;

import com.syderio.director.model.bean.StudentDetailInfo;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.fragment.StudentRemoveOneFragment;
import com.syderio.director.ui.fragment.StudentRemoveTwoFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.ArrayList;
import java.util.List;

public class StudentRemoveMainActivity extends BaseActivity {
  @BindView(2131365046)
  SmartTabLayout smartTabLayout;
  @BindView(2131365085)
  ViewPager viewPager;
  /**
   * Cached in initView; the page listener dereferences both views, so they must be set before any
   * page change.
   */
  View firstTab;
  View secondTab;
  /**
   * Starts as an empty list but is replaced by whatever the extras hold under "students", so
   * getStudents may return a different object after initView.
   */
  private List<StudentDetailInfo> students = new ArrayList<>();

  public List<StudentDetailInfo> getStudents() {
    return students;
  }

  public String getClassId() {
    return classId;
  }

  private String classId;
  private String className;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_student_remove_main;
  }

  /**
   * Returns null because this screen has no presenter.
   */
  @Override
  protected BasePresenter createPresenter() {
    return null;
  }

  @Override
  public void afterInitData() {
    // Only onPageSelected does any work; the scroll callbacks are left empty.
    smartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // Position 0 or 1 restyles both tabs so that exactly one is #FF333333 and bold and the
        // other is #FF999999 and normal; any other position changes nothing, in line with the two
        // pages added in initView.
        switch (position) {
          case 0:
            ((TextView) firstTab.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF333333"));
            ((TextView) secondTab.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF999999"));
            ((TextView) firstTab.findViewById(R.id.text_title)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            ((TextView) secondTab.findViewById(R.id.text_title)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            break;
          case 1:
            ((TextView) firstTab.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF999999"));
            ((TextView) secondTab.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF333333"));
            ((TextView) firstTab.findViewById(R.id.text_title)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            ((TextView) secondTab.findViewById(R.id.text_title)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            break;
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
  }

  @Override
  public void initView() {
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      students = (List<StudentDetailInfo>) bundle.getSerializable("students");
      classId = bundle.getString("classId");
      className = bundle.getString("className");
    }
    // The title is the "remove" string followed by the class name in parentheses; a className of
    // "2A" gives "<remove text> (2A)".
    setTitle(getString(com.tencent.qcloud.tuikit.tuigroup.R.string.remove) + " (" + className + ")");
    FragmentPagerItems pages = new FragmentPagerItems(this);
    // Order sets position: StudentRemoveOneFragment is page 0 and StudentRemoveTwoFragment is page
    // 1, matching the listener's cases.
    pages.add(FragmentPagerItem.of(getString(2131887809), StudentRemoveOneFragment.class));
    pages.add(FragmentPagerItem.of(getString(2131887626), StudentRemoveTwoFragment.class));
    FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
    viewPager.setAdapter(adapter);
    smartTabLayout.setViewPager(viewPager);
    // The tab views exist only after setViewPager has built them, so getTabAt must come after it.
    firstTab = smartTabLayout.getTabAt(0);
    secondTab = smartTabLayout.getTabAt(1);
    ((TextView) firstTab.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF333333"));
    ((TextView) secondTab.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF999999"));
    ((TextView) firstTab.findViewById(R.id.text_title)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    ((TextView) secondTab.findViewById(R.id.text_title)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
  }


}
