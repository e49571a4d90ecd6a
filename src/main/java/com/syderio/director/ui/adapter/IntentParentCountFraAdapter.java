/*
 * Shows one group's totals, each count suffixed with "人", and a collapsible section whose
 * visibility and icon follow item.isOpen.
 */
package com.syderio.director.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.director.R;
import com.syderio.director.model.bean.IntentParentCountFraAdapterBean;

import java.util.List;

public class IntentParentCountFraAdapter extends BaseQuickAdapter<IntentParentCountFraAdapterBean, BaseViewHolder>
        implements LoadMoreModule {

    public IntentParentCountFraAdapter(List<IntentParentCountFraAdapterBean> data) {
        super(R.layout.item_intent_parent_count, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntentParentCountFraAdapterBean item) {
        // Counts are concatenated into strings, so sumCount 12 shows "12人". When isOpen is false
        // the section is gone and the second icon is shown; collapsing or expanding only shows on
        // screen after isOpen changes and the item is rebound.
        helper.setText(R.id.tv_name, item.name)
                .setText(R.id.tv_count, item.sumCount + "人")
                .setText(2131364502, item.parentCount + "人")
                .setText(2131364503, item.teacherCount + "人")
                .setGone(2131363829, !item.isOpen)
                .setImageResource(2131362920, item.isOpen ? 2131231916 : 2131231912);
    }

}
