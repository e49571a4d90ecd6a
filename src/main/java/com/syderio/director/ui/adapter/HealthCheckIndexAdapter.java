/*
 * Draws a fixed strip of five rows in which only the middle entry is non-empty, and only that
 * entry shows its marker view. Every row's sizing view is forced to the width given to the
 * constructor.
 */
package com.syderio.director.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.syderio.director.R;
import java.util.Arrays;

public class HealthCheckIndexAdapter extends BaseQuickAdapter<String, BaseViewHolder>
        implements LoadMoreModule {


    /**
     * Written into LayoutParams.width on each bind, which Android reads in pixels.
     */
    private int itemWidth;

    public HealthCheckIndexAdapter(int wdith) {
        // The list is fixed at five entries; only index 2 is non-empty.
        super(R.layout.item_health_check_index, Arrays.asList("", "", "1", "", ""));
        itemWidth = wdith;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setVisible(2131362957, !TextUtils.isEmpty(item));

        View tempView = helper.getView(2131363281);

        // Reuses the params the view got from inflation, so they must already exist;
        // setLayoutParams is called again so that the new width takes effect in layout.
        ViewGroup.LayoutParams layoutParams = tempView.getLayoutParams();
        layoutParams.width = itemWidth;
        tempView.setLayoutParams(layoutParams);
    }

}
