/*
 * Shows the SurveyQuestion list passed in the "questions" extra as a vertical RecyclerView,
 * through ChildTaskQuestionRecycleViewAdapter2. It does no loading of its own and needs no
 * presenter.
 */
package com.syderio.director.ui.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.model.bean.SurveyQuestion;
import com.syderio.director.ui.adapter.ChildTaskQuestionRecycleViewAdapter2;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;

import java.util.List;

public class SurveyTaskQuestionRecycleViewMainActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_survey_task_question_recycleview_main;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    private ChildTaskQuestionRecycleViewAdapter2 adapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private List<SurveyQuestion> questions;

    @Override
    public void initView() {
        setTitle("任务问题");
        // The launching Intent must carry extras that hold a Serializable List under "questions".
        // Without any extras, getExtras() returns null and this line throws.
        questions = (List<SurveyQuestion>) getIntent().getExtras().getSerializable("questions");
        adapter = new ChildTaskQuestionRecycleViewAdapter2(this, questions);
        // A RecyclerView draws nothing until it has a layout manager, and this one lists the
        // questions one per row from top to bottom.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

    }
}
