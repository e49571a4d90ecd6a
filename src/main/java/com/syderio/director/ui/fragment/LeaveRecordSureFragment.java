/*
 * Shows confirmed leave records in a pull-to-refresh list that loads further pages when scrolled
 * to the end. LeaveRecordPresenter does the loading through the views returned by the getters.
 * initData wires swipe refresh to presenter.refresh and load-more to presenter.loadMore, then
 * registers for EventBus. A MessageFinishedEvent carrying "finished" reloads the list, and
 * onDestroy unregisters.
 */
package com.syderio.director.ui.fragment;

import android.graphics.Color;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.model.bean.MessageFinishedEvent;
import com.syderio.director.presenter.LeaveRecordPresenter;
import com.syderio.director.view.LeaveRecordSureView;
import com.syderio.director.ui.activity.LeaveRecordActivity;
import com.syderio.director.ui.base.BaseFragment;
import com.syderio.director.widget.RefreshRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LeaveRecordSureFragment extends BaseFragment<LeaveRecordSureView, LeaveRecordPresenter> implements LeaveRecordSureView {
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.refreshRecyclerView)
    RefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;


    @Override
    protected int getLayoutId() {
        return R.layout.leave_record_sure_fragment;
    }

    private void onRefresh() {
        presenter.refresh();
    }

    private void onLoadMore() {
        presenter.loadMore();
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
        swipeRefreshLayout.setOnRefreshListener(() -> {
            onRefresh();
        });
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshRecyclerView.setOnLoadMoreListener(() -> {
            onLoadMore();
        });
        // Layout shown at the bottom of the list while a further page loads.
        refreshRecyclerView.setFooterResource(R.layout.footer_view_loading);
        // Guarded so that a repeated initData does not register the same subscriber twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public LinearLayout getEmptyView() {
        return ll_no_data;
    }


    @Override
    protected LeaveRecordPresenter createPresenter() {
        // The host context is cast to LeaveRecordActivity, so this fragment works only inside that
        // activity; any other host throws ClassCastException.
        return new LeaveRecordPresenter((LeaveRecordActivity) getContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageFinishedEvent event) {
        // Messages other than "finished" are ignored; the message must be non-null, or equals
        // throws.
        if (event.getMessage().equals("finished")) {
            presenter.refresh();
        }
    }
}
