/*
 * Binds payment rows, each with a pie chart built from the bean's piedata and texts for name,
 * times and unpaid and paid counts. The chart is fully reconfigured on every bind because holders
 * are recycled across beans.
 */
package com.syderio.director.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.director.R;
import com.syderio.director.model.bean.PayMentManagerAdpaterBean;
import com.github.mikephil.charting.charts.PieChart;

import java.util.List;

public class PaymentManageAdapter extends BaseQuickAdapter<PayMentManagerAdpaterBean, BaseViewHolder> implements LoadMoreModule {

    public PaymentManageAdapter(List<PayMentManagerAdpaterBean> list) {
        super(R.layout.item_payment_manager_at,list);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PayMentManagerAdpaterBean payMentManagerAdpaterBean) {


        // Chart settings are reapplied per bind since a recycled chart may carry state from
        // another bean.
        PieChart pieChart = baseViewHolder.getView(2131363612);

        pieChart.setCenterText("");

        // Slices are shown as percentages of the total rather than raw values.
        pieChart.setUsePercentValues(true);

        pieChart.setHoleRadius(0f); // set hole radius to 0 dp

        pieChart.getDescription().setEnabled(false);  // disable the description text

        pieChart.setTransparentCircleAlpha(0);

        pieChart.getLegend().setEnabled(false);

        // Data is set before invalidate so the redraw uses this bean's values.
        pieChart.setData(payMentManagerAdpaterBean.piedata);

        //mask highlighting value
        pieChart.highlightValues(null);

        pieChart.invalidate();//refresh


        // Counts get label and unit text, e.g. noPayCount 5 shows as "未缴费 5人".
        baseViewHolder.setText(R.id.tv_name, payMentManagerAdpaterBean.name)
                .setText(2131364883, payMentManagerAdpaterBean.showTime)
                .setText(2131364521, payMentManagerAdpaterBean.creatTime)
                .setText(2131364693, "未缴费 "+payMentManagerAdpaterBean.noPayCount+"人")
                .setText(2131364612, "已缴费 "+payMentManagerAdpaterBean.isPaycount+"人");
    }
}
