/*
 * Binds each school introduction image URL into a cell, loading it through ImageLoader.getImageUrl
 * at size 200 with width 2, radius 4 and the placeholder drawable.
 */
package com.syderio.director.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.director.R;
import com.syderio.director.util.ImageLoader;

import java.util.List;

public class SchoolIntroducDetailAdapter extends BaseQuickAdapter<String, BaseViewHolder> implements LoadMoreModule {

    public SchoolIntroducDetailAdapter(List<String> data) {
        super(R.layout.item_school_introduc_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String url) {

        int radius = 4;
        int width = 2;
        ImageLoader.getInstance().loadImage(getContext(), ImageLoader.getImageUrl(url, 200), width, radius,
                R.drawable.placeholder, true, -5, helper.getView(R.id.image));
    }
}
