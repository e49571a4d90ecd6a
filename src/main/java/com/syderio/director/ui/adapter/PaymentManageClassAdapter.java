/*
 * Binds each class payment summary bean to one row of the per-class payment list. The row shows
 * the class name, the total count in brackets, and the unpaid and paid head counts; the load-more
 * module lets the list page in further data.
 */
package com.syderio.director.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.director.R;
import com.syderio.director.model.bean.PaymentManageClassAdapterBena;

import java.util.List;

public class PaymentManageClassAdapter extends BaseQuickAdapter<PaymentManageClassAdapterBena, BaseViewHolder> implements LoadMoreModule {
    public PaymentManageClassAdapter (List<PaymentManageClassAdapterBena> data) {
        super(R.layout.item_item_payment_per_class, data);
    }

    @Override
    protected void convert (BaseViewHolder helper, PaymentManageClassAdapterBena item) {
        // The reminder extra view is gone whenever isComplete is false, so it appears only for
        // complete classes. For example, sumCount 30 renders as "(30）", with the full-width
        // closing bracket exactly as written.
        helper.setText(R.id.tv_name, item.name)
                .setText(R.id.item_payment_class_number, "(" +
                        item.sumCount + "）")
                .setText(R.id.item_payment_no_pay, "未缴费 " +
                        item.noPayCount + "人")
                .setText(R.id.item_payment_is_paid,  "已缴费 " +
                        item.isPaycount + "人")
                .setGone(R.id.item_payment_remind_extra, !item.isComplete);
    }
}
