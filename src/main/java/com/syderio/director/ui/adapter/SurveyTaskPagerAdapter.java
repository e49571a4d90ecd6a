/*
 * Backs a three-tab indicator pager of survey task lists. Every page is the same
 * SurveyTaskMainFragment class, told apart by its tab index and handed the class id and class list
 * given to the constructor. getItem builds a new fragment and argument bundle on each call and
 * keeps no reference, so nothing here caches pages. Tabs are inflated from R.layout.tab_top with
 * widths derived from their measured labels.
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
import com.syderio.director.model.response.GetTeachClassesResponse;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.fragment.SurveyTaskMainFragment;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.viewpager.indicator.IndicatorViewPager;

import java.io.Serializable;
import java.util.List;

/**
 * @description IndicatorViewPager的适配类
 */
public class SurveyTaskPagerAdapter extends IndicatorViewPager.TabPagerAdapter {

    /**
     * Length sets getCount; the tab's index, not its title, is what each page receives.
     */
    private String[] titles = new String[]{"待审核", "全部任务", "未通过"};
    private String classId;
    private Context context;
    private List<GetTeachClassesResponse.TeachClassesData> classes;

    /**
     * classId and classes are stored as given and passed to every page; context must be a
     * BaseActivity for getView's inflater.
     */
    public SurveyTaskPagerAdapter(FragmentManager fragmentManager, BaseActivity context, String classId,
                                  List<GetTeachClassesResponse.TeachClassesData> classes) {
        super(fragmentManager);
        this.context = context;
        this.classId = classId;
        this.classes = classes;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        // A fresh instance per call, so asking twice for the same position yields two different
        // fragments.
        Fragment fragment = new SurveyTaskMainFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("intent_int_index", position);
        bundle.putString("selectClassId", classId);
        // The cast requires classes to be a Serializable List implementation such as ArrayList,
        // otherwise it throws ClassCastException; a null list passes the cast.
        bundle.putSerializable("listClass", (Serializable) classes);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            convertView = ((BaseActivity) context).getLayoutInflater().inflate(R.layout.tab_top, container, false);
        }
        TextView textView = (TextView) convertView;
        textView.setText(titles[position]);
        // Padded with 8 dp, e.g. 100 px of text gives 130 px plus dp2px(8).
        textView.setWidth((int) (measureTextWidth(textView) * 1.3f) + UiUtils.dp2px(8));
        return textView;
    }

    /**
     * r.left + r.width() of the text bounds, cut to an int; 0 for a null view.
     */
    private int measureTextWidth(TextView textView) {
        if (textView == null)
            return 0;
        Rect r = new Rect();
        String text = textView.getText().toString();
        textView.getPaint().getTextBounds(text, 0, text.length(), r);
        float width = r.left + r.width();
        return (int) width;
    }

    @Override
    public int getItemPosition(Object object) {
        return -1;
    }
}
