/*
 * Shows survey tasks as rows whose status line depends on each task's State, and opens a detail
 * screen when a row is tapped. onCreateViewHolder stores the parent's context, and the tap handler
 * set in onBindViewHolder later uses it to start the activity, so rows must be created before any
 * tap can work. For states 0 and 1, the remaining days and both counts are built into one string,
 * and only the number parts are coloured, using computed character offsets. For state 2, the end
 * date is shown through formatDate.
 */
package com.syderio.director.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.model.bean.SurveyTaskState;
import com.syderio.director.model.response.GetTeachClassesResponse;
import com.syderio.director.ui.activity.SurveyTaskDetailMainActivity;
import com.tencent.qcloud.tuikit.tuichat.R;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SurveyTaskRecycleViewAdapter extends RecyclerView.Adapter<SurveyTaskRecycleViewAdapter.SurveyTaskViewHolder> {

    private Context context;
    List<SurveyTaskState> states;
    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" value and keeps only its "yyyy-MM-dd" part. Any exception
     * during parsing or formatting returns the input unchanged, so the caller always gets some
     * text to display.
     */
    public String formatDate(String dateTime){
        SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        try {
            Date date = TimeUtils.string2Date(dateTime,dateFormat);
            return TimeUtils.date2String(date,sdf);
        }catch (Exception e){
            return dateTime;
        }
    }
    /**
     * Put into the bundle of every detail screen that is opened. The cast to Serializable there
     * needs the runtime list type to implement Serializable.
     */
    private List<GetTeachClassesResponse.TeachClassesData> classes;

    public SurveyTaskRecycleViewAdapter(List<SurveyTaskState> states, List<GetTeachClassesResponse.TeachClassesData> classes) {
        this.states = states;
        this.classes = classes;
    }

    class SurveyTaskViewHolder extends RecyclerView.ViewHolder{
        TextView nameView;
        TextView statusView;
        TextView timeView;
        TextView countView;
        LinearLayout tagLayout;
        RelativeLayout clickLayout;

        SurveyTaskViewHolder(View itemView){
            super(itemView);
            nameView=itemView.findViewById(R.id.tv_title);
            statusView=itemView.findViewById(2131364552);
            timeView=itemView.findViewById(R.id.tv_date);
            countView=itemView.findViewById(R.id.tv_status);
            tagLayout=itemView.findViewById(2131363103);
            clickLayout=itemView.findViewById(R.id.rl_content);
        }
    }
    @Override
    public void onBindViewHolder(SurveyTaskViewHolder holder, int position) {
        holder.nameView.setText(states.get(position).Name);
        // States 0 and 1 share the same text layout. State 3 and any unknown value clear the
        // status and time text and hide the tag layout.
        switch (states.get(position).State){
            case 0:
            case 1:
                String weeks = "剩余"+states.get(position).RemainDays+"天截止,已完成\t"+states.get(position).CompleteNum+"人,未完成\t"+states.get(position).InCompleteNum+"人";
                // Span offsets come from the decimal lengths of the numbers. The prefix before
                // RemainDays is 2 characters, and 8 more characters sit between it and
                // CompleteNum, which gives 10+wLen. Another 6 characters separate CompleteNum from
                // InCompleteNum, which gives 16+wLen+cLen. For example, RemainDays 3, CompleteNum
                // 12 and InCompleteNum 5 give spans 11–13 and 19–20, which cover exactly "12" and
                // "5". Editing the literal text means recounting these constants.
                int wLen = String.valueOf(states.get(position).RemainDays).length();
                int cLen = String.valueOf(states.get(position).CompleteNum).length();
                int iLen = String.valueOf(states.get(position).InCompleteNum).length();
                SpannableString spannableString1 = new SpannableString(weeks);
                //设置前景颜色
                spannableString1.setSpan(new ForegroundColorSpan(Color.parseColor("#F08570")), 10+wLen, 10+wLen+cLen, 0);
                spannableString1.setSpan(new ForegroundColorSpan(Color.parseColor("#F08570")), 16+wLen+cLen, 16+wLen+cLen+iLen, 0);
                //呈现结果

                holder.statusView.setText(spannableString1);
                holder.tagLayout.setVisibility(View.GONE);
                break;
            case 2:
                String validateIsComm = "已完成\t"+states.get(position).CompleteNum+"人,未完成\t"+states.get(position).InCompleteNum+"人";
                // Here the prefix before CompleteNum is 4 characters, so its span starts at 4. The
                // 6-character gap before InCompleteNum gives 10+cLen1. For example, CompleteNum 7
                // and InCompleteNum 20 colour the ranges 4–5 and 11–13.
                int cLen1 =String.valueOf(states.get(position).CompleteNum).length();
                int iLen1 =String.valueOf(states.get(position).InCompleteNum).length();
                SpannableString spannableString = new SpannableString(validateIsComm);
                //设置前景颜色
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F08570")), 4, 4+cLen1, 0);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F08570")), 10+cLen1, 10+cLen1+iLen1, 0);
                //呈现结果
                holder.statusView.setText(spannableString);
                holder.tagLayout.setVisibility(View.VISIBLE);
                holder.timeView.setText(formatDate(states.get(position).EndTime));
                break;
            case 3:
                holder.statusView.setText("");
                holder.tagLayout.setVisibility(View.GONE);
                holder.timeView.setText("");
                break;
            default:
                holder.statusView.setText("");
                holder.tagLayout.setVisibility(View.GONE);
                holder.timeView.setText("");
                break;
        }
        // The listener reads states at click time, using the position captured when the row was
        // bound. It passes the task id, last remind time, remaining days, approval status, the row
        // position and the whole class list to the detail screen.
        holder.clickLayout.setOnClickListener(v -> {
            Intent intent = new Intent(context, SurveyTaskDetailMainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("classes", (Serializable) classes);
            bundle.putString("taskId",states.get(position).SurveyTaskId);
            bundle.putString("lastRemindTime",states.get(position).LastRemindTime);
            bundle.putInt("RemainDays",states.get(position).RemainDays);
            bundle.putInt("position",position);
            bundle.putInt("ApprovalStatus",states.get(position).ApprovalStatus );
            intent.putExtras(bundle);
            context.startActivity(intent);
        });
    }

    @Override
    public SurveyTaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_survey_task_recycleview, parent, false);
        return new SurveyTaskViewHolder(view);
    }
    @Override
    public int getItemCount() {
       // states must be non-null before the list is laid out; context is taken from the parent
       // when a row is created.
       return states.size();
    }

}
