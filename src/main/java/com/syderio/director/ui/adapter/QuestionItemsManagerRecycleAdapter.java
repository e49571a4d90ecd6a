/*
 * Edits a list of survey questions in place. Each card shows the title, a required checkbox, a
 * type label and, for the two choice types, a nested option editor. Required flags are kept in a
 * map keyed by question id, seeded from each question's Required value; a checkbox change writes
 * both the map and the question. Title edits are reported through OnTextChangeListener with the
 * row index, but only while the title field has focus. Removing a question or adding an option
 * changes the shared lists directly and notifies the matching adapter.
 */
package com.syderio.director.ui.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syderio.director.R;
import com.syderio.director.model.bean.SurveyQuestion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QuestionItemsManagerRecycleAdapter extends RecyclerView.Adapter<QuestionItemsManagerRecycleAdapter.QuestionViewHolder> {
    List<SurveyQuestion> questions;
    private Context context;
    private LinearLayoutManager layoutManager;
    /**
     * Maps QuestionId to the required state. Binding unboxes the stored value, so every question
     * that is bound needs an entry here.
     */
    private HashMap<String,Boolean> requiredMap=new HashMap<>();

    private OnTextChangeListener listener;

    public QuestionItemsManagerRecycleAdapter(Context context, List<SurveyQuestion> questions) {
        this.context=context;
        this.questions=questions;
        // Only a Required value of 1 counts as required; any other value, such as 0 or 2, is
        // stored as false.
        for(int i=0;i<questions.size();i++){
            if(questions.get(i).Required==1){
                requiredMap.put(questions.get(i).QuestionId,true);
            }else{
                requiredMap.put(questions.get(i).QuestionId,false);
            }
        }
    }
    /**
     * Keeps the map and the question's own Required field (1 or 0) in step.
     */
    private void onRequiredChanged(int i, CompoundButton compoundButton, boolean b) {
        requiredMap.put(questions.get(i).QuestionId,b);
        questions.get(i).Required=b?1:0;
    }
    private void removeQuestion(int i, View view) {
        // Notifying the range after i rebinds the rows that moved up, so their listeners get their
        // new indices. For example, removing index 1 of 5 leaves 4 rows and rebinds indices 1 to
        // 3.
        questions.remove(i);
        notifyItemRemoved(i);
        notifyItemRangeChanged(i,questions.size()-i);
    }
    /**
     * When the question has no list yet, it adopts the option adapter's list, which is a new empty
     * ArrayList created at bind. Both then share one list, and the appended blank option shows in
     * the option editor as the new last row.
     */
    private void addMultiOption(int i, QuestionOptionManagerRecycleAdapter optionManagerRecycleAdapter, View view) {
        if(questions.get(i).QuestionItems==null){
            questions.get(i).QuestionItems=(ArrayList<String>) optionManagerRecycleAdapter.getOptions();
        }
        questions.get(i).QuestionItems.add("");
        optionManagerRecycleAdapter.notifyItemInserted(questions.get(i).QuestionItems.size()-1);
    }
    /**
     * Same steps as addMultiOption, applied to single-choice questions.
     */
    private void addSingleOption(int i, QuestionOptionManagerRecycleAdapter optionManagerRecycleAdapter, View view) {
        if(questions.get(i).QuestionItems==null){
            questions.get(i).QuestionItems=(ArrayList<String>) optionManagerRecycleAdapter.getOptions();
        }
        questions.get(i).QuestionItems.add("");
        optionManagerRecycleAdapter.notifyItemInserted(questions.get(i).QuestionItems.size()-1);
    }
    //取消最后一条的必答
    public void markLastNotRequired(){
        // Changes only the map, which the checkbox reads on its next bind; on an empty list the
        // index is -1 and get throws.
        requiredMap.put(questions.get(questions.size()-1).QuestionId,false);
    }
    @Override
    public int getItemCount() {
        return questions.size();
    }
    @Override
    public void onBindViewHolder(QuestionViewHolder questionViewHolder, int i) {
        // The option views start hidden and only the choice types show them, so a recycled card
        // from a choice question does not keep its options.
        questionViewHolder.optionList.setVisibility(View.GONE);
        questionViewHolder.addOptionLayout.setVisibility(View.GONE);
        questionViewHolder.titleEdit.setText(questions.get(i).Question);
        // The old listener is cleared before setChecked so that restoring the state does not
        // report a change for the row this view showed before.
        questionViewHolder.requiredCheckBox.setOnCheckedChangeListener(null);
        questionViewHolder.requiredCheckBox.setChecked(requiredMap.get(questions.get(i).QuestionId));
        questionViewHolder.requiredCheckBox.setOnCheckedChangeListener((compoundButton, b) -> {
            onRequiredChanged(i,compoundButton,b);
        });
        // A new watcher is created on each bind and attached only while the title has focus, so
        // the setText above is not reported as an edit.
        TextWatcher textwatcher=new TextWatcher(){
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence charSequence, int start, int before, int count) {}
            @Override
            public void afterTextChanged (Editable editable) {
                if (questionViewHolder.titleEdit.hasFocus()) {
                    listener.onTextChanged(i,questionViewHolder.titleEdit.getText().toString());
                }
            }
        };
        // Gaining focus attaches this bind's watcher and losing focus detaches it, so only the
        // field being typed into reports edits.
        questionViewHolder.titleEdit.setOnFocusChangeListener(new View.OnFocusChangeListener () {
            @Override
            public void onFocusChange (View view, boolean b) {
                if (b) {
                    questionViewHolder.titleEdit.addTextChangedListener(textwatcher);
                } else {
                    questionViewHolder.titleEdit.removeTextChangedListener(textwatcher);
                }
            }
        });
        questionViewHolder.removeLayout.setOnClickListener(view -> removeQuestion(i,view));
        // Types 1 and 2 get the same setup, each with its own option adapter; types 3 to 6 only
        // set the label, and any other value leaves the label unchanged.
        switch (questions.get(i).Type){
            case 1:
                questionViewHolder.typeLabel.setText("多选题");
                // A question without options gets a new empty list that is not yet stored on the
                // question; addMultiOption stores it when the first option is added.
                QuestionOptionManagerRecycleAdapter optionManagerRecycleAdapter= new QuestionOptionManagerRecycleAdapter(context,questions.get(i).QuestionItems==null? new ArrayList<>():questions.get(i).QuestionItems);
                // Each bind builds a fresh option adapter and layout manager for the nested list;
                // the field keeps only the one built last.
                layoutManager=new LinearLayoutManager(context);
                questionViewHolder.optionList.setLayoutManager(layoutManager);
                questionViewHolder.optionList.setAdapter(optionManagerRecycleAdapter);
                // Typed option text is written straight into the option adapter's list, which is
                // the question's own QuestionItems whenever it has one.
                optionManagerRecycleAdapter.setOnOptionTextChangeListener((position, content) -> optionManagerRecycleAdapter.getOptions().set(position,content));
                questionViewHolder.optionList.setVisibility(View.VISIBLE);
                questionViewHolder.addOptionLayout.setVisibility(View.VISIBLE);
                questionViewHolder.addOptionLayout.setOnClickListener(view -> {
                    addMultiOption(i, optionManagerRecycleAdapter, view);
                });

                break;
            case 2:
                questionViewHolder.typeLabel.setText("单选题");
                QuestionOptionManagerRecycleAdapter singleLayoutManager= new QuestionOptionManagerRecycleAdapter(context,questions.get(i).QuestionItems==null? new ArrayList<>():questions.get(i).QuestionItems);
                layoutManager=new LinearLayoutManager(context);
                questionViewHolder.optionList.setLayoutManager(layoutManager);
                questionViewHolder.optionList.setAdapter(singleLayoutManager);
                // Same write-through as the multiple-choice case, for the single-choice adapter.
                singleLayoutManager.setOnOptionTextChangeListener((position, content) -> singleLayoutManager.getOptions().set(position,content));
                questionViewHolder.optionList.setVisibility(View.VISIBLE);
                questionViewHolder.addOptionLayout.setVisibility(View.VISIBLE);
                questionViewHolder.addOptionLayout.setOnClickListener(view -> {
                    addSingleOption(i, singleLayoutManager, view);
                });
                break;
            case 3:
                questionViewHolder.typeLabel.setText("填空题");
                break;
            case 4:
                questionViewHolder.typeLabel.setText("日期");
                break;
            case 5:
                questionViewHolder.typeLabel.setText("城市地区");
                break;
            case 6:
                questionViewHolder.typeLabel.setText("获取定位");
                break;
        }
    }
    @Override
    public QuestionViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View cardView = LayoutInflater.from(context).inflate(R.layout.card_question_edit, viewGroup,false);
        return new QuestionViewHolder(cardView);
    }

    /**
     * Must be set before any title is edited, because the watcher calls the listener without a
     * null check.
     */
    public void setOnTextChangeListener (OnTextChangeListener listener) {
        this.listener = listener;
    }

    public interface OnTextChangeListener{

        /**
         * Receives the row index captured at bind time and the full current title text.
         */
        void onTextChanged(int newPosition, String text);
    }
    class QuestionViewHolder extends RecyclerView.ViewHolder {
        EditText titleEdit;
        LinearLayout addOptionLayout;
        TextView typeLabel;
        LinearLayout removeLayout;
        RecyclerView optionList;
        AppCompatCheckBox requiredCheckBox;
        QuestionViewHolder(View cardView) {
            super(cardView);
            titleEdit=cardView.findViewById(R.id.question_title);
            addOptionLayout=cardView.findViewById(R.id.question_add_option);
            typeLabel=cardView.findViewById(R.id.question_type);
            removeLayout=cardView.findViewById(R.id.remove_question);
            optionList=cardView.findViewById(R.id.question_options);
            // The checkbox is found by the AppCompat library id instead of an app id.
            requiredCheckBox=cardView.findViewById(androidx.appcompat.R.id.checkbox);
        }
    }
}
