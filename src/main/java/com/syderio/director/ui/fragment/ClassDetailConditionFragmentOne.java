/*
 * Lists the students that the host ClassConditionDetailActivity returns from getSubmitStudents.
 * They appear in a vertical RefreshRecyclerView through ClassDetailSurveysRecycleViewAdapter. All
 * setup happens in initListeners while initViews stays empty, and the presenter is a
 * GridLayoutPresenter built on the same host activity.
 */
package com.syderio.director.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.model.bean.ClassSurveyBean;
import com.syderio.director.presenter.GridLayoutPresenter;
import com.syderio.director.ui.activity.ClassConditionDetailActivity;
import com.syderio.director.ui.adapter.ClassDetailSurveysRecycleViewAdapter;
import com.syderio.director.ui.base.BaseFragment;
import com.syderio.director.widget.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.Objects;

//完成填写
public class ClassDetailConditionFragmentOne extends BaseFragment {
    @BindView(R.id.refresh_recycle_view)
    RefreshRecyclerView refreshRecyclerView;
    private ArrayList<ClassSurveyBean.SurveyStudent> surveyStudents;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_class_condition_one;
    }

    @Override
    public void initViews(View rootView) {

    }

    @Override
    public void initListeners() {
        // requireNonNull throws while the fragment is detached, and the cast throws unless the
        // host is a ClassConditionDetailActivity. refreshRecyclerView must already be bound when
        // this runs.
        surveyStudents = ((ClassConditionDetailActivity) Objects.requireNonNull(getContext())).getSubmitStudents();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        refreshRecyclerView.setLayoutManager(layoutManager);
        // The list is fetched once here and handed to a new adapter; nothing in this fragment
        // replaces it later.
        ClassDetailSurveysRecycleViewAdapter surveysAdapter = new ClassDetailSurveysRecycleViewAdapter(getContext(), surveyStudents);
        refreshRecyclerView.setAdapter(surveysAdapter);
    }

    @Override
    protected GridLayoutPresenter createPresenter() {
        // This also casts getContext, so the same host-type requirement applies when the presenter
        // is created.
        return new GridLayoutPresenter( (ClassConditionDetailActivity)getContext());
    }
}
