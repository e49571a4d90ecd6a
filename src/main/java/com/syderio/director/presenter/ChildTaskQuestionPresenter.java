/*
 * Holds a list of survey questions and shows it in a RecyclerView that does not scroll on its own;
 * getIndexedQuestions stamps each question's IndexOrder with its position before handing the list
 * out.
 */
package com.syderio.director.presenter;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.syderio.director.model.bean.SurveyQuestion;
import com.syderio.director.view.RecyclerHolder;
import com.syderio.director.ui.adapter.ChildTaskQuestionRecycleViewAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;

import java.util.ArrayList;

public class ChildTaskQuestionPresenter extends BasePresenter<RecyclerHolder> {
    ChildTaskQuestionRecycleViewAdapter questionAdapter;
    LinearLayoutManager layoutManager;
    ArrayList<SurveyQuestion> questions;

    public ChildTaskQuestionPresenter(BaseActivity activity) {
        super(activity);

        layoutManager = new LinearLayoutManager(activity);
    }

    //按当前顺序设置每个题目的序号
    public ArrayList<SurveyQuestion> getIndexedQuestions(){
        if (questions == null){
            questions = new ArrayList<>();
        }
        for (int i = 0; i < questions.size(); i++) {
            questions.get(i).IndexOrder = i;
        }
        return questions;
    }

    /**
     * Null becomes an empty list. Without a view or recycler the list is still stored but no
     * adapter is built. Vertical scrolling and nested scrolling are turned off, so the list
     * scrolls with its parent.
     */
    public void setQuestions(ArrayList<SurveyQuestion> questions){

        this.questions = questions == null ? new ArrayList<>() : questions;

        if (getView() == null || getView().getRecyclerView() == null)
            return;

        questionAdapter = new ChildTaskQuestionRecycleViewAdapter(activity, this.questions);
        //布局管理器
        //设置布局管理器
        getView().getRecyclerView().setLayoutManager(new LinearLayoutManager(activity){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        }); // 布局管理器。
        getView().getRecyclerView().setNestedScrollingEnabled(false); //滚动事件就交给父类使用，从而实现滚动流畅
        getView().getRecyclerView().setHasFixedSize(true); // 设置固定大小。
        getView().getRecyclerView().setFocusable(false); //去除默认获取焦点
        getView().getRecyclerView().setAdapter(questionAdapter); // 设置Adapter。
    }


}
