/*
 * Shows a class's students in a swipe-to-refresh list with a select-all checkbox and a button that
 * calls confirmRevoke, leaving all loading and selection to a StudentStatusEditPresenter built
 * from the host StudentRemoveMainActivity. initData reads the class id from that activity, wires
 * the refresh gesture and both controls, registers on the default EventBus and starts the first
 * load. A pull-to-refresh or an update event with message 0 repeats the same load for the stored
 * class id. The fragment must sit inside StudentRemoveMainActivity, since both the presenter and
 * the class id come from casting its context.
 */
package com.syderio.director.ui.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.model.bean.MessageEventRemoveListUpdateTwoFragment;
import com.syderio.director.presenter.StudentStatusEditPresenter;
import com.syderio.director.view.CheckableRefreshHolder2;
import com.syderio.director.ui.activity.StudentRemoveMainActivity;
import com.syderio.director.ui.base.BaseFragment;
import com.syderio.director.widget.RefreshRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StudentRemoveTwoFragment extends BaseFragment<CheckableRefreshHolder2, StudentStatusEditPresenter> implements CheckableRefreshHolder2 {


    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.iv_check)
    CheckBox iv_check;

    @BindView(R.id.btn_abort)
    Button btn_abort;


    /**
     * Set once in initData and reused by every reload, so it is null until initData has run.
     */
    private String classId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_student_remove_decide;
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
        // The cast throws ClassCastException if the host is any other activity.
        classId = ((StudentRemoveMainActivity) getContext()).getClassId();
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(() ->
                loadData());

        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Load-more is off, so the list changes only through full reloads from loadStudents.
        refreshRecyclerView.setLoadMoreEnable(false);

        // The guard keeps a second initData on the same instance from registering twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        presenter.loadStudents(classId);

        iv_check.setOnCheckedChangeListener((v, checked) -> onCheckChanged(v, checked));
        btn_abort.setOnClickListener(v -> onAbortClick(v));
    }

    @Override
    public CheckBox getCheckBox() {
        return iv_check;
    }

    private void loadData() {
        presenter.loadStudents(classId);
    }

    /**
     * Checking selects every student and unchecking clears every selection; CompoundButton fires
     * this listener for programmatic setChecked calls as well as taps.
     */
    private void onCheckChanged(CompoundButton v, boolean checked) {
        if (checked) {
            presenter.selectAllStudents();
        } else {
            presenter.deselectAllStudents();
        }
    }


    /**
     * Built around the same host activity that initData casts for the class id.
     */
    @Override
    protected StudentStatusEditPresenter createPresenter() {
        return new StudentStatusEditPresenter((StudentRemoveMainActivity) getContext());
    }

    private void onAbortClick(View v) {
        presenter.confirmRevoke();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops the bus from holding and calling this fragment after it is
        // destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread; only message 0 reloads, and any other value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventRemoveListUpdateTwoFragment event) {
        if (event.getMessage() == 0) {
            //更新数据

            presenter.loadStudents(classId);


        }


    }
}
