/*
 * Shows one tab of survey tasks for a selected class, with the tab index, class id and class list
 * passed in as arguments and all list work done by SurveyTaskPresenter. initViews sets up the list
 * and registers on the default EventBus; initListeners reads the arguments and loads tab 0 at
 * once, while the other tabs wait for their own bus event. Bus events then drive first loads,
 * class switches, single-item approval updates and item removal, with isLoading keeping each tab's
 * event-driven first load from repeating.
 */
package com.syderio.director.ui.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.model.bean.MessageEventDeleteTask;
import com.syderio.director.model.response.GetTeachClassesResponse;
import com.syderio.director.presenter.SurveyTaskPresenter;
import com.syderio.director.view.RefreshIconListHolder;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BaseFragment;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SurveyTaskMainFragment extends BaseFragment<RefreshIconListHolder, SurveyTaskPresenter> implements RefreshIconListHolder {
    @BindView(R.id.icon)
    ImageView iv_no_msg;
    @BindView(R.id.title)
    TextView tv_no;
    @BindView(R.id.recyclerView)
    RecyclerView recycleView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipe_refresh;

    /**
     * Selects which events this instance answers and the argument passed to requestTasks: tab 0
     * uses 1, tab 1 uses -1, tab 2 uses 3. It stays 0 when no arguments are given.
     */
    private int tabIndex;

    private String classId;
    private List<GetTeachClassesResponse.TeachClassesData> teachClasses;
    /**
     * Set before a tab's first request so a repeated tab event does not request again; the
     * class-switch event neither checks nor sets it.
     */
    private boolean isLoading = false;

    @Override
    public ImageView getIconView() {
        return iv_no_msg;
    }

    @Override
    public TextView getTitleView() {
        return tv_no;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recycleView;
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return swipe_refresh;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycle;
    }

    @Override
    public void initViews(View view) {
        // A zero change duration removes the cross-fade RecyclerView plays when an item is updated
        // in place; requireNonNull throws if the item animator was set to null.
        Objects.requireNonNull(recycleView.getItemAnimator()).setChangeDuration(0);
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));

        swipe_refresh.setColorSchemeColors(Color.RED);

        // Registered without a guard here; onStart registers only when this instance is not
        // already registered.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initListeners() {
        if (getArguments() != null) {
            tabIndex = getArguments().getInt("intent_int_index");

            classId = getArguments().getString("selectClassId");
            // Unchecked cast of the serialized class list, which the presenter receives with the
            // class id before any request is made.
            teachClasses = (List<GetTeachClassesResponse.TeachClassesData>) getArguments().getSerializable("listClass");

            presenter.setupViews(classId, teachClasses);

            // Only the first tab loads without waiting for an event.
            if (tabIndex == 0) {
                isLoading = true;
                presenter.requestTasks(true, 1);
            }
        }
    }

    @Override
    protected SurveyTaskPresenter createPresenter() {
        return new SurveyTaskPresenter((BaseActivity) getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    // Each tab loads once on its own event; 20100 switches the class and reloads the tab,
    // 20101 updates the approval status of one item in the matching tab.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // For example, event 20099 reaches every registered tab, but only the one with tabIndex 0
        // acts, and only while isLoading is still false; it then requests with 1.
        if (messageEvent.getMessage() == 20099 && tabIndex == 0) {
            if (!isLoading) {
                isLoading = true;
                presenter.requestTasks(true, 1);
            }
        } else if (messageEvent.getMessage() == 20098 && tabIndex == 1) {
            if (!isLoading) {
                isLoading = true;
                presenter.requestTasks(true, -1);
            }
        } else if (messageEvent.getMessage() == 20102 && tabIndex == 2) {
            if (!isLoading) {
                isLoading = true;
                presenter.requestTasks(true, 3);
            }
        } else if (messageEvent.getMessage() == 20100) {
            // The list is cleared and the class id replaced before the reload, and isLoading is
            // bypassed, so even a tab that already loaded fetches again.
            presenter.clearList();
            presenter.setClassId(messageEvent.getClassId());
            if (tabIndex == 0) {
                presenter.requestTasks(true, 1);
            } else if (tabIndex == 1) {
                presenter.requestTasks(true, -1);
            } else if (tabIndex == 2) {
                presenter.requestTasks(true, 3);
            }
        } else if (messageEvent.getMessage() == 20101 && tabIndex == (messageEvent.getMessageCount())) {
            presenter.setApprovalStatus(messageEvent.getMessagePosition(), messageEvent.getApprovalStatus());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-registers after a stop only if not already registered; onDestroy is the only place
        // that unregisters.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventDeleteTask deleteTask) {
        // Unlike the other events this one is not filtered by tabIndex, so every registered tab
        // removes the item at getPos when the message is "delete".
        if (deleteTask.getMessage().equals("delete")) {
            presenter.removeItem(deleteTask.getPos());
        }
    }

}
