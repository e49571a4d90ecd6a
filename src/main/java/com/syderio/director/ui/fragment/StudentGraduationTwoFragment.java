/*
 * Lists the students of the class whose id comes from the hosting StudentGraduationMainActivity,
 * loaded through StudentStatusPresenter. It offers a select-all box and an abort button that asks
 * the presenter to confirm a revoke. The list is loaded from that class id in three cases: when
 * initData runs, on pull-to-refresh, and when a MessageEventGraduationListUpdateTwoFragment with
 * message 0 arrives on the default EventBus. The subscription lasts from initData until onDestroy.
 */
package com.syderio.director.ui.fragment;

import android.graphics.Color;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.model.bean.MessageEventGraduationListUpdateTwoFragment;
import com.syderio.director.presenter.StudentStatusPresenter;
import com.syderio.director.view.CheckableRefreshHolder;
import com.syderio.director.ui.activity.StudentGraduationMainActivity;
import com.syderio.director.ui.base.BaseFragment;
import com.syderio.director.widget.RefreshRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StudentGraduationTwoFragment extends BaseFragment<CheckableRefreshHolder, StudentStatusPresenter> implements CheckableRefreshHolder {
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.refreshRecyclerView)
    RefreshRecyclerView refreshRecyclerView;

    @BindView(R.id.iv_check)
    CheckBox iv_check;
    @BindView(R.id.btn_abort)
    Button btn_abort;

    private String sessionId;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_student_graduation_two;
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
        // sessionId is read first because the refresh listener, the initial load and the event
        // handler all pass it to loadStudents. The cast throws ClassCastException if the host is
        // another activity.
        sessionId = ((StudentGraduationMainActivity) getContext()).getClassId();
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        // A pull gesture reloads the whole list for the same class id; load-more is disabled
        // below, so this is the only user-driven reload.
        swipeRefreshLayout.setOnRefreshListener(this::loadData);

        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshRecyclerView.setLoadMoreEnable(false);

        // Subscribing before the first load means an update event posted while that load runs
        // still triggers another reload.
        EventBus.getDefault().register(this);
        presenter.loadStudents(sessionId);
        // Checking the box selects every row through the presenter, and unchecking deselects them
        // all.
        iv_check.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                presenter.selectAll();
            } else {
                presenter.deselectAll();
            }
        });
        btn_abort.setOnClickListener(view -> {
            presenter.confirmRevoke();
        });
    }

    /**
     * Target of the refresh listener; it reloads with the sessionId stored in initData.
     */
    private void loadData() {
        presenter.loadStudents(sessionId);
    }

    @Override
    public CheckBox getCheckBox() {
        return iv_check;
    }

    @Override
    protected StudentStatusPresenter createPresenter() {
        return new StudentStatusPresenter((StudentGraduationMainActivity) getContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only when registered, so destroying the fragment before initData ran skips
        // it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventGraduationListUpdateTwoFragment event) {
        // A message value of 0 reloads the whole list from the presenter instead of appending; any
        // other value is ignored. It runs on the UI thread because of ThreadMode.MAIN.
        if (event.getMessage() == 0) {
            presenter.loadStudents(sessionId);
        }
    }
}
