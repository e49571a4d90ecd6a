/*
 * Shows the options of one question in a read-only list and ticks those whose index appears in the
 * question's Answer. questions and questionIndex are fixed in the constructor. Both the item count
 * and the option texts come from QuestionItems of that one question.
 */
package com.syderio.director.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.R;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.model.bean.SurveyQuestion;

import java.util.List;

public class TaskQuestionOptionRecycleAdapter2  extends RecyclerView.Adapter <TaskQuestionOptionRecycleAdapter2.OptionViewHolder2>{

    private Context context;
    private int questionIndex;
    private List<SurveyQuestion> questions;

    class OptionViewHolder2 extends RecyclerView.ViewHolder{
        TextView optionText;
        CheckBox checkBox;

        OptionViewHolder2(View itemView){
            super(itemView);
            checkBox=itemView.findViewById(R.id.checkbox);
            optionText=itemView.findViewById(2131364719);
        }
    }

    public TaskQuestionOptionRecycleAdapter2(Context cxt, List<SurveyQuestion> questions, int questionIndex) {
        context=cxt;
        this.questions=questions;
        this.questionIndex=questionIndex;
    }


    @Override
    public void onBindViewHolder(OptionViewHolder2 holder, int position) {
        holder.optionText.setText(questions.get(questionIndex).QuestionItems.get(position));
        // Cleared first because a recycled holder may still carry a tick from another row.
        holder.checkBox.setChecked(false);
        // Answer holds comma-separated, zero-based option indices, compared as exact strings. For
        // example, "0,2" ticks the first and third options, while an item with spaces such as " 2"
        // matches nothing.
        if (!StringUtils.isEmpty(questions.get(questionIndex).Answer)) {
            String[] anwsers = questions.get(questionIndex).Answer.split(",");
            if (anwsers.length > 0) {
                for (String item : anwsers) {
                    if (item.equals(String.valueOf(position))) {
                        holder.checkBox.setChecked(true);
                    }
                }
            }
        }
        // Disabling the box keeps the row read-only, so taps cannot change the displayed answer.
        holder.checkBox.setEnabled(false);
    }

    @Override
    public OptionViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_task_question_options, parent, false);
        return new OptionViewHolder2(view);
    }
    @Override
    public int getItemCount() {
       return questions.get(questionIndex).QuestionItems.size();
    }

}
