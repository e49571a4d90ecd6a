/*
 * Builds the same class-tile list as AlbumAIMainRecycleViewAdapter, but on BaseQuickAdapter, which
 * holds the data list given to the constructor. convert hides rows whose Grade is -999 and fills
 * in the name, photo count and thumbnail. It then applies the per-grade colors and wires a tap to
 * open the class album page. Views are fetched by id through the holder on each bind, not cached
 * in fields.
 */
package com.syderio.director.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.director.model.bean.ClassInfoSimple;
import com.syderio.director.ui.activity.AlbumAIClassMainActivity;
import com.syderio.director.util.ImageLoader;
import com.makeramen.roundedimageview.RoundedImageView;
import com.vanwei.app.avlibrary.R;

import java.util.List;

public class AlbumAIMainRecycleViewAdapter2 extends BaseQuickAdapter<ClassInfoSimple, BaseViewHolder> {

    public AlbumAIMainRecycleViewAdapter2(List<ClassInfoSimple> list) {
        super(R.layout.item_album_ai_main_rv, list);
    }

    private void openClass(ClassInfoSimple item, View v) {
        // The extras use the same serializable Bundle keys as the other class adapter, so
        // AlbumAIClassMainActivity reads them the same way.
        Intent intent = new Intent(getContext(), AlbumAIClassMainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("classId", item.ClassId);
        bundle.putSerializable("className", item.ClassName);
        intent.putExtras(bundle);
        getContext().startActivity(intent);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    protected void convert(BaseViewHolder holder, ClassInfoSimple item) {
        if (item.Grade == -999){
            // INVISIBLE rather than GONE keeps the tile's space in the layout.
            holder.getView(R.id.rl).setVisibility(View.INVISIBLE);
        }
        else{
            holder.getView(R.id.rl).setVisibility(View.VISIBLE);

            ((TextView) holder.getView(R.id.tv_date)).setText(item.ClassName);
            ((TextView) holder.getView(R.id.tv_album_status)).setText("照片:" + item.PicCount);
            // Passes 200 as the second getImageUrl argument, where the other class adapter passes
            // 0.
            ImageLoader.getInstance().loadImage(getContext(), ImageLoader.getImageUrl(item.ImgPath, 200), 2, 4, (ImageView) holder.getView(R.id.iv_bmp), R.drawable.default_image_ai);

            // Grades 0 to 5 each set the cover, title color, tile background and badge together.
            // Any other Grade changes none of them, so a recycled view keeps its earlier styling.
            if (item.Grade == 0) {
                ((RoundedImageView) holder.getView(R.id.rl_bg)).setImageResource(R.color.one);
                ((TextView) holder.getView(R.id.tv_date)).setTextColor(Color.parseColor("#6ED9D7"));
                holder.getView(R.id.rl).setBackgroundResource(R.drawable.btn_one);
                holder.getView(R.id.text_num).setBackgroundResource(R.drawable.btn_one_17);
            } else if (item.Grade == 1) {
                ((RoundedImageView) holder.getView(R.id.rl_bg)).setImageResource(R.color.two);
                ((TextView) holder.getView(R.id.tv_date)).setTextColor(Color.parseColor("#979BFE"));
                holder.getView(R.id.rl).setBackgroundResource(R.drawable.btn_two);
                holder.getView(R.id.text_num).setBackgroundResource(R.drawable.btn_two_20);
            } else if (item.Grade == 2) {
                ((RoundedImageView) holder.getView(R.id.rl_bg)).setImageResource(R.color.three);
                ((TextView) holder.getView(R.id.tv_date)).setTextColor(Color.parseColor("#FFC27D"));
                holder.getView(R.id.rl).setBackgroundResource(R.drawable.btn_three);
                holder.getView(R.id.text_num).setBackgroundResource(R.drawable.btn_three_23);
            } else if (item.Grade == 3) {
                ((RoundedImageView) holder.getView(R.id.rl_bg)).setImageResource(R.color.four);
                ((TextView) holder.getView(R.id.tv_date)).setTextColor(Color.parseColor("#FF7BAE"));
                holder.getView(R.id.rl).setBackgroundResource(R.drawable.btn_four);
                holder.getView(R.id.text_num).setBackgroundResource(R.drawable.btn_four_26);
            } else if (item.Grade == 4) {
                ((RoundedImageView) holder.getView(R.id.rl_bg)).setImageResource(R.color.five);
                ((TextView) holder.getView(R.id.tv_date)).setTextColor(Color.parseColor("#71D28E"));
                holder.getView(R.id.rl).setBackgroundResource(R.drawable.btn_five);
                holder.getView(R.id.text_num).setBackgroundResource(R.drawable.btn_five_29);
            } else if (item.Grade == 5) {
                ((RoundedImageView) holder.getView(R.id.rl_bg)).setImageResource(R.color.six);
                ((TextView) holder.getView(R.id.tv_date)).setTextColor(Color.parseColor("#DDA3F9"));
                holder.getView(R.id.rl).setBackgroundResource(R.drawable.btn_six);
                holder.getView(R.id.text_num).setBackgroundResource(R.drawable.btn_six_32);
            }

            // Set on every bind so the lambda captures the current item, not one the recycled view
            // showed before.
            holder.getView(R.id.rl).setOnClickListener(v -> openClass(item, v));
        }

    }
}
