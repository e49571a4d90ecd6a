/*
 * Binds order log rows from MyOrderLogsAdapterBean, whose display fields arrive already formatted
 * (status name and background, icon, money, times, numbers). convert sets all the texts in one
 * chain. It then uses isPayOrder, isVideo, isOpen and status to show or hide detail sections,
 * attaches item.child as a nested list, and fills the student block when one exists. Because
 * convert reads isOpen each time, changing that flag on the bean only shows once the row is bound
 * again.
 */
package com.syderio.director.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.director.R;
import com.syderio.director.model.bean.MyOrderLogsAdapterBean;
import com.syderio.director.util.ImageLoader;

public class MyOrderLogsAtAdapter extends BaseQuickAdapter<MyOrderLogsAdapterBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Protected, so only code in this package or a subclass can create it. It starts with no data.
     */
    protected MyOrderLogsAtAdapter() {
        super(R.layout.item_my_order_logs, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyOrderLogsAdapterBean item) {

        // Two ids are hidden on every row. The view gated on ApplyRefundId appears only for video
        // orders with a non-empty refund id. The one gated on child appears only for pay orders
        // that have a child adapter.
        helper.setText(R.id.tv_status, item.statusName)
                .setBackgroundResource(R.id.tv_status, item.statusBackground)
                .setGone(2131363901, true)
                .setGone(2131363820, item.Student == null)
                .setGone(2131362968, !(item.isVideo && !TextUtils.isEmpty(item.ApplyRefundId)))
                .setImageResource(2131363042, item.typeIcon)
                .setText(R.id.tv_name, item.typeName)
                .setText(2131364897, item.timeSpan)
                .setText(2131364653, item.money)
                .setText(2131364654, item.moneyType)
                .setGone(2131363816, !item.isPayOrder || item.child == null)
                .setText(2131364669, item.name)
                .setText(2131364670, item.name)
                .setText(2131364546, item.paymentNumber)
                .setText(2131364778, item.refundTime)
                .setText(2131364777, item.refundNumber)
                .setText(2131364721, item.refundOrderAmount)
                .setText(2131364722, item.orderNumber)
                .setText(2131364735, item.payerName)
                .setText(2131364737, item.paymentMethod)
                .setText(2131364736, item.paymentTime)
                .setText(2131364639, item.merchantName)
                .setText(2131364640, item.merchantAccountNo)
                .setGone(2131363257, true)
                .setText(2131364718, item.isOpen ? "收起详情" : "展开详情");
        // An open row rotates the arrow 180 degrees and shows "收起详情". A closed row resets it to 0
        // and shows "展开详情".
        helper.getView(2131362982).setRotation(item.isOpen ? 180f : 0f);

        // Traced: a closed pay order hides every view gated on !isOpen, leaving only the isVideo
        // pair to toggle. An open refund order with status 2 shows the extra view gated on status,
        // which is hidden for any other status or for pay orders.
        helper.setGone(2131365011, !item.isPayOrder || !item.isOpen)
                .setGone(2131363860, !item.isVideo)
                .setGone(2131363861, item.isVideo)
                .setGone(2131363885, item.isPayOrder || !item.isOpen)
                .setGone(2131363884, item.isPayOrder || item.status != 2 || !item.isOpen)
                .setGone(2131363865, item.isPayOrder || !item.isOpen)
                .setGone(2131363832, !item.isOpen)
                .setGone(2131363866, item.isVideo || !item.isOpen)
                .setGone(2131363869, !item.isOpen)
                .setGone(2131363871, !item.isOpen)
                .setGone(2131363870, !item.isPayOrder || !item.isOpen)
                .setGone(2131363851, !item.isOpen)
                .setGone(2131363852, !item.isOpen);


        // The nested list gets a new LinearLayoutManager and the bean's own adapter on each bind,
        // because this holder may have shown a different order before.
        if (item.child != null) {
            RecyclerView childRecyclerView = helper.getView(2131363965);
            childRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            childRecyclerView.setAdapter(item.child);
        }

        // These texts are written only when Student exists. Otherwise the container gated on
        // Student is hidden, so old text from a recycled row stays out of view. The combined label
        // reads "Name(ClassName)".
        if (item.Student != null) {
            helper.setText(2131364847, item.Student.Name)
                    .setText(2131364474, item.Student.ClassName)
                    .setText(2131364477, item.Student.Name + "(" + item.Student.ClassName + ")");
            ImageLoader.getInstance().loadImage(getContext(), ImageLoader.getImageUrl(item.Student.HeadImgPath, 0), 1, 0, 30, 2131231209, (ImageView) helper.getView(2131363024));
        }
    }
}
