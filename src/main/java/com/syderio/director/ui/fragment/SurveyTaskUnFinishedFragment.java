/*
 * Lists the states of one survey task in a swipe-to-refresh list through
 * SurveyTaskCompletePresenter, taking the task id from the host
 * SurveyTaskCompleteDetailMainActivity. initData sets up the views and registers on the default
 * EventBus. A swipe and a "finished_survey_task_finished" message both call loadTaskState with
 * false for that id. This class starts no load of its own before those triggers, and onDestroy
 * unregisters from the bus.
 */
package com.syderio.director.ui.fragment;

import android.graphics.Color;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.model.bean.MessageFinishedEvent;
import com.syderio.director.presenter.SurveyTaskCompletePresenter;
import com.syderio.director.view.SurveyTaskCompleteView;
import com.syderio.director.ui.activity.SurveyTaskCompleteDetailMainActivity;
import com.syderio.director.ui.base.BaseFragment;
import com.syderio.director.widget.RefreshRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SurveyTaskUnFinishedFragment extends BaseFragment<SurveyTaskCompleteView, SurveyTaskCompletePresenter> implements SurveyTaskCompleteView {
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RefreshRecyclerView refreshRecyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_survey_task_complete;
    }

    @Override
    public RefreshRecyclerView getRefreshRecyclerView() {
        return refreshRecyclerView;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public void initData() {
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);

        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Load-more is off, so the list changes only through full reloads.
        refreshRecyclerView.setLoadMoreEnable(false);
        // initData must run only once per instance, since EventBus throws when a subscriber
        // registers twice.
        EventBus.getDefault().register(this);
    }

    private void onRefresh() {
        // The task id is read from the host at each refresh, so the cast must hold whenever this
        // runs.
        presenter.loadTaskState(false
                , ((SurveyTaskCompleteDetailMainActivity) getContext()).getSurveyTaskId());
    }

    @Override
    protected SurveyTaskCompletePresenter createPresenter() {
        return new SurveyTaskCompletePresenter((SurveyTaskCompleteDetailMainActivity) getContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageFinishedEvent event){
        // Any other message text is ignored; a matching one reloads exactly as a swipe does.
        if (event.getMessage().equals("finished_survey_task_finished")){
            presenter.loadTaskState(false
                    , ((SurveyTaskCompleteDetailMainActivity) getContext()).getSurveyTaskId());
        }
    }
}
