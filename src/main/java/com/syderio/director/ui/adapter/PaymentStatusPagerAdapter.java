/*
 * Shows a payment's students in two tabs, paid and unpaid. Each tab is a
 * PaymentManageStudentFragment that receives the payment id and a PMSF value of 1 or 2. The tab
 * labels carry the two counts given to the constructor. The fragments are created together on
 * first use through getFragments, and boldFlags chooses which header is drawn bold.
 */
package com.syderio.director.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.fragment.PaymentManageStudentFragment;
import com.syderio.director.widget.viewpager.indicator.IndicatorViewPager;

import java.util.ArrayList;

public class PaymentStatusPagerAdapter extends IndicatorViewPager.TabPagerAdapter {

    private String[] titles;

    public PaymentManageStudentFragment paidFragment;
    public PaymentManageStudentFragment unpaidFragment;
    private Context context;
    /**
     * Copied into both fragments' arguments under the key id.
     */
    private final String paymentId;

    public ArrayList<PaymentManageStudentFragment> fragments;

    public PaymentStatusPagerAdapter(FragmentManager fragmentManager, BaseActivity activity, int pCount, int uCount, String id) {
        super(fragmentManager);
        paymentId = id;
        context = activity;
        // The counts are baked into the labels once. For example, pCount 12 and uCount 3 give
        // labels ending in （12） and （3）, and these do not change unless a new adapter is built.
        titles = new String[]{"已缴费（" + pCount + "）", "未缴费（" + uCount + "）"};
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_UNCHANGED;
    }

    @Override
    public Fragment getItem(int position) {
        // The first page request builds both fragments at once, so position 1 is ready before it
        // is shown.
        return getFragments().get(position);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            convertView = ((BaseActivity) context).getLayoutInflater().inflate(R.layout.tab_pager_item_2, container,
                    false);
        }
        TextView textView = (TextView) convertView;
        textView.setText(titles[position]);
        // Scaled by 1.31 with no padding: a 120 px label becomes 157 px.
        int width = (int) (measureTextWidth(textView) * 1.31f);
        textView.setWidth(width);


        if (boldFlags[position]) {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }


        return convertView;
    }

    private int measureTextWidth(TextView mTextView) {
        if (mTextView == null)
            return 0;

        Rect bounds = new Rect();
        String text = mTextView.getText().toString();
        Paint paint = mTextView.getPaint();
        paint.getTextBounds(text, 0, text.length(), bounds);
        int width = bounds.left + bounds.width();

        return width;
    }

    public ArrayList<PaymentManageStudentFragment> getFragments() {
        // Paid is list index 0 with PMSF 1, and unpaid is index 1 with PMSF 2, matching the order
        // of titles.
        if (fragments == null) {
            fragments = new ArrayList<>();
            paidFragment = new PaymentManageStudentFragment();

            Bundle classBundle = new Bundle();
            classBundle.putInt("PMSF", 1);
            classBundle.putString("id",paymentId);
            paidFragment.setArguments(classBundle);

            unpaidFragment = new PaymentManageStudentFragment();

            Bundle teacherBundle = new Bundle();
            teacherBundle.putInt("PMSF", 2);
            teacherBundle.putString("id",paymentId);
            unpaidFragment.setArguments(teacherBundle);

            fragments.add(paidFragment);
            fragments.add(unpaidFragment);

        }
        return fragments;
    }

    /**
     * Indexed by tab position in getView, so it needs one entry per title.
     */
    public Boolean[] boldFlags = {true, false};

}
