/*
 * Hosts two tabs over one ViewPager, the promotion fragment first and the graduation fragment
 * second. It reads the student list, class id and class name from the intent in initView and
 * exposes the list and class id through public getters. The selected tab's title is dark and bold
 * and the other is grey and normal. This style is applied once at setup and again on every page
 * selection. The screen has no presenter.
 */
package com.syderio.director.ui.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.model.bean.StudentDetailInfo;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.ui.fragment.StudentGraduationOneFragment;
import com.syderio.director.ui.fragment.StudentGraduationTwoFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.ArrayList;
import java.util.List;

public class StudentGraduationMainActivity extends BaseActivity {

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.smartTab)
    SmartTabLayout smartTabLayout;

    /**
     * Tab views captured in initView. The page listener dereferences them, so they must be set
     * before any page change happens.
     */
    View firstTab;
    View secondTab;

    /**
     * Starts as an empty list. If extras exist but lack "students", getSerializable returns null
     * and replaces this list.
     */
    private List<StudentDetailInfo> students = new ArrayList<>();
    private String classId;
    private String className;

    public List<StudentDetailInfo> getStudents() {
        return students;
    }

    public String getClassId() {
        return classId;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_student_graduation_main;
    }

    /**
     * Returns no presenter; all of this screen's logic lives here and in its fragments.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void afterInitData() {
        // Only selection events are handled; the scroll callbacks are left empty.
        smartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int index) {
                // Index 0 makes the first title #FF333333 and bold and the second #FF999999 and
                // normal; index 1 swaps them. There are only two pages, so the default branch does
                // nothing.
                switch (index) {
                    case 0:
                        ((TextView) firstTab.findViewById(R.id.text_title))
                                .setTextColor(Color.parseColor("#FF333333"));
                        ((TextView) secondTab.findViewById(R.id.text_title))
                                .setTextColor(Color.parseColor("#FF999999"));

                        ((TextView) firstTab.findViewById(R.id.text_title))
                                .setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        ((TextView) secondTab.findViewById(R.id.text_title))
                                .setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        break;
                    case 1:
                        ((TextView) firstTab.findViewById(R.id.text_title))
                                .setTextColor(Color.parseColor("#FF999999"));
                        ((TextView) secondTab.findViewById(R.id.text_title))
                                .setTextColor(Color.parseColor("#FF333333"));

                        ((TextView) firstTab.findViewById(R.id.text_title))
                                .setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        ((TextView) secondTab.findViewById(R.id.text_title))
                                .setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        break;
                    default:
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
        // Without extras every field keeps its default, and className stays null. String
        // concatenation then shows "(null)" in the title.
        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            // An unchecked cast: it relies on the sender having put a List of StudentDetailInfo
            // under "students".
            students = (List<StudentDetailInfo>) bundle.getSerializable("students");
            classId = bundle.getString("classId");
            className = bundle.getString("className");
        }
        setTitle(getString(R.string.graduation_management) + " (" + className + ")");

        // The order of the additions fixes the page indexes 0 and 1 that the listener switches on.
        FragmentPagerItems pages = new FragmentPagerItems(this);
        pages.add(FragmentPagerItem.of(getString(R.string.student_promotion), StudentGraduationOneFragment.class));
        pages.add(FragmentPagerItem.of(getString(R.string.student_graduate), StudentGraduationTwoFragment.class));

        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);

        viewPager.setAdapter(adapter);

        // Tab views are created from the adapter here, so getTabAt can only be called after this
        // line.
        smartTabLayout.setViewPager(viewPager);

        // Each tab view must contain a TextView with id text_title; findViewById returns null
        // otherwise.
        firstTab = smartTabLayout.getTabAt(0);
        secondTab = smartTabLayout.getTabAt(1);

        ((TextView) firstTab.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF333333"));
        ((TextView) secondTab.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF999999"));

        ((TextView) firstTab.findViewById(R.id.text_title)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        ((TextView) secondTab.findViewById(R.id.text_title)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }
}
