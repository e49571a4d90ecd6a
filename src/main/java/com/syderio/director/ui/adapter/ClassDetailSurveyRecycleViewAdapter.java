/*
 * Shows one row per student in a class survey with a name, an avatar, a state marker and a click
 * that opens that student's survey detail screen. It plugs into BaseRecyclerAdapter through
 * createItemViewHolder and bindItemView. The context it keeps is taken from the parent view when a
 * holder is created. Binding and the click handler then use that context to load images and start
 * the detail activity.
 */
package com.syderio.director.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syderio.director.model.bean.ClassSurveyBean;
import com.syderio.director.ui.activity.StudentSurveyDetailDailyMainActivity;
import com.syderio.director.ui.base.BaseRecyclerAdapter;
import com.syderio.director.util.ImageLoader;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.qcloud.tuikit.tuichat.R;

public class ClassDetailSurveyRecycleViewAdapter extends BaseRecyclerAdapter<ClassSurveyBean.SurveyStudent> {

    /**
     * Set when a holder is created, so it is available by the time any row is bound or clicked.
     */
    private Context context;

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // The parent's context is stored for later use in image loading and when starting the
        // detail activity.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_class_detail_surveys, parent, false);
        return new ClassSurveyViewHolder(view);
    }

    @Override
    public void bindItemView(@NonNull RecyclerView.ViewHolder holder, int position, ClassSurveyBean.SurveyStudent info) {

        // Holders of any other type are ignored and left unbound.
        if (holder instanceof ClassSurveyViewHolder) {
            ClassSurveyViewHolder viewHolder = (ClassSurveyViewHolder) holder;

            // A missing name is shown as "-" so the row never appears blank.
            viewHolder.nameView.setText(info.StudentName==null?"-":info.StudentName);
            ImageLoader.getInstance().loadImage(context, ImageLoader.getImageUrl(info.ImgPath,0), 1, 4, viewHolder.avatarView, R.drawable.emotion_holder);

            // INVISIBLE keeps the marker's space in the layout for states 0 and 2, so rows stay
            // aligned. Only state 1 shows it. Any other value leaves the visibility as the
            // recycled row had it.
            if(info.State==0 || info.State==2){
                viewHolder.stateView.setVisibility(View.INVISIBLE);
            }else if(info.State==1){
                viewHolder.stateView.setVisibility(View.VISIBLE);
            }

            // A new listener is set on each bind, so a reused row always opens the student it
            // currently shows.
            viewHolder.itemLayout.setOnClickListener(v->{
                openStudentDetail(info,v);
            });

        }
    }

    class ClassSurveyViewHolder extends BaseRecyclerAdapter<ClassSurveyBean.SurveyStudent>.Holder {

        TextView nameView;
        RoundedImageView avatarView;
        TextView stateView;
        RelativeLayout itemLayout;


        public ClassSurveyViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
            stateView = itemView.findViewById(R.id.state);
            avatarView = itemView.findViewById(R.id.avatar);
            itemLayout = itemView.findViewById(R.id.item_layout);
        }
    }

    /**
     * Starts the student detail screen from the stored context and passes the student's id and
     * name as extras under the keys "studentId" and "name".
     */
    private void openStudentDetail(ClassSurveyBean.SurveyStudent student, View view) {
        Intent studentInfoIntent = new Intent(context, StudentSurveyDetailDailyMainActivity.class);
        studentInfoIntent.putExtra("studentId",student.StudentId);
        studentInfoIntent.putExtra("name",student.StudentName);
        context.startActivity(studentInfoIntent);
    }
}
