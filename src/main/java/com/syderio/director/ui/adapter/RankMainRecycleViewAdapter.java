/*
 * Binds ranking entries into the same item_rank_history_detail row layout used for history
 * details. Each row shows position, name, score, optional class name and an avatar. Positions 1, 2
 * and 3 show gold, silver or copper medal backgrounds in place of the number text, and later
 * positions show the number. rankType only decides the avatar placeholder. Changing it through
 * setRankType affects rows bound afterwards, with no refresh triggered here.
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

public class RankMainRecycleViewAdapter extends BaseQuickAdapter<RankDetailBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * 排行榜类型
     */
    private int rankType;

    public RankMainRecycleViewAdapter(List<RankDetailBean> data, int rankType) {
        super(R.layout.item_rank_history_detail, data);
        this.rankType = rankType;
    }

    @Override
    protected void convert(BaseViewHolder helper, RankDetailBean item) {
        if (item == null) {
            return;
        }

        // OrderIndex is written to tv_number in every case, and the medal branch below decides
        // whether that view is visible. tv_class_name is gone when ClassName is null or empty.
        helper.setText(R.id.tv_number, item.OrderIndex + "")
                .setText(R.id.tv_name, item.Name)
                .setText(R.id.tv_value, " x " + item.Score)
                .setText(R.id.tv_class_name, item.ClassName).setGone(R.id.tv_class_name, TextUtils.isEmpty(item.ClassName));

        // The placeholder is default_image when rankType is 1, and ic_default_avatar for every
        // other value.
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
            // Both views are set in each branch because recycled holders otherwise keep the medal
            // or hidden number from the entry they showed before.
            helper.getView(R.id.tv_number).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_medal_bg).setVisibility(View.GONE);
        }
    }

    /**
     * No notify call is made, so visible rows keep the previous placeholder until rebound.
     */
    public void setRankType(int rankType) {
        this.rankType = rankType;
    }

}
