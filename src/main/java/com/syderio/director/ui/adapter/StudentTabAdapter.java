/*
 * Supplies the two pages and tab headers of a student detail screen shown in an indicator view
 * pager. The constructor keeps the student id, name and face type, and getItem packs them into a
 * new fragment's arguments on every call. Position 0 gets a StudentParentFragment with all three
 * values, and any other position gets a StudentHealthFragment with only the id. Each tab header is
 * the inflated tab_top_navigator_focus TextView, filled with the title at the same position and
 * widened to fit it.
 */
package com.syderio.director.ui.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.fragment.StudentHealthFragment;
import com.syderio.director.ui.fragment.StudentParentFragment;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.viewpager.indicator.IndicatorViewPager;

public class StudentTabAdapter extends IndicatorViewPager.TabPagerAdapter {
    private Context context;
    private String studentId;
    private String studentName;
    private String[] titles = new String[]{"家长", "学生健康"};
    /**
     * Passed to the parent page under the key "ParentFaceType"; the health page never receives it.
     */
    private int faceType;

    public StudentTabAdapter(FragmentManager fragmentManager, BaseActivity baseActivity, String studentId, String studentName, int faceType) {
        super(fragmentManager);
        this.context = baseActivity;
        this.studentId = studentId;
        this.studentName = studentName;
        this.faceType = faceType;
    }

    /**
     * Gives the reach of the text's glyph bounds from the view's origin (bounds width plus left
     * offset), or 0 for a null view.
     */
    private int measureTextWidth(TextView textView) {
        if (textView == null) {
            return 0;
        }
        Rect rect = new Rect();
        String charSequence = textView.getText().toString();
        textView.getPaint().getTextBounds(charSequence, 0, charSequence.length(), rect);
        return rect.width() + rect.left;
    }

    @Override
    public int getCount() {
        return this.titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        // Nothing is cached: each call builds a new fragment, so two calls for the same position
        // give two separate instances.
        if (position == 0) {
            StudentParentFragment studentParentFragment = new StudentParentFragment();
            Bundle bundle = new Bundle();
            bundle.putString("id", this.studentId);
            bundle.putString("studentName", this.studentName);
            bundle.putInt("ParentFaceType", this.faceType);
            studentParentFragment.setArguments(bundle);
            return studentParentFragment;
        }
        StudentHealthFragment studentHealthFragment = new StudentHealthFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", this.studentId);
        studentHealthFragment.setArguments(bundle);
        return studentHealthFragment;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = ((BaseActivity) this.context).getLayoutInflater().inflate(R.layout.tab_top_navigator_focus, viewGroup, false);
        }
        ((TextView) view).setText(this.titles[position]);
        float measureTextWidth = (float) measureTextWidth((TextView) view);
        ((TextView) view).setWidth(((int) (measureTextWidth * 1.3f)) + UiUtils.dp2px(8));
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        return -1;
    }
}
