/*
 * Shows the answers of a daily survey as a fixed list of question rows. Each row has a title set
 * by its position and an answer drawn from the SurveyQuestions entries. The constructor and
 * setAnswers both place every answer in one group with an empty key and an empty title list, so
 * GroupRecyclerAdapter lays them out as a single flat section. Binding resets the answer colour
 * first, then fills in the row's title and answer. Yes/no rows show a highlighted yes when the
 * answer contains "1".
 */
package com.syderio.director.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.director.R;
import com.syderio.director.model.bean.SurveyQuestions;
import com.syderio.director.widget.group.GroupRecyclerAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class SurveyDailyAnswersAdapter extends GroupRecyclerAdapter<String, SurveyQuestions> {
    /**
     * Kept apart from the base class's groups so onBindViewHolder can scan all answers by
     * QuestionId, whichever child row is being bound.
     */
    private List<SurveyQuestions> answers;
    private Context context;

    public SurveyDailyAnswersAdapter(Context context, List<SurveyQuestions> this_answers) {
        super(context);
        this.context = context;
        this.answers = this_answers;
        LinkedHashMap<String, List<SurveyQuestions>> map = new LinkedHashMap<>();
        map.put("", this_answers);
        // The empty key and the empty title list make a single untitled group.
        resetGroups(map, new ArrayList<>());
    }

    /**
     * Replaces the answers and rebuilds the single group the same way the constructor does. The
     * answers field and the group data must refer to the same list.
     */
    public void setAnswers(ArrayList<SurveyQuestions> answers) {
        this.answers = answers;
        LinkedHashMap<String, List<SurveyQuestions>> map = new LinkedHashMap<>();
        map.put("", answers);
        resetGroups(map, new ArrayList<String>());
    }

    private static class AnswerViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView answerView;
        /**
         * Captured from the inflated layout so a recycled holder can be returned from the red
         * highlight to its original colours.
         */
        private ColorStateList defaultAnswerColors;

        private AnswerViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.title);
            answerView = view.findViewById(R.id.tv_answer);
            defaultAnswerColors = answerView.getTextColors();
        }
    }


    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        // inflater is inherited from GroupRecyclerAdapter.
        return new AnswerViewHolder(inflater.inflate(R.layout.item_questions_daily, parent, false));
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, SurveyQuestions child, int position) {
        AnswerViewHolder answerViewHolder = (AnswerViewHolder) holder;
        // Must run before the switch: a holder that was previously bound to a "yes" row would
        // otherwise keep the red colour.
        answerViewHolder.answerView.setTextColor(answerViewHolder.defaultAnswerColors);
        SurveyQuestions answer = null;
        // position, as passed by the base class, picks a fixed question title. Any position
        // outside 0 to 4 leaves the title and answer as they were last bound.
        switch (position) {
            case 0:
                answerViewHolder.titleView.setText("是否有发热、持续胸闷等不适症状");
                for (SurveyQuestions surveyQuestions : answers) {
                    // The match uses contains on the trimmed id, so an id such as " 10 " matches
                    // both the "0" and the "1" rows. The yes/no text itself comes from
                    // child.Answer, and is rewritten once per matching entry.
                    if (surveyQuestions.QuestionId.trim().contains("0")) {
                        if (child.Answer != null && child.Answer.contains("1")) {
                            answerViewHolder.answerView.setText("是");
                            answerViewHolder.answerView.setTextColor(Color.parseColor("#FF6F61"));
                        } else {
                            answerViewHolder.answerView.setText("否");
                        }
                    }
                }
                break;
            case 1:
                answerViewHolder.titleView.setText("是否与（疑似）肺炎患者接触");
                for (SurveyQuestions surveyQuestions : answers) {
                    if (surveyQuestions.QuestionId.trim().contains("1")) {
                        if (child.Answer != null && child.Answer.contains("1")) {
                            answerViewHolder.answerView.setText("是");
                            answerViewHolder.answerView.setTextColor(Color.parseColor("#FF6F61"));
                        } else {
                            answerViewHolder.answerView.setText("否");
                        }
                    }
                }
                break;
            case 2:
                answerViewHolder.titleView.setText("学生目前所在区域");
                for (SurveyQuestions surveyQuestions : answers) {
                    if (surveyQuestions.QuestionId.trim().contains("2")) {
                        // Text rows show the Answer of the matching entry from answers, not from
                        // child. If several entries match, the last one wins.
                        answer = surveyQuestions;
                        answerViewHolder.answerView.setText(answer.Answer);
                    }
                }

                break;
            case 3:
                answerViewHolder.titleView.setText("是否去过湖北或湖北籍地区");
                for (SurveyQuestions surveyQuestions : answers) {
                    if (surveyQuestions.QuestionId.trim().contains("3")) {

                        if (child.Answer != null && child.Answer.contains("1")) {
                            answerViewHolder.answerView.setText("是");
                            answerViewHolder.answerView.setTextColor(Color.parseColor("#FF6F61"));
                        } else {
                            answerViewHolder.answerView.setText("否");
                        }
                    }
                }
                break;
            case 4:
                answerViewHolder.titleView.setText("备注（其他情况说明）");
                for (SurveyQuestions surveyQuestions : answers) {
                    if (surveyQuestions.QuestionId.trim().contains("4")) {
                        answer = surveyQuestions;
                        answerViewHolder.answerView.setText(answer.Answer);
                    }
                }
                break;
        }

    }
}
