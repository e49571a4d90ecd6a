/*
 * Binds each image URL string into one cell, loading it via ImageLoader.getImageUrl at size 350
 * with width 2, radius 4 and a fixed placeholder. The layout and view ids are taken from
 * com.yalantis.ucrop.R.
 */
package com.syderio.director.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.director.util.ImageLoader;
import com.yalantis.ucrop.R;

import java.util.List;

public class SchoolInspectionDetailAdapter extends BaseQuickAdapter<String, BaseViewHolder> implements LoadMoreModule {

    public SchoolInspectionDetailAdapter(List<String> data) {
        super(R.layout.item_school_inspection_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        int radius = 4;
        int width = 2;
        ImageLoader.getInstance().loadImage(getContext(), ImageLoader.getImageUrl(item, 350), width, radius,
                2131231219, true, -5, helper.getView(R.id.image));
    }
}
