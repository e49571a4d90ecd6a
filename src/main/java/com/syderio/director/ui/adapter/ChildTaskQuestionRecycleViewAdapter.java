/*
 * Shows a read-only list of survey questions, one row per question, each with its number and text,
 * a disabled checkbox and, for types 1 and 2, a nested list of options. The constructor works out
 * each checkbox state once from the Required field, and each bind reads that state back by
 * QuestionId. Every bind first hides the option list and turns it back on only for types 1 and 2,
 * so a recycled row never keeps another question's options.
 */
package com.syderio.director.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syderio.director.model.bean.SurveyQuestion;
import com.tencent.qcloud.tuikit.tuichat.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChildTaskQuestionRecycleViewAdapter extends RecyclerView.Adapter<ChildTaskQuestionRecycleViewAdapter.QuestionViewHolder> {

    private Context context;

    List<SurveyQuestion> questions;

    /**
     * Keyed by QuestionId and filled once in the constructor. Questions added to the list later
     * have no entry here.
     */
    private HashMap<String, Boolean> checkedStates = new HashMap<>();

    private LinearLayoutManager layoutManager;

    public ChildTaskQuestionRecycleViewAdapter(Context context, List<SurveyQuestion> questions){
        this.context = context;
        this.questions = questions;

        // Required equal to 1 maps to true. Any other value, such as 0 or 2, maps to false.
        for(int i = 0;i<questions.size();i++){
            if(questions.get(i).Required==1){
                checkedStates.put(questions.get(i).QuestionId, true);
            }else {
                checkedStates.put(questions.get(i).QuestionId, false);
            }
        }
    }


    @Override
    public void onBindViewHolder(@NonNull final QuestionViewHolder holder, final int position) {
        // Rows are recycled, so the option list is hidden first and shown again only by the type 1
        // and 2 branch.
        holder.optionList.setVisibility(View.GONE);
        // Numbering is 1-based, so position 0 shows as "1、" before the question text.
        holder.titleView.setText((position+1)+"、"+questions.get(position).Question);

        // Clearing the listener first means no handler fires when the state is restored on the
        // next line.
        holder.checkBox.setOnCheckedChangeListener(null);

        // The stored Boolean is unboxed, so every QuestionId shown must have been in the list
        // passed to the constructor.
        holder.checkBox.setChecked(checkedStates.get(questions.get(position).QuestionId));

        holder.checkBox.setEnabled(false);


        switch (questions.get(position).Type) {
            case 1:         // 单选
            case 2:         // 多选
                // Types 1 and 2 get a fresh option adapter on every bind. A null QuestionItems is
                // replaced by an empty list, so the nested list just shows nothing.
                TaskQuestionOptionRecycleAdapter adapter = new TaskQuestionOptionRecycleAdapter(
                        context,
                        questions.get(position).QuestionItems == null?
                        new ArrayList<>():questions.get(position).QuestionItems);
                // The shared field only keeps the manager from the latest bind. Each row's list
                // gets its own new instance.
                layoutManager = new LinearLayoutManager(context);
                holder.optionList.setLayoutManager(layoutManager);
                holder.optionList.setAdapter(adapter);

                holder.optionList.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }


    }


    @NonNull
    @Override
    public ChildTaskQuestionRecycleViewAdapter.QuestionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_child_task_info_question, parent, false);
        return new ChildTaskQuestionRecycleViewAdapter.QuestionViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    class QuestionViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        AppCompatCheckBox checkBox;
        RecyclerView optionList;

        QuestionViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            optionList = itemView.findViewById(R.id.list);
            // The checkbox id comes from the appcompat resource set, so the row layout must use
            // that id.
            checkBox = itemView.findViewById(androidx.appcompat.R.id.checkbox);
        }
    }
}
