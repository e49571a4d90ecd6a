/*
 * Lists visitors as rows of name, sex, number, time and head image, with the library's load-more
 * support. convert copies the four text fields straight from the bean and loads the head image.
 */
package com.syderio.director.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.director.R;
import com.syderio.director.model.bean.VisitorInfoAdapterBean;
import com.syderio.director.util.ImageLoader;

import java.util.List;

public class VisitorInfoAdapter extends BaseQuickAdapter<VisitorInfoAdapterBean, BaseViewHolder> implements LoadMoreModule {

    public VisitorInfoAdapter(List<VisitorInfoAdapterBean> data) {
        super(R.layout.item_visitor_info, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VisitorInfoAdapterBean item) {
        helper.setText(R.id.tv_name, item.name)
                .setText(2131364827, item.sex)
                .setText(2131364712, item.number)
                .setText(2131364883, item.time);

        // The head image URL is built from headImg with 0 as getImageUrl's second argument,
        // rounded with the same arguments the staff list uses.
        ImageLoader.getInstance().loadImage(getContext(), ImageLoader.getImageUrl(item.headImg, 0), 2, 8, 2131231215, true, -5, helper.getView(R.id.iv_head));
    }
}
