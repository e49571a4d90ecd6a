/*
 * Binds one ranking entry per row of item_rank_history_detail, showing its position, name, score,
 * optional class name and avatar. The first three positions replace the number text with a gold,
 * silver or copper medal background, and every other position shows the number and hides the
 * medal. rankType, set in the constructor or through setRankType, only picks the avatar
 * placeholder drawable. setRankType does not refresh rows that are already bound.
 */
package com.syderio.director.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.director.R;
import com.syderio.director.model.bean.RankDetailBean;
import com.syderio.director.util.ImageLoader;

import java.util.List;

public class RankHistoryDetailRecycleViewAdapter extends BaseQuickAdapter<RankDetailBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * 排行榜类型
     */
    private int rankType;

    public RankHistoryDetailRecycleViewAdapter(List<RankDetailBean> data, int rankType) {
        super(R.layout.item_rank_history_detail, data);
        this.rankType = rankType;
    }

    @Override
    protected void convert(BaseViewHolder helper, RankDetailBean item) {
        if (item == null) {
            return;
        }

        // tv_number is filled even for the top three and is hidden further down. The class-name
        // view is gone when ClassName is null or empty, so rows without a class collapse that
        // line. The score reads as " x " plus the value, e.g. Score 12 gives " x 12".
        helper.setText(R.id.tv_number, item.OrderIndex + "")
                .setText(R.id.tv_name, item.Name)
                .setText(R.id.tv_value, " x " + item.Score)
                .setText(R.id.tv_class_name, item.ClassName).setGone(R.id.tv_class_name, TextUtils.isEmpty(item.ClassName));

        // rankType 1 uses default_image as the placeholder, and any other value uses
        // ic_default_avatar.
        ImageLoader.getInstance().loadImage(
                getContext(),
                ImageLoader.getImageUrl(item.HeadImg, 0),
                1,
                0,
                58,
                rankType == 1 ? R.drawable.default_image : R.drawable.ic_default_avatar,
                helper.getView(R.id.iv_avatar)
        );

        int orderNumber = item.OrderIndex;

        // 前三名显示奖牌背景，其余显示名次数字
        if (orderNumber == 1) {
            helper.getView(R.id.iv_medal_bg).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_medal_bg).setBackgroundResource(R.drawable.gold_medal_bg);
            helper.getView(R.id.tv_number).setVisibility(View.GONE);
        } else if (orderNumber == 2) {
            helper.getView(R.id.iv_medal_bg).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_medal_bg).setBackgroundResource(R.drawable.silver_medal_bg);
            helper.getView(R.id.tv_number).setVisibility(View.GONE);
        } else if (orderNumber == 3) {
            helper.getView(R.id.iv_medal_bg).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_medal_bg).setBackgroundResource(R.drawable.copper_medal_bg);
            helper.getView(R.id.tv_number).setVisibility(View.GONE);
        } else {
            // Every branch sets both views explicitly because holders are recycled. A view bound
            // to position 2 and later rebound to position 7 would otherwise keep the silver medal
            // and the hidden number.
            helper.getView(R.id.tv_number).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_medal_bg).setVisibility(View.GONE);
        }
    }

    /**
     * Only rows bound after this call see the new type.
     */
    public void setRankType(int rankType) {
        this.rankType = rankType;
    }

}
