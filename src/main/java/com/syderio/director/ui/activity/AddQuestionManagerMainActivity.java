/*
 * Lets the user build an ordered list of survey questions and hands it back to the calling screen
 * as the result. The list arrives serialized under the "data" extra and is passed to both the
 * adapter and the drag-enabled list. Title edits made in the rows are written back into that same
 * list. The toolbar subtitle saves: the list must pass validateQuestions, then it is returned
 * under "data" with RESULT_OK. Tapping the add row opens a type menu, and each option appends a
 * new question of one type code and scrolls to it.
 */
package com.syderio.director.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.R;
import com.syderio.director.model.bean.SurveyQuestion;
import com.syderio.director.ui.adapter.QuestionItemsManagerRecycleAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.widget.DragRecyclerView;
import com.syderio.director.widget.OptionMenuDialog;

import java.util.ArrayList;

public class AddQuestionManagerMainActivity extends BaseActivity {
    @BindView(R.id.ll_add_question)
    LinearLayout ll_add_question;
    /**
     * Working copy of the questions; it is shown by the adapter and the drag list, edited in
     * place, and returned as the result, so it must never be swapped for a new list once the
     * adapter holds it.
     */
    private ArrayList<SurveyQuestion> questions;
    private QuestionItemsManagerRecycleAdapter adapter;
    @BindView(R.id.dragRecyclerView)
    DragRecyclerView dragRecyclerView;
    /**
     * Created in initView and turned into questionTypeDialog in afterInitData, so initView has to
     * run first or afterInitData fails with a null builder.
     */
    private OptionMenuDialog.OptionMenuDialogBuilder typeDialogBuilder;
    /**
     * The type menu; each option's handler dismisses it before adding a question.
     */
    private OptionMenuDialog questionTypeDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_question_manager_main;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void afterInitData() {
        // Listeners are given in option order, pairing the menu's options with type codes 1 to 6
        // through the add methods below.
        questionTypeDialog = typeDialogBuilder.setOptionListeners(this::addSingleChoiceQuestion, this::addMultipleChoiceQuestion, this::addTextQuestion, this::addRatingQuestion, this::addScaleQuestion, this::addDateQuestion);
        ll_add_question.setOnClickListener(this::showTypeDialog);
    }

    @Override
    public void initView() {
        setTitle("编辑问题");
        setSubTitle("完成");
        setToolbarSubTitleClickListener(this::saveAndFinish);
        typeDialogBuilder = new OptionMenuDialog.OptionMenuDialogBuilder(this);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // An absent "data" extra gives null, which is replaced by an empty list so that adding and
        // validating work with no questions passed in.
        questions = (ArrayList<SurveyQuestion>) bundle.getSerializable("data");
        if (questions == null) {
            questions = new ArrayList<>();
        }

        adapter = new QuestionItemsManagerRecycleAdapter(this, questions);
        dragRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        dragRecyclerView.setAdapterAndData(adapter, questions);

        // Writes each typed title into the matching question by adapter position, so the list that
        // is saved or validated holds the current text without reading it back from the views.
        adapter.setOnTextChangeListener((position, data) -> {
            questions.get(position).Question = data;
        });
    }


    private void showTypeDialog(View view) {
        questionTypeDialog.show();
    }

    /**
     * Single-choice questions get type 1 and an empty option list that the user fills in the row;
     * validation rejects them while that list stays empty.
     */
    private void addSingleChoiceQuestion(View view) {
        questionTypeDialog.dismiss();
        SurveyQuestion sq = new SurveyQuestion();
        sq.Type = 1;
        // The id is the list size before the add, so with three questions present the new one gets
        // "3".
        sq.QuestionId = String.valueOf(questions.size());
        sq.QuestionItems = new ArrayList<>();
        questions.add(sq);
        // The adapter updates its required marking before it is told of the insert at the last
        // index, so the new row binds with that state.
        adapter.markLastNotRequired();
        adapter.notifyItemInserted(questions.size() - 1);
        dragRecyclerView.scrollToPosition(questions.size() - 1);
    }

    private void addMultipleChoiceQuestion(View view) {
        questionTypeDialog.dismiss();
        SurveyQuestion sq = new SurveyQuestion();
        sq.Type = 2;
        sq.QuestionId = String.valueOf(questions.size());
        sq.QuestionItems = new ArrayList<>();
        questions.add(sq);
        adapter.markLastNotRequired();
        adapter.notifyItemInserted(questions.size() - 1);
        dragRecyclerView.scrollToPosition(questions.size() - 1);
    }

    /**
     * Text, rating, scale and date questions (types 3 to 6) get no option list, because validation
     * checks options only for types 1 and 2.
     */
    private void addTextQuestion(View view) {
        questionTypeDialog.dismiss();
        SurveyQuestion sq = new SurveyQuestion();
        sq.Type = 3;
        sq.QuestionId = String.valueOf(questions.size());
        questions.add(sq);
        adapter.markLastNotRequired();
        adapter.notifyItemInserted(questions.size() - 1);
        dragRecyclerView.scrollToPosition(questions.size() - 1);
    }

    private void addRatingQuestion(View view) {
        questionTypeDialog.dismiss();
        SurveyQuestion sq = new SurveyQuestion();
        sq.Type = 4;
        sq.QuestionId = String.valueOf(questions.size());
        questions.add(sq);
        adapter.markLastNotRequired();
        adapter.notifyItemInserted(questions.size() - 1);
        dragRecyclerView.scrollToPosition(questions.size() - 1);
    }

    private void addScaleQuestion(View view) {
        questionTypeDialog.dismiss();
        SurveyQuestion sq = new SurveyQuestion();
        sq.Type = 5;
        sq.QuestionId = String.valueOf(questions.size());
        questions.add(sq);
        adapter.markLastNotRequired();
        adapter.notifyItemInserted(questions.size() - 1);
        dragRecyclerView.scrollToPosition(questions.size() - 1);
    }

    private void addDateQuestion(View view) {
        questionTypeDialog.dismiss();
        SurveyQuestion sq = new SurveyQuestion();
        sq.Type = 6;
        sq.QuestionId = String.valueOf(questions.size());
        questions.add(sq);
        adapter.markLastNotRequired();
        adapter.notifyItemInserted(questions.size() - 1);
        dragRecyclerView.scrollToPosition(questions.size() - 1);
    }

    /**
     * Stays on this screen when validation fails; validateQuestions has already shown the message
     * and scrolled to the bad question.
     */
    private void saveAndFinish(View view) {
        if(!validateQuestions()) {
            return;
        }

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", questions);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    // Every question needs a title; single and multiple choice questions also need non-empty options.
    private boolean validateQuestions(){
        // Set by the first loop: empty marks a blank title, and index holds that question's
        // 1-based number for the message.
        boolean empty = false;
        int index = 0;

        if (questions != null && questions.size() > 0) {
            for (int i = 0; i < questions.size(); i++) {
                String temp = questions.get(i).Question;
                if (StringUtils.isEmpty(temp)) {
                    empty = true;
                    // Stops at the first blank title. With titles present at positions 0 and 1 and
                    // missing at 2, index becomes 3, the message names question 3, and the list
                    // scrolls to position 2.
                    index = i + 1;
                    break;
                }
            }
        }

        if (empty) {
            showProgress("问题"+index+"的标题不能为空");
            dragRecyclerView.scrollToPosition(index - 1);
            return false;
        }

        // Reached only when no title was blank; a null list has nothing left to check and counts
        // as valid.
        if (questions == null) {
            return true;
        }

        for(int i = 0; i < questions.size(); i ++){
            int type = questions.get(i).Type;

            // Only types 1 and 2 carry options, so every other type is skipped here.
            if(type != 1 && type != 2){
                continue;
            }

            // A choice question with a null or empty option list fails before its single options
            // are checked.
            if(questions.get(i).QuestionItems == null || questions.get(i).QuestionItems.size() == 0){
                showProgress("问题"+ (i + 1)+"的选项不能为空");
                dragRecyclerView.scrollToPosition(i);
                return false;
            }

            // The first blank option fails. A blank second option on the first question gives the
            // numbers 1 and 2 in the message and scrolls to position 0.
            for(int j = 0; j < questions.get(i).QuestionItems.size(); j++){
                String temp = questions.get(i).QuestionItems.get(j);

                if(StringUtils.isEmpty(temp)){
                    showProgress("问题"+ (i + 1)+"的第" + (j + 1) + "个选项不能为空");
                    dragRecyclerView.scrollToPosition(i);
                    return false;
                }
            }
        }

        return true;
    }
}
