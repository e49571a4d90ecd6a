/*
 * Shows the students of one class as cards with name, avatar, sex icon and bind count. It builds
 * on BaseRecyclerAdapter: createItemViewHolder inflates and wraps a row, and bindItemView fills it
 * from a StudentDetailInfo. Tapping a card opens StudentDetailMainActivity with that student's id
 * and name, the class name and id given to the constructor, and the row's position.
 */
package com.syderio.director.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.syderio.director.R;
import com.syderio.director.model.bean.StudentDetailInfo;
import com.syderio.director.ui.activity.StudentDetailMainActivity;
import com.syderio.director.ui.base.BaseRecyclerAdapter;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.widget.FpShadowLayout;
import com.makeramen.roundedimageview.RoundedImageView;

public class MySchoolClassRecycleViewAdapter extends BaseRecyclerAdapter<StudentDetailInfo> {
    private Context context;
    /**
     * Set once in the constructor and sent unchanged in every student's intent.
     */
    private String classId, className;

    public MySchoolClassRecycleViewAdapter(Context context, String className, String classId) {
        this.context = context;
        this.className = className;
        this.classId = classId;
    }

    /**
     * position is the value bindItemView received when the row was bound, not one looked up at tap
     * time.
     */
    private void onStudentClick(StudentDetailInfo item, int position, View v) {
        Intent intent = new Intent(context, StudentDetailMainActivity.class);
        intent.putExtra("studentId", item.StudentId);
        intent.putExtra("studentName", item.StudentName);
        intent.putExtra("className", className);
        intent.putExtra("classId", classId);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int itemLayoutId) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_myclass_recycleview, parent, false);
        return new SchoolClassViewHolder(v);
    }

    @Override
    public void bindItemView(RecyclerView.ViewHolder holder, int position, StudentDetailInfo item) {
        if (holder instanceof SchoolClassViewHolder) {
            SchoolClassViewHolder classViewHolder = (SchoolClassViewHolder) holder;
            classViewHolder.name.setText(item.StudentName);
            // ImgUrl is resolved through getImageUrl before loading into the rounded avatar.
            ImageLoader.getInstance().loadImage(context, ImageLoader.getImageUrl(item.ImgUrl, 0), 2, 4, classViewHolder.avatar, 2131231209);
            classViewHolder.shadowLayout.setOnClickListener(v -> {
                onStudentClick(item, position, v);
            });
            // Only Sex 1 gets the first icon. Every other value, including 0 or an unknown value,
            // gets the second.
            if (item.Sex == 1) {
                classViewHolder.sexIcon.setBackgroundResource(2131231715);
            } else {
                classViewHolder.sexIcon.setBackgroundResource(2131231677);
            }
            // String.valueOf keeps setText from treating the count as a string resource id.
            // Example: BindCount 3 shows "3".
            classViewHolder.countText.setText(String.valueOf(item.BindCount));
        }
    }

    /**
     * Caches the card's views once, when the holder is created.
     */
    class SchoolClassViewHolder extends BaseRecyclerAdapter<StudentDetailInfo>.Holder {
        TextView name, countText;
        RoundedImageView avatar;
        FpShadowLayout shadowLayout;
        AppCompatImageView sexIcon;

        public SchoolClassViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
            countText = itemView.findViewById(R.id.tv_count);
            avatar = itemView.findViewById(R.id.iv_head);
            sexIcon = itemView.findViewById(2131363014);
            shadowLayout = itemView.findViewById(2131363901);
        }
    }
}
