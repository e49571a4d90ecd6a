/*
 * Lists classes as tiles that show the class name, photo count and a thumbnail, with colors chosen
 * by a Grade of 0 to 5. A tap opens the class album page, passing the class id and name.
 * ClassHolder looks up its views once, and they are reused across binds. The Context saved when a
 * holder is created serves both image loading and starting the activity. Rows with Grade -999 stay
 * in the list as invisible tiles.
 */
package com.syderio.director.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.director.model.bean.ClassInfoSimple;
import com.syderio.director.ui.activity.AlbumAIClassMainActivity;
import com.syderio.director.ui.base.BaseRecyclerAdapter;
import com.syderio.director.util.ImageLoader;
import com.makeramen.roundedimageview.RoundedImageView;
import com.vanwei.app.avlibrary.R;

public class AlbumAIMainRecycleViewAdapter extends BaseRecyclerAdapter<ClassInfoSimple> {

    /**
     * Set in createItemViewHolder, so it is null until the first holder exists. bindItemView and
     * openClassDetail both depend on it.
     */
    private Context mContext;

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album_ai_main_rv, parent, false);
        return new ClassHolder(v);
    }

    @Override
    public void bindItemView(RecyclerView.ViewHolder holder, int position, ClassInfoSimple item) {
        if (holder instanceof ClassHolder) {
            // INVISIBLE rather than GONE keeps the tile's space, so the cells around it don't
            // shift.
            if (item != null && item.Grade == -999){
                ((ClassHolder) holder).container.setVisibility(View.INVISIBLE);
            }
            else{
                ((ClassHolder) holder).container.setVisibility(View.VISIBLE);

                ((ClassHolder) holder).titleText.setText(item.ClassName);
                ((ClassHolder) holder).countText.setText("照片:" + item.PicCount);
                // Passes 0 as the second getImageUrl argument, unlike the 200 that
                // AlbumAIMainRecycleViewAdapter2 passes. default_image_ai is the fallback drawable
                // handed to the loader.
                ImageLoader.getInstance().loadImage(mContext, ImageLoader.getImageUrl(item.ImgPath, 0), 2, 4, ((ClassHolder) holder).thumbnail, R.drawable.default_image_ai);

                // Each Grade from 0 to 5 sets four things together: the cover color resource, the
                // title text color, the tile background and the badge background. A Grade outside
                // that range sets none of them, so a recycled holder keeps the styling of the row
                // it showed before.
                if (item.Grade == 0) {
                    ((ClassHolder) holder).cover.setImageResource(R.color.one);
                    ((ClassHolder) holder).titleText.setTextColor(Color.parseColor("#6ED9D7"));
                    ((ClassHolder) holder).container.setBackgroundResource(R.drawable.btn_one);
                    ((ClassHolder) holder).badge.setBackgroundResource(R.drawable.btn_one_17);
                } else if (item.Grade == 1) {
                    ((ClassHolder) holder).cover.setImageResource(R.color.two);
                    ((ClassHolder) holder).titleText.setTextColor(Color.parseColor("#979BFE"));
                    ((ClassHolder) holder).container.setBackgroundResource(R.drawable.btn_two);
                    ((ClassHolder) holder).badge.setBackgroundResource(R.drawable.btn_two_20);
                } else if (item.Grade == 2) {
                    ((ClassHolder) holder).cover.setImageResource(R.color.three);
                    ((ClassHolder) holder).titleText.setTextColor(Color.parseColor("#FFC27D"));
                    ((ClassHolder) holder).container.setBackgroundResource(R.drawable.btn_three);
                    ((ClassHolder) holder).badge.setBackgroundResource(R.drawable.btn_three_23);
                } else if (item.Grade == 3) {
                    ((ClassHolder) holder).cover.setImageResource(R.color.four);
                    ((ClassHolder) holder).titleText.setTextColor(Color.parseColor("#FF7BAE"));
                    ((ClassHolder) holder).container.setBackgroundResource(R.drawable.btn_four);
                    ((ClassHolder) holder).badge.setBackgroundResource(R.drawable.btn_four_26);
                } else if (item.Grade == 4) {
                    ((ClassHolder) holder).cover.setImageResource(R.color.five);
                    ((ClassHolder) holder).titleText.setTextColor(Color.parseColor("#71D28E"));
                    ((ClassHolder) holder).container.setBackgroundResource(R.drawable.btn_five);
                    ((ClassHolder) holder).badge.setBackgroundResource(R.drawable.btn_five_29);
                } else if (item.Grade == 5) {
                    ((ClassHolder) holder).cover.setImageResource(R.color.six);
                    ((ClassHolder) holder).titleText.setTextColor(Color.parseColor("#DDA3F9"));
                    ((ClassHolder) holder).container.setBackgroundResource(R.drawable.btn_six);
                    ((ClassHolder) holder).badge.setBackgroundResource(R.drawable.btn_six_32);
                }

                ((ClassHolder) holder).container.setOnClickListener(v -> openClassDetail(item, v));
            }
        }
    }

    /**
     * The class id and name go in as serializable Bundle extras under "classId" and "className",
     * the same keys AlbumAIMainRecycleViewAdapter2 uses.
     */
    private void openClassDetail(ClassInfoSimple item, View view) {

        Intent intent = new Intent(mContext, AlbumAIClassMainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("classId", item.ClassId);
        bundle.putSerializable("className", item.ClassName);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * Caches the six views of item_album_ai_main_rv. The field names don't follow the ids:
     * titleText is tv_date, countText is tv_album_status and badge is text_num.
     */
    class ClassHolder extends BaseRecyclerAdapter<ClassInfoSimple>.Holder {
        RelativeLayout container;
        RoundedImageView cover;
        RoundedImageView thumbnail;
        TextView titleText;
        TextView countText;
        ImageView badge;

        public ClassHolder(View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.rl);
            cover = itemView.findViewById(R.id.rl_bg);
            thumbnail = itemView.findViewById(R.id.iv_bmp);
            titleText = itemView.findViewById(R.id.tv_date);
            countText = itemView.findViewById(R.id.tv_album_status);
            badge = itemView.findViewById(R.id.text_num);
        }
    }
}
