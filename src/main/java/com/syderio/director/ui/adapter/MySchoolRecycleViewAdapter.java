/*
 * Binds ClassInfoSimple items from the base adapter into class cards showing class name,
 * headmaster, student count, headmaster avatar and a grade-specific color and icon. bindItemView
 * collapses null or placeholder items. Otherwise it fills the views cached by MySchoolViewHolder
 * and sets a tap handler that opens SchoolDetailMainActivity. That handler passes the tapped
 * class's id, name and headmaster, plus the adapter's whole data list. The Context from the
 * constructor is used both for image loading and for starting that activity.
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

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.syderio.director.model.bean.ClassInfoSimple;
import com.syderio.director.ui.activity.SchoolDetailMainActivity;
import com.syderio.director.ui.base.BaseRecyclerAdapter;
import com.syderio.director.util.ImageLoader;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.qcloud.tuikit.tuichat.R;

public class MySchoolRecycleViewAdapter extends BaseRecyclerAdapter<ClassInfoSimple> {

    /**
     * Kept for the image loader and for startActivity inside the click handler; the inflater uses
     * the parent's context instead.
     */
    private Context context;

    public MySchoolRecycleViewAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with false gives the row correct layout params without attaching it;
        // RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_myschool_recycleview, parent, false);
        return new MySchoolViewHolder(view);
    }

    @Override
    public void bindItemView(RecyclerView.ViewHolder holder, int position, ClassInfoSimple item) {
        // Any holder not created by createItemViewHolder is left untouched.
        if (holder instanceof MySchoolViewHolder) {
            // Null and placeholder items keep their slot in the list but the card collapses to
            // GONE, so the row takes no space.
            if (item == null || item.Grade == -999) {
                // Grade -999 marks a placeholder item, which stays hidden
                ((MySchoolViewHolder) holder).container.setVisibility(View.GONE);
            } else {
                ((MySchoolViewHolder) holder).container.setVisibility(View.VISIBLE);
                ((MySchoolViewHolder) holder).className.setText(item.ClassName);
                ((MySchoolViewHolder) holder).headmasterName.setText(item.Headmaster);
                ((MySchoolViewHolder) holder).studentCount.setText(item.StudentCount + "人");
                // The avatar URL is built from HeadmasterImageUrl with size argument 0 and loaded
                // through the shared ImageLoader instance.
                ImageLoader.getInstance().loadImage(context, ImageLoader.getImageUrl(item.HeadmasterImageUrl,0), 2, 0, ((MySchoolViewHolder) holder).headmasterImage, 2131231215);


                // Only grades 0 to 3 set a color and icon; any other grade leaves whatever the
                // recycled holder showed before.
                if (item.Grade == 0) {
                    ((MySchoolViewHolder) holder).gradeBackground.setBackgroundColor(Color.parseColor("#6ED9D7"));
                    ((MySchoolViewHolder) holder).gradeIcon.setImageResource(2131231734);
                } else if (item.Grade == 1) {
                    ((MySchoolViewHolder) holder).gradeBackground.setBackgroundColor(Color.parseColor("#FFD87D"));
                    ((MySchoolViewHolder) holder).gradeIcon.setImageResource(2131231732);
                } else if (item.Grade == 2) {
                    ((MySchoolViewHolder) holder).gradeBackground.setBackgroundColor(Color.parseColor("#979BFE"));
                    ((MySchoolViewHolder) holder).gradeIcon.setImageResource(2131231694);
                } else if (item.Grade == 3) {
                    ((MySchoolViewHolder) holder).gradeBackground.setBackgroundColor(Color.parseColor("#FF7BAE"));
                    ((MySchoolViewHolder) holder).gradeIcon.setImageResource(2131231683);
                }

                ((MySchoolViewHolder) holder).container.setOnClickListener(v -> {
                    // The lambda captures the item of this bind, and each rebind replaces the
                    // listener, so a tap always uses the row's current item.
                    Intent intent = new Intent(context, SchoolDetailMainActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("classId", item.ClassId);
                    bundle.putSerializable("className", item.ClassName);
                    bundle.putSerializable("name", item.Headmaster);
                    // The whole current list goes along, placeholders included, so the detail
                    // screen can work with every class.
                    bundle.putSerializable("classes", getData());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                });
            }
        }
    }

    /**
     * Looks up each child view once per inflated row so binds avoid repeated findViewById calls.
     */
    class MySchoolViewHolder extends Holder {
        TextView className;
        AppCompatImageView gradeIcon;
        RoundedImageView headmasterImage;
        TextView headmasterName;
        TextView studentCount;
        RelativeLayout container;
        ImageView gradeBackground;

        public MySchoolViewHolder(View itemView) {
            super(itemView);

            className = itemView.findViewById(2131362183);
            gradeIcon = itemView.findViewById(2131362800);
            headmasterImage = itemView.findViewById(R.id.iv_head);
            headmasterName = itemView.findViewById(R.id.name);
            studentCount = itemView.findViewById(2131362265);
            container = itemView.findViewById(2131363817);
            gradeBackground = itemView.findViewById(2131362962);
        }
    }
}
