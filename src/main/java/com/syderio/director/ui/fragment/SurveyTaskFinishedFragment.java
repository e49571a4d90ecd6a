/*
 * Lists the states of one survey task in a swipe-to-refresh list, with loading done by
 * SurveyTaskPresenter2. initListeners makes the first request with true as its flag and a swipe
 * repeats it with false, both for the task id read from the host
 * SurveyTaskCompleteDetailMainActivity. initData only configures the views, so nothing loads until
 * initListeners runs.
 */
package com.syderio.director.ui.fragment;

import android.graphics.Color;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.presenter.SurveyTaskPresenter2;
import com.syderio.director.view.RefreshOnlyHolder;
import com.syderio.director.ui.activity.SurveyTaskCompleteDetailMainActivity;
import com.syderio.director.ui.base.BaseFragment;
import com.syderio.director.widget.RefreshRecyclerView;

public class SurveyTaskFinishedFragment extends BaseFragment<RefreshOnlyHolder, SurveyTaskPresenter2> implements RefreshOnlyHolder {
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RefreshRecyclerView refreshRecyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_survey_task_complete;
    }

    @Override
    public RefreshRecyclerView getRecyclerView() {
        return refreshRecyclerView;
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public void initData() {
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        // The refresh path goes through onRefresh, which differs from the first load only in
        // passing false.
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);

        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Load-more is off, so new rows arrive only through a full reload.
        refreshRecyclerView.setLoadMoreEnable(false);
    }

    @Override
    public void initListeners() {
        // The task id is read from the host activity on every call rather than cached, so the cast
        // must hold whenever a load runs.
        presenter.loadTaskStates(true,
                ((SurveyTaskCompleteDetailMainActivity) getContext()).getSurveyTaskId());
    }

    private void onRefresh() {
        presenter.loadTaskStates(false,
                ((SurveyTaskCompleteDetailMainActivity) getContext()).getSurveyTaskId());
    }

    @Override
    protected SurveyTaskPresenter2 createPresenter() {
        return new SurveyTaskPresenter2((SurveyTaskCompleteDetailMainActivity) getContext());
    }
}
