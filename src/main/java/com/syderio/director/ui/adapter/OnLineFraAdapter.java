/*
 * Binds OnLineAdapterBean rows with name, optional time, background, time color chosen by index
 * and a rounded avatar; LoadMoreModule gives the library's paging support.
 */
package com.syderio.director.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.director.model.bean.OnLineAdapterBean;
import com.syderio.director.util.ImageLoader;
import com.tencent.qcloud.tuicore.R;

import java.util.List;

public class OnLineFraAdapter extends BaseQuickAdapter<OnLineAdapterBean, BaseViewHolder> implements LoadMoreModule {

    public OnLineFraAdapter(List<OnLineAdapterBean> list) {
        super(R.layout.item_online_fra,list);
    }
    @Override
    protected void convert(BaseViewHolder baseViewHolder, OnLineAdapterBean onLineAdapterBean) {
        // An empty time hides the time view; bg 0 falls back to the white color resource; index
        // above 2 picks the first text color, while 0 to 2 pick the second, so index 3 gets the
        // first.
        baseViewHolder.setText(R.id.tv_name, onLineAdapterBean.name)
                .setText(2131364883, onLineAdapterBean.time)
                .setGone(2131364883,TextUtils.isEmpty(onLineAdapterBean.time))
                .setBackgroundResource(2131363846, onLineAdapterBean.bg == 0 ? R.color.white : onLineAdapterBean.bg)
                .setTextColorRes(2131364883, onLineAdapterBean.index > 2 ? 2131100019 : 2131100204);


         // The avatar URL is requested at size 300 from headPath.
         ImageLoader.getInstance().loadImage(getContext(),ImageLoader.getImageUrl(onLineAdapterBean.headPath,300),2, 8,2131231215,true,-5,baseViewHolder.getView(R.id.iv_head));
    }
}
