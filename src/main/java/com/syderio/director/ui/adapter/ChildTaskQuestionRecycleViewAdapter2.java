/*
 * Shows survey questions as read-only placeholder rows, without answers. Each row holds a numbered
 * title, a disabled checkbox whose state comes from the Required flag, and one body that depends
 * on Type. Types 1 and 2 show a nested option list. Types 3 to 6 show a fixed prompt text, and
 * types 4 to 6 also show an icon. Each bind resets the option list, the content text and the icon
 * background before the switch, so recycled rows start blank.
 */
package com.syderio.director.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syderio.director.model.bean.SurveyQuestion;
import com.tencent.qcloud.tuikit.tuichat.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChildTaskQuestionRecycleViewAdapter2 extends RecyclerView.Adapter<ChildTaskQuestionRecycleViewAdapter2.QuestionViewHolder2> {

    private Context context;

    List<SurveyQuestion> questions;

    /**
     * Filled once in the constructor and keyed by QuestionId. Required equal to 1 gives true,
     * anything else false.
     */
    private HashMap<String, Boolean> checkedStates = new HashMap<>();

    private LinearLayoutManager layoutManager;

    public ChildTaskQuestionRecycleViewAdapter2(Context context, List<SurveyQuestion> questions){
        this.context = context;
        this.questions = questions;

        for(int i = 0;i<questions.size();i++){
            if(questions.get(i).Required==1){
                checkedStates.put(questions.get(i).QuestionId, true);
            }else {
                checkedStates.put(questions.get(i).QuestionId, false);
            }
        }
    }


    @Override
    public void onBindViewHolder(@NonNull final QuestionViewHolder2 holder, final int position) {
        // The option list and content text are both hidden first. Only the branch matching this
        // question's type shows one of them again.
        holder.optionList.setVisibility(View.GONE);
        holder.contentView.setVisibility(View.GONE);
        holder.titleView.setText((position+1)+"、"+questions.get(position).Question);
        // A resource id of 0 removes the background, so a row recycled from type 4, 5 or 6 loses
        // its icon.
        holder.imageView.setBackgroundResource(0);

        // The listener is removed so that restoring the checked state below cannot trigger a
        // handler.
        holder.checkBox.setOnCheckedChangeListener(null);

        // The value is unboxed from the map, so a QuestionId not seen by the constructor has no
        // entry to read.
        holder.checkBox.setChecked(checkedStates.get(questions.get(position).QuestionId));

        holder.checkBox.setEnabled(false);

        switch (questions.get(position).Type) {
            case 1:         // 单选
            case 2:         // 多选
                // A null QuestionItems becomes an empty list, so the nested adapter always
                // receives a list.
                TaskQuestionOptionRecycleAdapter adapter = new TaskQuestionOptionRecycleAdapter(
                        context,
                        questions.get(position).QuestionItems == null?
                                new ArrayList<>():questions.get(position).QuestionItems);
                // Each bind builds a new manager. The field is overwritten and only refers to the
                // last one.
                layoutManager = new LinearLayoutManager(context);
                holder.optionList.setLayoutManager(layoutManager);
                holder.optionList.setAdapter(adapter);

                holder.optionList.setVisibility(View.VISIBLE);
                break;
            // Types 3 to 6 show only a prompt in the content text and never an answer value.
            case 3:         // 输入框
                holder.contentView.setVisibility(View.VISIBLE);
                holder.contentView.setText("请输入内容");
                break;
            case 4:         // 时间选择
                holder.contentView.setVisibility(View.VISIBLE);
                holder.contentView.setText("请选择时间");
                // Types 4 and 5 share the arrow icon. Type 6 uses the location icon instead.
                holder.imageView.setBackgroundResource(R.drawable.common_arrow_day);
                break;
            case 5:         // 地区选择
                holder.contentView.setVisibility(View.VISIBLE);
                holder.contentView.setText("请选择地区");
                holder.imageView.setBackgroundResource(R.drawable.common_arrow_day);
                break;
            case 6:         // 获取当前位置
                holder.contentView.setVisibility(View.VISIBLE);
                holder.contentView.setText("获取当前位置");
                holder.imageView.setBackgroundResource(R.drawable.common_ico_fastlocation);

                break;
            // Any other type leaves only the title and checkbox visible, because of the resets at
            // the top.
            default:
                break;
        }


    }


    @NonNull
    @Override
    public ChildTaskQuestionRecycleViewAdapter2.QuestionViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_child_task_info_question2, parent, false);
        return new ChildTaskQuestionRecycleViewAdapter2.QuestionViewHolder2(view);
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    class QuestionViewHolder2 extends RecyclerView.ViewHolder {
        TextView titleView;
        AppCompatCheckBox checkBox;
        RecyclerView optionList;
        TextView contentView;
        AppCompatImageView imageView;

        QuestionViewHolder2(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            checkBox = itemView.findViewById(androidx.appcompat.R.id.checkbox);
            optionList = itemView.findViewById(R.id.list);
            contentView = itemView.findViewById(com.tencent.qcloud.tuicore.R.id.tv_content);
            // The image view is looked up with an id from the ucrop library's resource set, so the
            // row layout must declare that id.
            imageView = itemView.findViewById(com.yalantis.ucrop.R.id.image);
        }
    }
}
