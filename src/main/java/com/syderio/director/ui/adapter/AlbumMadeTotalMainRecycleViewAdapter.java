/*
 * Lists classes with their student, album-made and bought counts, plus a state line saying whether
 * customisation can be started or is already in progress.
 */
package com.syderio.director.ui.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.director.R;
import com.syderio.director.model.bean.ClassAlbumMadeCount;

import java.util.ArrayList;

public class AlbumMadeTotalMainRecycleViewAdapter extends BaseQuickAdapter<ClassAlbumMadeCount, BaseViewHolder>
        implements LoadMoreModule {

    public AlbumMadeTotalMainRecycleViewAdapter(ArrayList<ClassAlbumMadeCount> dataList) {
        super(R.layout.item_album_made_main_recycleview, dataList);
    }

    @Override
    protected void convert(BaseViewHolder holder, ClassAlbumMadeCount data) {

        if(data==null) {
            return;
        }

        holder.setText(R.id.item_album_made_total_tv_title,
                data.ClassName);
        // The three counts share one text view, separated by runs of spaces.
        holder.setText(com.tencent.qcloud.tuicore.R.id.tv_content,
                "学生总数： "+data.Total +"        "+
                        "已成册： " + data.MadedNum + "        " +
                        "已购买： " + data.BuyNum);
        // Only Sate 0 is startable and shown in green; any other value shows 定制中 in the second
        // colour.
        if(data.Sate==0) { // 未发起定制
            holder.setText(R.id.item_album_made_tv_state,
                    "可发起定制");
            holder.setTextColor(R.id.item_album_made_tv_state, Color.parseColor("#34A17B"));
        } else {
            holder.setText(R.id.item_album_made_tv_state,
                    "定制中");
            holder.setTextColor(R.id.item_album_made_tv_state,Color.parseColor("#FF6F61"));
        }
    }

}
