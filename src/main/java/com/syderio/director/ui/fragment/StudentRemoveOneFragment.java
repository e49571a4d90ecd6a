/*
 * Shows the students handed over by the hosting StudentRemoveMainActivity as a checkable list,
 * with a select-all box and a button that asks StudentTransferPresenter to confirm a transfer.
 * initData reads the class id and students from the activity once. Later additions arrive as
 * MessageEventRemoveListUpdateFragment events on the default EventBus and are appended through the
 * presenter. Pull-to-refresh and load-more are disabled, so only the activity's data and those
 * events change the list.
 */
package com.syderio.director.ui.fragment;

import android.graphics.Color;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.model.bean.MessageEventRemoveListUpdateFragment;
import com.syderio.director.presenter.StudentTransferPresenter;
import com.syderio.director.view.CheckableListHolder2;
import com.syderio.director.ui.activity.StudentRemoveMainActivity;
import com.syderio.director.ui.base.BaseFragment;
import com.syderio.director.widget.RefreshRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StudentRemoveOneFragment extends BaseFragment<CheckableListHolder2, StudentTransferPresenter> implements CheckableListHolder2 {
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.refreshRecyclerView)
    RefreshRecyclerView refreshRecyclerView;

    @BindView(R.id.iv_check)
    CheckBox iv_check;
    /**
     * Despite its id, this button's click confirms a transfer.
     */
    @BindView(R.id.btn_graduation)
    Button btn_graduation;

    private String sessionId;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_student_remove_one;
    }

    @Override
    public RefreshRecyclerView getRecyclerView() {
        return refreshRecyclerView;
    }

    @Override
    public void initData() {
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        // Disabled because nothing in this fragment reloads the list.
        swipeRefreshLayout.setEnabled(false);

        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshRecyclerView.setLoadMoreEnable(false);

        // EventBus throws if the same subscriber registers twice, so the check lets initData run
        // again without failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Both casts require the host to be StudentRemoveMainActivity; any other host throws
        // ClassCastException.
        sessionId = ((StudentRemoveMainActivity) getContext()).getClassId();
        presenter.setStudents(((StudentRemoveMainActivity) getContext()).getStudents(), sessionId);

        // Checking the box selects every row through the presenter, and unchecking deselects them
        // all.
        iv_check.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                presenter.selectAll();
            } else {
                presenter.deselectAll();
            }
        });
        btn_graduation.setOnClickListener(view -> {
            presenter.confirmTransfer();
        });
    }

    @Override
    public CheckBox getCheckBox() {
        return iv_check;
    }

    @Override
    protected StudentTransferPresenter createPresenter() {
        return new StudentTransferPresenter((StudentRemoveMainActivity) getContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only if the fragment actually subscribed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventRemoveListUpdateFragment event) {
        // Only a message value of 0 appends the event's students; any other value is ignored.
        // Delivery happens on the UI thread.
        if (event.getMessage() == 0) {
            presenter.addStudents(event.getStudentDetailInfos());
        }
    }
}
