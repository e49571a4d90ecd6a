/*
 * Shows one class per row with its counts of normal, abnormal and not-checked results next to the
 * class name.
 */
package com.syderio.director.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.director.R;
import com.syderio.director.model.bean.HealthCountData;

import java.util.List;

public class HealthCheckForSchoolAdapter extends BaseQuickAdapter<HealthCountData, BaseViewHolder>
        implements LoadMoreModule {


    public HealthCheckForSchoolAdapter(List<HealthCountData> data) {
        super(R.layout.item_health_check_for_school, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HealthCountData item) {

        // Counts go through String.valueOf so they are set as text; the int overload of setText
        // would read them as string resource ids.
        helper.setText(2131364502, String.valueOf(item.Normal))
                .setText(2131364503, String.valueOf(item.Abnormal))
                .setText(2131364504, String.valueOf(item.NotChecked))
                .setText(2131364474, item.ClassName);
    }

}
