/*
 * Lists appointment records with pull-to-refresh at the top and load-more at the end of the list,
 * and delegates both to the presenter. It also subscribes to the default EventBus and refreshes
 * when a matching message is posted, so other screens can force a reload. Registration happens in
 * initData and is undone in onDestroy. The host must be an AppointmentApproveMainActivity for
 * createPresenter's cast to succeed.
 */
package com.syderio.director.ui.fragment;

import android.graphics.Color;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.model.bean.MessageFinishedEvent;
import com.syderio.director.ui.activity.AppointmentApproveMainActivity;
import com.syderio.director.ui.base.BaseFragment;
import com.syderio.director.presenter.AppointmentRecordPresenter;
import com.syderio.director.view.ListFooterHolder;
import com.syderio.director.widget.RefreshRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppointmentRecordSureFragment extends BaseFragment<ListFooterHolder, AppointmentRecordPresenter>
        implements ListFooterHolder {
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycleView)
    RefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_appointment_record_layout;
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
        swipeRefreshLayout.setOnRefreshListener(this::refreshList);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshRecyclerView.setOnLoadMoreListener(this::loadMoreList);
        refreshRecyclerView.setFooterResource(R.layout.layout_refresh_footer);
        // EventBus throws if the same object is registered twice, so initData must run only once
        // per instance.
        EventBus.getDefault().register(this);
    }

    @Override
    public LinearLayout getFooterLayout() {
        return ll_no_data;
    }

    @Override
    protected AppointmentRecordPresenter createPresenter() {
        return new AppointmentRecordPresenter((AppointmentApproveMainActivity) getContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check covers the case where initData never ran and nothing was registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void refreshList() {
        presenter.refresh();
    }

    private void loadMoreList() {
        presenter.loadNextPage();
    }

    /**
     * Delivered on the main thread whatever thread posted it, so the refresh may touch views. Only
     * this exact message string triggers it. A null message throws NullPointerException at the
     * equals call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageFinishedEvent event) {
        if (event.getMessage().equals("finished_appointment_record")) {
            presenter.refresh();
        }
    }
}
