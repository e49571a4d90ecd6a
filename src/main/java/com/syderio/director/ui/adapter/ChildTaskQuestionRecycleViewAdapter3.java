/*
 * Shows survey questions with their recorded answers, read-only: a numbered title, a disabled
 * required-checkbox and one answer widget chosen by Type. Type 1 gives a nested list driven by the
 * whole question list and this position. Type 2 gives a group of disabled radio buttons whose
 * checked ones are parsed from a comma-separated Answer of option indexes. Types 3 to 6 show the
 * Answer text, and types 4 to 6 add an icon. Each position is its own view type, and every bind
 * first resets all widgets, so nothing carries over between rows.
 */
package com.syderio.director.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.model.bean.SurveyQuestion;
import com.tencent.qcloud.tuikit.tuichat.R;

import java.util.HashMap;
import java.util.List;

public class ChildTaskQuestionRecycleViewAdapter3 extends RecyclerView.Adapter<ChildTaskQuestionRecycleViewAdapter3.QuestionViewHolder3> {

    private Context context;

    List<SurveyQuestion> questions;

    /**
     * Each bind reads this map by QuestionId and unboxes the value, so it must hold every question
     * shown.
     */
    private HashMap<String, Boolean> checkedStates = new HashMap<>();

    private LinearLayoutManager layoutManager;

    public ChildTaskQuestionRecycleViewAdapter3(Context context, List<SurveyQuestion> questions){
        this.context = context;
        this.questions = questions;

        // Checkbox states are keyed by QuestionId and fixed here. Required 1 maps to true and any
        // other value to false.
        for(int i = 0;i<questions.size();i++){
            if(questions.get(i).Required==1){
                checkedStates.put(questions.get(i).QuestionId, true);
            }else {
                checkedStates.put(questions.get(i).QuestionId, false);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final QuestionViewHolder3 holder, final int position) {
        // All optional widgets are hidden, and the radio group is emptied, before the type branch
        // turns one back on. Without this, a reused row could keep old buttons or text.
        holder.optionList.setVisibility(View.GONE);
        holder.contentView.setVisibility(View.GONE);
        holder.titleView.setText((position+1)+"、"+questions.get(position).Question);
        holder.imageView.setBackgroundResource(0);
        // The content text is disabled for every type, so answers are display-only.
        holder.contentView.setEnabled(false);
        holder.radioGroup.setVisibility(View.GONE);
        holder.radioGroup.removeAllViews();

        holder.checkBox.setOnCheckedChangeListener(null);

        holder.checkBox.setChecked(checkedStates.get(questions.get(position).QuestionId));

        holder.checkBox.setEnabled(false);

        switch (questions.get(position).Type) {
            case 1:         // 单选
                // Type 1 gets the whole list and this position rather than the items alone, so the
                // nested adapter can read the question, its items and its answer.
                TaskQuestionOptionRecycleAdapter2 adapter = new TaskQuestionOptionRecycleAdapter2(
                        context,
                        questions, position);
                // A new manager is made on each bind. The field only holds the most recent one.
                layoutManager = new LinearLayoutManager(context);
                holder.optionList.setLayoutManager(layoutManager);
                holder.optionList.setAdapter(adapter);
                holder.optionList.setVisibility(View.VISIBLE);
                break;
            case 2:         // 多选

                // The group is shown even when QuestionItems is null. In that case it stays empty,
                // because the views were removed above.
                holder.radioGroup.setVisibility(View.VISIBLE);

                if (questions.get(position).QuestionItems != null) {
                    // Options sit in a plain container inside the group so that several can stay checked.
                    LinearLayout optionsLayout = new LinearLayout(context);
                    optionsLayout.setOrientation(LinearLayout.VERTICAL);
                    holder.radioGroup.addView(optionsLayout);
                    for (int i = 0; i < questions.get(position).QuestionItems.size(); i++) {
                        // Inflated without a parent, so layout params from the item layout's root
                        // are not applied until the button is added to the container.
                        RadioButton item = (RadioButton) LayoutInflater.from(context).inflate(R.layout.item_radio_button, null);
                        // Ids run 0, 1, 2… per row, matching the option index that Answer refers
                        // to.
                        item.setId(i);
                        item.setText(questions.get(position).QuestionItems.get(i));
                        item.setChecked(false);
                        // Answer holds 0-based option indexes joined by commas. For example, "0,2"
                        // with three items checks the first and third buttons and leaves the
                        // second unchecked. Values are compared as exact strings, so " 2" with a
                        // space would not match.
                        if (!StringUtils.isEmpty(questions.get(position).Answer)) {
                            String[] split = questions.get(position).Answer.split(",");
                            if(split.length>0) {
                                for (String value : split) {
                                    if(value.equals(String.valueOf(i))) {
                                        item.setChecked(true);
                                    }
                                }
                            }
                        }

                        // Buttons are disabled so the recorded answer cannot be changed in this
                        // view.
                        item.setEnabled(false);

                        optionsLayout.addView(item);
                    }
                }
                break;
            case 3:         // 输入框
                holder.contentView.setVisibility(View.VISIBLE);
                // Types 3 to 6 show the stored Answer text directly. A null Answer leaves the text
                // empty.
                holder.contentView.setText(questions.get(position).Answer);
                break;
            case 4:         // 时间选择
            case 5:         // 地区选择
                holder.contentView.setVisibility(View.VISIBLE);
                holder.contentView.setText(questions.get(position).Answer);
                // Types 4 and 5 share the arrow icon. Type 6 below uses the location icon.
                holder.imageView.setBackgroundResource(R.drawable.common_arrow_day);
                break;
            case 6:         // 获取当前位置
                holder.contentView.setVisibility(View.VISIBLE);
                holder.contentView.setText(questions.get(position).Answer);
                holder.imageView.setBackgroundResource(R.drawable.common_ico_fastlocation);
                break;
            default:
                break;
        }


    }


    @NonNull
    @Override
    public ChildTaskQuestionRecycleViewAdapter3.QuestionViewHolder3 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_child_task_info_question3, parent, false);
        return new ChildTaskQuestionRecycleViewAdapter3.QuestionViewHolder3(view);
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type. A holder is therefore only
        // reused for the same position, and each row is created by inflating a new layout.
        return position;
    }

    class QuestionViewHolder3 extends RecyclerView.ViewHolder {
        TextView titleView;
        AppCompatCheckBox checkBox;
        RecyclerView optionList;
        TextView contentView;
        AppCompatImageView imageView;
        LinearLayout answerLayout;

        RadioGroup radioGroup;

        QuestionViewHolder3(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            checkBox = itemView.findViewById(androidx.appcompat.R.id.checkbox);
            optionList = itemView.findViewById(R.id.list);
            contentView = itemView.findViewById(com.tencent.qcloud.tuicore.R.id.tv_content);
            imageView = itemView.findViewById(com.yalantis.ucrop.R.id.image);
            answerLayout = itemView.findViewById(R.id.layout);
            // The radio group is the container that the type 2 branch fills with option buttons on
            // each bind.
            radioGroup = itemView.findViewById(R.id.radio_group);
        }
    }
}
