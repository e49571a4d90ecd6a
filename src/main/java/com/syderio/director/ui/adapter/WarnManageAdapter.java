/*
 * Renders warning entries as either blacklist or alarm rows. isBlack picks the badge text, "黑名单"
 * or "报警", and the badge and dot colors. It also picks the badge image, the background, the shadow
 * color, and which connector line is hidden. The up and down arrows are hidden on the first and
 * last rows, judged by position in getData().
 */
package com.syderio.director.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.director.model.bean.WarnManageAdapterBean;
import com.syderio.director.util.ImageLoader;
import com.lihang.ShadowLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.qcloud.tuicore.R;

import java.util.List;

public class WarnManageAdapter extends BaseQuickAdapter<WarnManageAdapterBean, BaseViewHolder> implements LoadMoreModule {

    public WarnManageAdapter(List<WarnManageAdapterBean> data) {
        super(R.layout.item_warn_manager, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WarnManageAdapterBean item) {
        // Every styled view is set on both branches, so a recycled row never keeps the other
        // kind's look.
        helper.setText(R.id.tv_name, item.name)
                .setText(R.id.tv_content, item.content)
                .setText(R.id.tv_position, item.position)
                .setText(R.id.tv_badge, item.isBlack ? "黑名单" : "报警")
                .setTextColorRes(R.id.tv_badge, item.isBlack ? 2131100562 : 2131099716)
                .setText(R.id.tv_location, item.device)
                .setText(R.id.tv_time, item.time)
                .setImageResource(R.id.img_badge, item.isBlack ? 2131232754 : 2131232755)
                .setBackgroundResource(2131365004, item.isBlack ? 2131100562 : 2131099716)
                .setGone(R.id.line_top, !item.isBlack)
                .setGone(R.id.line_bottom, item.isBlack)
                .setGone(R.id.iv_up, getItemPosition(item) == 0)
                .setGone(R.id.iv_down, getItemPosition(item) == getData().size() - 1);

        ImageLoader.getInstance().loadImage(getContext(), ImageLoader.getImageUrl(item.headImg, 0), 1, 0, 2131231215, true, -5, helper.getView(R.id.iv_avatar));

        RoundedImageView imgDot = helper.getView(R.id.img_dot);
        imgDot.setImageResource(!item.isBlack ? 2131099716 : 2131100562);

        ShadowLayout shadowLayout = helper.getView(R.id.shadow_layout);
        // The color resource is resolved to a color value before it is handed to the shadow
        // layout.
        shadowLayout.setLayoutBackground(getContext().getResources().getColor(item.isBlack ? 2131100361 : 2131100347));
    }
}
