/*
 * Lists classes for the letter box. Each row shows the class name, the teacher's name and avatar,
 * a comment count and a grade-coloured badge, and opens OldChatGroupListActivity for that class
 * when tapped. It builds on BaseRecyclerAdapter: createItemViewHolder inflates a row and wraps it
 * in LetterBoxClassViewHolder, and bindItemView gets the position and the ClassInfoSimple to fill
 * in. The layout and ids named through R come from the imported tuichat R class.
 */
package com.syderio.director.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.syderio.director.model.bean.ClassInfoSimple;
import com.syderio.director.ui.activity.OldChatGroupListActivity;
import com.syderio.director.ui.base.BaseRecyclerAdapter;
import com.syderio.director.util.ImageLoader;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.qcloud.tuikit.tuichat.R;

public class MyLetterBoxClassRecycleViewAdapter extends BaseRecyclerAdapter<ClassInfoSimple> {
    /**
     * Used both to load avatars and to start the chat screen. The intent carries no
     * FLAG_ACTIVITY_NEW_TASK, so this context must be one that can start activities without it,
     * such as an Activity.
     */
    private Context context;

    public MyLetterBoxClassRecycleViewAdapter(Context context) {
        this.context = context;
    }

    /**
     * The "classId" extra key has to match the key OldChatGroupListActivity reads.
     */
    private void onClassClick(ClassInfoSimple item, View v) {
        Intent intent = new Intent(context, OldChatGroupListActivity.class);
        intent.putExtra("classId", item.ClassId);
        context.startActivity(intent);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int itemLayoutId) {
        // Inflating from the parent's context gives the row the same theme as the RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_letter_box_recycleview, parent, false);
        return new LetterBoxClassViewHolder(v);
    }

    @Override
    public void bindItemView(RecyclerView.ViewHolder holder, int position, ClassInfoSimple item) {
        // Only holders of this adapter's own type are filled; any other holder is left unchanged.
        if (holder instanceof MyLetterBoxClassRecycleViewAdapter.LetterBoxClassViewHolder) {
            MyLetterBoxClassRecycleViewAdapter.LetterBoxClassViewHolder classViewHolder = (MyLetterBoxClassRecycleViewAdapter.LetterBoxClassViewHolder) holder;
            classViewHolder.className.setText(item.ClassName);
            classViewHolder.teacherName.setText(item.TeacherName);
            // Example: CommentCount 12 shows "12条". Concatenating into a String keeps
            // TextView.setText from treating the number as a string resource id.
            classViewHolder.commentCount.setText(item.CommentCount + "条");
            ImageLoader.getInstance().loadImage(context, ImageLoader.getImageUrl(item.TeacherImgPath, 0), 2, 0, classViewHolder.teacherAvatar, 2131231217);

            // Grades 0 to 3 each set a fixed background colour and a fixed icon. Any other grade
            // leaves both as this holder last had them.
            switch (item.Grade) {
                case 0:
                    classViewHolder.gradeBackground.setBackgroundColor(Color.parseColor("#6ED9D7"));
                    classViewHolder.gradeIcon.setImageResource(2131231734);
                    break;
                case 1:
                    classViewHolder.gradeBackground.setBackgroundColor(Color.parseColor("#979BFE"));
                    classViewHolder.gradeIcon.setImageResource(2131231694);
                    break;
                case 2:
                    classViewHolder.gradeBackground.setBackgroundColor(Color.parseColor("#FFD87D"));
                    classViewHolder.gradeIcon.setImageResource(2131231732);
                    break;
                case 3:
                    classViewHolder.gradeBackground.setBackgroundColor(Color.parseColor("#FF7BAE"));
                    classViewHolder.gradeIcon.setImageResource(2131231683);
                    break;
                default:
                    break;
            }

            // Set on every bind so a recycled row opens the class it shows now.
            classViewHolder.itemLayout.setOnClickListener(v -> {
                onClassClick(item, v);
            });
        }
    }

    /**
     * Caches the row's views once, when the holder is created.
     */
    class LetterBoxClassViewHolder extends BaseRecyclerAdapter<ClassInfoSimple>.Holder {
        TextView className, teacherName, commentCount;
        RelativeLayout itemLayout;
        RoundedImageView teacherAvatar;
        ImageView gradeBackground;
        AppCompatImageView gradeIcon;

        public LetterBoxClassViewHolder(View itemView) {
            super(itemView);
            className = itemView.findViewById(2131362183);
            gradeIcon = itemView.findViewById(2131362800);
            teacherAvatar = itemView.findViewById(R.id.iv_head);
            teacherName = itemView.findViewById(R.id.name);
            commentCount = itemView.findViewById(2131362265);
            gradeBackground = itemView.findViewById(2131362962);
            itemLayout = itemView.findViewById(2131363817);
        }
    }
}
