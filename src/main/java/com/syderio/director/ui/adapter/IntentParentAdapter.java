package com.syderio.director.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.director.model.bean.IntentParentAdapterBean;

import java.util.List;

public class IntentParentAdapter extends BaseQuickAdapter<IntentParentAdapterBean, BaseViewHolder>
        implements LoadMoreModule {

    public IntentParentAdapter(List<IntentParentAdapterBean> data) {
        super(2131559086, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntentParentAdapterBean item) {
        // colore is a colour resource id for setTextColorRes, not a colour value. It tints only
        // the statu text.
        helper.setText(2131364668, item.name)
                .setText(2131364849, item.subname)
                .setText(2131364834, item.soure)
                .setText(2131364883, item.time)
                .setText(2131364839, item.statu)
                .setTextColorRes(2131364839, item.colore);
    }

}
