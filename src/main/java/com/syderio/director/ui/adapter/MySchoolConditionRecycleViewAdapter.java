/*
 * Lists classes with their survey status: class name, head teacher, abnormal and normal counts,
 * and a grade-coloured background. Tapping a row opens ClassConditionDetailActivity for that
 * class. It builds on BaseRecyclerAdapter: createItemViewHolder inflates and wraps a row, and
 * bindItemView fills it from a ClassSurveyStatus. The layout and ids named through R come from the
 * imported tuichat R class.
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

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.director.model.bean.ClassSurveyStatus;
import com.syderio.director.ui.activity.ClassConditionDetailActivity;
import com.syderio.director.ui.base.BaseRecyclerAdapter;
import com.tencent.qcloud.tuikit.tuichat.R;

public class MySchoolConditionRecycleViewAdapter extends BaseRecyclerAdapter<ClassSurveyStatus> {
    /**
     * Used to start the detail screen. The intent has no FLAG_ACTIVITY_NEW_TASK, so this context
     * must be able to start activities without it, such as an Activity.
     */
    private Context context;

    public MySchoolConditionRecycleViewAdapter(Context context) {
        this.context = context;
    }

    private void onClassClick(ClassSurveyStatus item, View v) {
        Intent intent = new Intent(context, ClassConditionDetailActivity.class);
        // A null ClassId or ClassName is sent as "", so both extras are non-null strings.
        intent.putExtra("classId", item.ClassId != null ? item.ClassId : "");
        intent.putExtra("className", item.ClassName != null ? item.ClassName : "");
        context.startActivity(intent);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int itemLayoutId) {
        // Inflating from the parent's context gives the row the same theme as the RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_myschool_condition_recycleview, parent, false);
        return new SchoolConditionViewHolder(v);
    }

    @Override
    public void bindItemView(RecyclerView.ViewHolder holder, int position, ClassSurveyStatus item) {
        // Only holders of this adapter's own type are filled; any other holder is left unchanged.
        if (holder instanceof SchoolConditionViewHolder) {
            SchoolConditionViewHolder classViewHolder = (SchoolConditionViewHolder) holder;
            classViewHolder.className.setText(item.ClassName);
            classViewHolder.headmaster.setText(item.Headmaster);
            // Both counts go through String.valueOf so setText does not treat them as string
            // resource ids. Example: AbnormalCount 2 shows "2".
            classViewHolder.abnormalText.setText(String.valueOf(item.AbnormalCount));
            classViewHolder.normalText.setText(String.valueOf(item.NormalCount));

            // Uses the same four grade colours as the letter-box adapter, but without an icon.
            // Grades outside 0 to 3 leave the background as this holder last had it.
            switch (item.Grade) {
                case 0:
                    classViewHolder.gradeBackground.setBackgroundColor(Color.parseColor("#6ED9D7"));
                    break;
                case 1:
                    classViewHolder.gradeBackground.setBackgroundColor(Color.parseColor("#979BFE"));
                    break;
                case 2:
                    classViewHolder.gradeBackground.setBackgroundColor(Color.parseColor("#FFD87D"));
                    break;
                case 3:
                    classViewHolder.gradeBackground.setBackgroundColor(Color.parseColor("#FF7BAE"));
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

    class SchoolConditionViewHolder extends BaseRecyclerAdapter<ClassSurveyStatus>.Holder {
        TextView className, headmaster, normalText, abnormalText;
        ImageView gradeBackground;
        RelativeLayout itemLayout;

        /**
         * Caches the row's views once. The head teacher view is found through the name id from the
         * imported R class.
         */
        public SchoolConditionViewHolder(View itemView) {
            super(itemView);
            className = itemView.findViewById(2131362183);
            abnormalText = itemView.findViewById(2131364710);
            normalText = itemView.findViewById(2131364711);
            headmaster = itemView.findViewById(R.id.name);
            gradeBackground = itemView.findViewById(2131362962);
            itemLayout = itemView.findViewById(2131363817);
        }
    }
}
