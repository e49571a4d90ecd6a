/*
 * Turns a list of NameIdBean entries into a variable-length set of indicator tabs. The constructor
 * does all the setup: it copies each bean's Name into names for the labels and builds one
 * InformationTypeFragment per bean carrying that bean's ID under the "id" argument, so names,
 * nameIds and fragments share the same indexing. getView creates plain centered TextViews in code
 * rather than inflating a layout, and caches each label's computed width by name in widthCache.
 */
package com.syderio.director.ui.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.syderio.director.model.bean.NameIdBean;
import com.syderio.director.ui.fragment.InformationTypeFragment;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.viewpager.indicator.IndicatorViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description IndicatorViewPager的适配类
 */
public class InformationTypePagerAdapter extends IndicatorViewPager.TabPagerAdapter {

    public List<String> names;
    public List<NameIdBean> nameIds;
    public List<InformationTypeFragment> fragments;
    public Map<String, Integer> widthCache;

    private Context context;

    /**
     * idBeans must not be null, as the loop dereferences it; an empty list gives zero tabs and
     * zero fragments.
     */
    public InformationTypePagerAdapter(FragmentManager fragmentManager, Context context, List<NameIdBean> idBeans) {
        super(fragmentManager);
        this.context = context;

        // Keeps the caller's list itself; names and fragments are built from its contents now and
        // do not follow later changes to it.
        nameIds = idBeans;

        names = new ArrayList<>();
        for (NameIdBean idBean : nameIds) {
            names.add(idBean.Name);
        }

        fragments = new ArrayList<>();
        // Index i pairs names, nameIds and fragments, which getItem and getView rely on.
        for (int i = 0; i < names.size(); i++) {
            Fragment fragment = new InformationTypeFragment();
            Bundle bundle = new Bundle();
            bundle.putString("id", nameIds.get(i).ID);
            fragment.setArguments(bundle);
            fragments.add((InformationTypeFragment) fragment);
        }

        widthCache = new HashMap<String, Integer>();
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            // Built in code with MATCH_PARENT size and centered text; a view passed back in is
            // reused instead.
            TextView textView = new TextView(context);
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            textView.setGravity(Gravity.CENTER);
            convertView = textView;
        }
        TextView textView = (TextView) convertView;
        textView.setText(names.get(position));

        // Width is computed once per distinct label; two tabs with the same name share one cache
        // entry and so one width.
        if (!widthCache.containsKey(names.get(position))) {
            widthCache.put(names.get(position), measureTextWidth(textView));
        }
        textView.setWidth(widthCache.get(names.get(position)));
        return textView;
    }

    /**
     * Unlike the other tab adapters here, scaling and padding are applied inside this method: text
     * extent * 1.3 + dp2px(7) is truncated only at the end, e.g. 100 px of text gives 130 plus
     * dp2px(7).
     */
    private int measureTextWidth(TextView textView) {
        if (textView == null)
            return 0;
        Rect r = new Rect();
        String text = textView.getText().toString();
        textView.getPaint().getTextBounds(text, 0, text.length(), r);
        float width = r.left + r.width();
        return (int) (width * 1.3 + UiUtils.dp2px(7));
    }
}
