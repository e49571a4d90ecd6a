/*
 * Lists the students of a class task with their avatar, name and an optional mark label. Tapping a
 * row opens one of two detail screens. The host activity's isQuestions() picks which one, and the
 * student's Marks, name and a reply flag go along as extras. Tapping the avatar previews that
 * image on its own. The context must be a SurveyTaskCompleteDetailMainActivity, because the row
 * click casts it to that type.
 */
package com.syderio.director.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.syderio.director.R;
import com.syderio.director.model.bean.ClassTaskState;
import com.syderio.director.ui.activity.SurveyTaskCompleteDetail1MainActivity;
import com.syderio.director.ui.activity.SurveyTaskCompleteDetail2MainActivity;
import com.syderio.director.ui.activity.SurveyTaskCompleteDetailMainActivity;
import com.syderio.director.util.ImageLoader;
import com.syderio.picselector_util.PictureSelectorUtil;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class SurveyTaskCompleteDetailRecycleAdapter extends RecyclerView.Adapter<SurveyTaskCompleteDetailRecycleAdapter.DetailViewHolder> {
    ArrayList<ClassTaskState> items;
    private Context context;
    private String taskId;

    /**
     * The items list is held by reference, so changes made to it by the caller show up after the
     * adapter is notified.
     */
    public SurveyTaskCompleteDetailRecycleAdapter( Context context,  ArrayList<ClassTaskState> classes,String taskId) {
        this.context=context;
        this.items=classes;
        this.taskId=taskId;
    }

    class DetailViewHolder extends RecyclerView.ViewHolder{
        RoundedImageView avatarView;
        TextView titleView, markView;
        AppCompatImageView iconView;
        RelativeLayout itemLayout;


        DetailViewHolder( View v){
            super(v);
            avatarView = v.findViewById(2131363927);
            markView=v.findViewById(R.id.tv_mark);
            titleView=v.findViewById(R.id.tv_title);
            iconView = v.findViewById(R.id.image);
            itemLayout=v.findViewById(R.id.rl);
        }
    }



    @Override
    public void onBindViewHolder( final DetailViewHolder holder, final int position) {

        //头像
        ImageLoader.getInstance().loadImage(context, ImageLoader.getImageUrl(items.get(position).ImgPath,0),1,0,holder.avatarView,2131231217);
        holder.titleView.setText(items.get(position).StudentName);
        // Which screen opens depends on isQuestions() at click time, not at bind time. Both
        // screens get canReply, which is true only when State equals 1.
        holder.itemLayout.setOnClickListener(v -> {
            // The cast throws ClassCastException if the adapter was built with any other Context.
            boolean questions_flag=((SurveyTaskCompleteDetailMainActivity)context).isQuestions();
            if(questions_flag){
                Intent intent= new Intent(context, SurveyTaskCompleteDetail1MainActivity.class);
                Bundle bundles = new Bundle();
                bundles.putSerializable("Marks", items.get(position).Marks);
                bundles.putString("StudentName",items.get(position).StudentName);
                intent.putExtra("canReply",items.get(position).State==1?true:false);
                intent.putExtras(bundles);
                context.startActivity(intent);
            }else{
                Intent intent= new Intent(context, SurveyTaskCompleteDetail2MainActivity.class);
                Bundle bundles = new Bundle();
                bundles.putSerializable("Marks", items.get(position).Marks);
                bundles.putString("StudentName",items.get(position).StudentName);
                // Only the non-question screen receives ImgPath in addition to Marks and
                // StudentName.
                bundles.putString("ImgPath",items.get(position).ImgPath);
                intent.putExtra("canReply",items.get(position).State==1?true:false);
                intent.putExtras(bundles);
                context.startActivity(intent);
            }
        });

        // Re-registered on every bind so the preview uses this row's position.
        holder.avatarView.setOnClickListener(view -> {
            onImageClick(position,view);
        });

        // Both branches set visibility, so a recycled row never keeps the label from a previously
        // marked student.
        if(items.get(position).IsMark==1){
            holder.markView.setVisibility(View.VISIBLE);
        }else{
            holder.markView.setVisibility(View.GONE);
        }


    }

    @Override
    
    public DetailViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_survey_task_complete_detail_recycleview, parent, false);
        return new DetailViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }



    /**
     * Builds a one-item list holding only the avatar URL and previews it from index 0.
     */
    private void onImageClick(int position, View view) {
        ArrayList<LocalMedia> localMedias = new ArrayList<>();
        LocalMedia media = new LocalMedia();
        media.setPath(ImageLoader.getImageUrl(items.get(position).ImgPath,0));
        localMedias.add(media);
        PictureSelectorUtil.preview(context, 0, localMedias, false);
    }
}
