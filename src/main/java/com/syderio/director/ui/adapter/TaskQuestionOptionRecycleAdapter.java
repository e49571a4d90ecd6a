/*
 * Shows a plain list of option strings, one row per entry, and inflates rows with the context
 * given to the constructor.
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

import java.util.List;

public class TaskQuestionOptionRecycleAdapter  extends RecyclerView.Adapter <TaskQuestionOptionRecycleAdapter.OptionViewHolder>{

    private Context context;
    private List<String> options;

    class OptionViewHolder extends RecyclerView.ViewHolder{
        TextView optionText;
        CheckBox checkBox;

        OptionViewHolder(View itemView){
            super(itemView);
            checkBox=itemView.findViewById(R.id.checkbox);
            optionText=itemView.findViewById(2131364719);
        }
    }

    /**
     * options must be non-null, since getItemCount calls size on it. The list is held by
     * reference, so later changes to it show only after the adapter is notified.
     */
    public TaskQuestionOptionRecycleAdapter(Context cxt, List<String> options) {
        context=cxt;
        this.options=options;
    }


    @Override
    public void onBindViewHolder(OptionViewHolder holder, int position) {
        // Only the option text is bound for each row.
        holder.optionText.setText(options.get(position));
    }

    @Override
    public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_task_question_options, parent, false);
        return new OptionViewHolder(view);
    }
    @Override
    public int getItemCount() {
       // Returns zero rows for an empty list.
       return options.size();
    }

}
