/*
 * Shows one row per student in a class survey with a name, an avatar, a state marker and a click
 * that opens that student's survey detail screen. It is a plain RecyclerView adapter over a list
 * given to the constructor. The same context is used to inflate rows, load avatars and start the
 * detail activity. The item count always follows the size of that list.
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
import com.syderio.director.util.ImageLoader;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.qcloud.tuikit.tuichat.R;

import java.util.List;

public class ClassDetailSurveysRecycleViewAdapter extends RecyclerView.Adapter<ClassDetailSurveysRecycleViewAdapter.ClassSurveysViewHolder> {

    private Context context;

    /**
     * The list is kept by reference, so changes made by the caller show up after the adapter is
     * notified.
     */
    List<ClassSurveyBean.SurveyStudent> students;

    public ClassDetailSurveysRecycleViewAdapter(Context context, List<ClassSurveyBean.SurveyStudent> students){
        this.context = context;
        this.students = students;
    }


    @Override
    public void onBindViewHolder(@NonNull ClassSurveysViewHolder holder, int position) {
        ClassSurveyBean.SurveyStudent student = students.get(position);

        // A null StudentName is shown as "-".
        holder.nameView.setText(student.StudentName==null?"-":student.StudentName);

        ImageLoader.getInstance().loadImage(context, ImageLoader.getImageUrl(student.ImgPath,0), 1, 4, holder.avatarView, R.drawable.emotion_holder);

        // States 0 and 2 hide the marker but keep its space. State 1 shows it. Other values leave
        // whatever visibility the reused row had.
        if(student.State==0 || student.State==2){
            holder.stateView.setVisibility(View.INVISIBLE);

        }else if(student.State==1){
            holder.stateView.setVisibility(View.VISIBLE);
        }

        // The listener captures this bind's student, so a recycled row opens the student it now
        // displays.
        holder.itemLayout.setOnClickListener(v->{

            openStudentDetail(student,v);

        });
    }

    @NonNull
    @Override
    public ClassSurveysViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are inflated with the constructor's context and attached to the parent only by the
        // RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_class_detail_surveys, parent, false);
        return new ClassSurveysViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return students.size();
    }

    class ClassSurveysViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        RoundedImageView avatarView;
        TextView stateView;
        RelativeLayout itemLayout;


        public ClassSurveysViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
            stateView = itemView.findViewById(R.id.state);
            avatarView = itemView.findViewById(R.id.avatar);
            itemLayout = itemView.findViewById(R.id.item_layout);
        }
    }

    /**
     * Starts the detail activity from the adapter's context, passing the student's id under
     * "studentId" and the name under "name".
     */
    private void openStudentDetail(ClassSurveyBean.SurveyStudent student, View view) {
        Intent studentInfoIntent = new Intent(context, StudentSurveyDetailDailyMainActivity.class);
        studentInfoIntent.putExtra("studentId",student.StudentId);
        studentInfoIntent.putExtra("name",student.StudentName);
        context.startActivity(studentInfoIntent);
    }
}
