/*
 * A BaseQuickAdapter over AlbumBean items, built with layout id 0 and null data, whose convert
 * writes nothing to any row.
 */
package com.syderio.director.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.director.model.bean.AlbumBean;

public class SchoolActivityMineRecycleAdapter extends BaseQuickAdapter<AlbumBean, BaseViewHolder> {

    protected SchoolActivityMineRecycleAdapter() {
        super(0, null);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AlbumBean albumBean) {

    }
}
