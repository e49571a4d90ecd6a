/*
 * Binds one intended-parent record to a row showing name, sub-name, source, time and a status
 * label whose text colour comes from the bean.
 */
package com.syderio.director.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.director.R;
import com.syderio.director.model.bean.IntentParentAdapterBean;

import java.util.List;

public class IntentParentAdapter extends BaseQuickAdapter<IntentParentAdapterBean, BaseViewHolder>
        implements LoadMoreModule {

    public IntentParentAdapter(List<IntentParentAdapterBean> data) {
        super(R.layout.item_intent_parent, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntentParentAdapterBean item) {
        // setTextColorRes treats item.colore as a colour resource id, not an ARGB value, so the
        // bean must hold an R.color id.
        helper.setText(R.id.tv_name, item.name)
                .setText(2131364849, item.subname)
                .setText(2131364834, item.soure)
                .setText(2131364883, item.time)
                .setText(R.id.tv_status, item.statu)
                .setTextColorRes(R.id.tv_status, item.colore);
    }

}
