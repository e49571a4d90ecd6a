/*
 * Shows the students handed over by the hosting StudentGraduationMainActivity as a checkable list,
 * with a select-all box and a confirm button that both go through GraduationPresenter. initData
 * reads the class id and student list from the activity once and gives them to the presenter.
 * Later additions arrive as MessageEventGraduationListUpdateFragment events on the default
 * EventBus and are appended through the presenter. The fragment stays subscribed from initData
 * until onDestroy. Pull-to-refresh and load-more are both switched off, so the list changes only
 * through the activity's data and those events.
 */
package com.syderio.director.ui.fragment;

import android.graphics.Color;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.model.bean.MessageEventGraduationListUpdateFragment;
import com.syderio.director.presenter.GraduationPresenter;
import com.syderio.director.view.CheckableListHolder;
import com.syderio.director.ui.activity.StudentGraduationMainActivity;
import com.syderio.director.ui.base.BaseFragment;
import com.syderio.director.widget.RefreshRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StudentGraduationOneFragment extends BaseFragment<CheckableListHolder, GraduationPresenter> implements CheckableListHolder {
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.refreshRecyclerView)
    RefreshRecyclerView refreshRecyclerView;

    @BindView(R.id.iv_check)
    CheckBox iv_check;
    @BindView(R.id.btn_graduation)
    Button btn_graduation;

    private String sessionId;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_student_graduation_one;
    }

    @Override
    public RefreshRecyclerView getRecyclerView() {
        return refreshRecyclerView;
    }

    @Override
    public void initData() {
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        // The swipe gesture is disabled because nothing here reloads the list; the colour set
        // above only affects the spinner if it is shown some other way.
        swipeRefreshLayout.setEnabled(false);

        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshRecyclerView.setLoadMoreEnable(false);

        // Subscribes before the presenter gets its data; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);

        // Both casts require the host to be StudentGraduationMainActivity; any other host throws
        // ClassCastException here.
        sessionId = ((StudentGraduationMainActivity) getContext()).getClassId();
        presenter.setData(((StudentGraduationMainActivity) getContext()).getStudents(), sessionId);

        // Checking the box selects every row through the presenter, and unchecking deselects them
        // all; the presenter can reach the same box through getCheckBox.
        iv_check.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                presenter.selectAll();
            } else {
                presenter.deselectAll();
            }
        });
        btn_graduation.setOnClickListener(view -> {
            presenter.confirmGraduate();
        });
    }

    @Override
    public CheckBox getCheckBox() {
        return iv_check;
    }

    @Override
    protected GraduationPresenter createPresenter() {
        return new GraduationPresenter((StudentGraduationMainActivity) getContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only when registered, so destroying the fragment before initData has
        // subscribed does nothing here.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventGraduationListUpdateFragment event) {
        // Only a message value of 0 appends the event's students; any other value is ignored.
        // ThreadMode.MAIN delivers this on the UI thread, so the presenter may touch the list
        // views directly.
        if (event.getMessage() == 0) {
            presenter.addStudents(event.getStudentDetailInfos());
        }
    }
}
