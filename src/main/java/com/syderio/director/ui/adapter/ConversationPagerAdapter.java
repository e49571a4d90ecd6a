/*
 * Backs a two-tab indicator pager pairing a conversation list page with a contacts page. getItem
 * indexes the list that getFragments fills once, in title order, and the same instances stay
 * reachable through chatFragment and contactFragment. getView styles each tab from two public
 * per-tab arrays: selectedDrawableFlags attaches an icon on each side of the label and boldFlags
 * picks the typeface, so callers update those entries and then call refreshTabs.
 */
package com.syderio.director.ui.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.fragment.ChatGroupAllFragment;
import com.tencent.qcloud.tuikit.tuiconversation.classicui.page.TUIConversationFragment;
import com.syderio.director.widget.viewpager.indicator.IndicatorViewPager;

import java.util.ArrayList;

/**
 * @description IndicatorViewPager的适配类
 */
public class ConversationPagerAdapter extends IndicatorViewPager.TabPagerAdapter {

    /**
     * Tab count and order; both flag arrays must hold one entry per title.
     */
    private String[] titles = new String[]{"消息列表", "联系人列表"};
    /**
     * Per tab: true shows contactIcon on the left and unreadIcon on the right.
     */
    public Boolean[] selectedDrawableFlags = new Boolean[]{false, false};
    /**
     * Per tab: true makes the label bold; tab 0 starts bold.
     */
    public Boolean[] boldFlags = new Boolean[]{true, false};
    private Context context;
    public ArrayList<Fragment> fragments;
    private Drawable unreadIcon;
    private Drawable contactIcon;

    public TUIConversationFragment chatFragment;
    public ChatGroupAllFragment contactFragment;

    public ConversationPagerAdapter(FragmentManager fragmentManager, BaseActivity context) {
        super(fragmentManager);
        this.context = context;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        return getFragments().get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            convertView = ((BaseActivity) context).getLayoutInflater().inflate(R.layout.tab_top, container, false);
        }
        TextView textView = (TextView) convertView;
        textView.setText(titles[position]);
        // Sized from the label text only, times 1.31, e.g. 200 px of text gives 262 px.
        textView.setWidth((int) (measureTextWidth(textView) * 1.31f));

        // Icons are loaded on first use and shared by both tabs; setCompoundDrawables uses each
        // drawable's existing bounds, so bounds are fixed here to the minimum width and height.
        if (unreadIcon == null) {
            unreadIcon = context.getResources().getDrawable(R.drawable.unread_multi_icon);
            unreadIcon.setBounds(0, 0, unreadIcon.getMinimumWidth(), unreadIcon.getMinimumHeight());
        }
        if (contactIcon == null) {
            contactIcon = context.getResources().getDrawable(R.drawable.contact_add_icon);
            contactIcon.setBounds(0, 0, contactIcon.getMinimumWidth(), contactIcon.getMinimumHeight());
        }
        if (selectedDrawableFlags[position]) {
            textView.setCompoundDrawables(contactIcon, null, unreadIcon, null);
        } else {
            // Removes both icons from a view that already had them.
            textView.setCompoundDrawables(null, null, null, null);
        }

        if (boldFlags[position]) {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        return textView;
    }

    private int measureTextWidth(TextView textView) {
        if (textView == null)
            return 0;
        Rect r = new Rect();
        String text = textView.getText().toString();
        textView.getPaint().getTextBounds(text, 0, text.length(), r);
        float width = r.left + r.width();
        return (int) width;
    }

    /**
     * Rebuilds the tabs from the current flags.
     */
    public void refreshTabs() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // -1 for every page object.
        return -1;
    }

    /**
     * Creates both pages on the first call and returns the same list afterwards; chatFragment and
     * contactFragment stay null until then.
     */
    public ArrayList<Fragment> getFragments() {
        if (fragments == null) {
            fragments = new ArrayList<>();

            chatFragment = new TUIConversationFragment();
            contactFragment = new ChatGroupAllFragment();

            // Adding order fixes which page sits under which title.
            fragments.add(chatFragment);
            fragments.add(contactFragment);
        }
        return fragments;
    }
}
