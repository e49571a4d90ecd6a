/*
 * Shows bullet chat messages in a quick-adapter list, one row per bean with the sender name and
 * message text.
 */
package com.syderio.director.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.director.model.bean.DanmuFraAdapterBean;
import com.tencent.qcloud.tuicore.R;

import java.util.List;

public class DanmuFraAdapter extends BaseQuickAdapter<DanmuFraAdapterBean, BaseViewHolder> {
    public DanmuFraAdapter(List<DanmuFraAdapterBean> data) {
        super(R.layout.common_danmu_fra_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DanmuFraAdapterBean item) {
        // The name is followed by a full-width colon, and both setText calls chain on the same
        // holder.
        helper.setText(R.id.tv_name,item.name+"：")
                .setText(R.id.tv_content,item.content);
    }
}
