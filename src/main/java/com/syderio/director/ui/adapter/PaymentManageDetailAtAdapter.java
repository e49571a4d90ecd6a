/*
 * Renders one line of a payment detail list per bean, pairing an item name with a preformatted
 * amount string and greying both when the bean is marked as a cost.
 */
package com.syderio.director.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.director.R;
import com.syderio.director.model.bean.PaymentManageDetailAtAdapterBean;

import java.util.List;

public class PaymentManageDetailAtAdapter extends BaseQuickAdapter<PaymentManageDetailAtAdapterBean, BaseViewHolder> implements LoadMoreModule {
    public PaymentManageDetailAtAdapter (List<PaymentManageDetailAtAdapterBean> data) {
        super(R.layout.item_payment_manage_detail_at, data);
    }

    @Override
    protected void convert (BaseViewHolder helper, PaymentManageDetailAtAdapterBean item) {
        // Both colour choices resolve the same way: mIsCost picks the hint colour for name and
        // amount, otherwise black, so the two texts always share one colour.
        helper.setText(R.id.item_name, item.ItemName)
                .setText(R.id.item_money, item.mAmountString)
                .setTextColorRes(R.id.item_name, item.mIsCost? R.color.hint: R.color.black)
                .setTextColorRes(R.id.item_money, !item.mIsCost? R.color.black: R.color.hint);
    }
}
