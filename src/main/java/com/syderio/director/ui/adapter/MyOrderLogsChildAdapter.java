/*
 * Shows one charge line per ChargeDetail inside an order log row, with its name and preformatted
 * amount.
 */
package com.syderio.director.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.director.R;
import com.syderio.director.model.bean.ChargeDetail;

public class MyOrderLogsChildAdapter extends BaseQuickAdapter<ChargeDetail, BaseViewHolder> implements LoadMoreModule {

    protected MyOrderLogsChildAdapter() {
        super(R.layout.item_my_order_logs_child, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChargeDetail item) {
        // Only the two texts are set; no click handling.
        helper.setText(2131364345, item.Name)
                .setText(2131364346, item.mAmountString);

    }

}
