/*
 * Shows a pull-to-refresh, paged list and forwards swipe and load-more gestures to
 * MedicineFeedRecordPresenter, exposing its views through RefreshContentViews. initListeners asks
 * the presenter for records, initData wires the swipe layout, the list and an EventBus
 * registration, and onDestroy removes that registration. A MessageFinishedEvent carrying
 * "finished_message" reloads the list on the main thread.
 */
package com.syderio.director.ui.fragment;

import android.graphics.Color;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.model.bean.MessageFinishedEvent;
import com.syderio.director.presenter.MedicineFeedRecordPresenter;
import com.syderio.director.view.RefreshContentViews;
import com.syderio.director.ui.activity.MedicineFeedRecordActivity;
import com.syderio.director.ui.base.BaseFragment;
import com.syderio.director.widget.RefreshRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Same layout and list wiring as MedicineFeedRecordSureFragment, but backed by
 * MedicineFeedRecordPresenter and refreshed by a different event message.
 */
public class MedicineFeedRecordUnSureFragment extends BaseFragment<RefreshContentViews, MedicineFeedRecordPresenter> implements RefreshContentViews {
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.refreshRecyclerView)
    RefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;


    @Override
    public RefreshRecyclerView getRecyclerPanel() {
        return refreshRecyclerView;
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public void initListeners() {
        // Loading starts from initListeners rather than initData; what the true argument selects
        // is decided by the presenter.
        presenter.loadRecords(true);
    }

    @Override
    public void initData() {
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshRecyclerView.setOnLoadMoreListener(this::onLoadMore);
        refreshRecyclerView.setFooterResource(R.layout.layout_refresh_footer);
        // Registration here has no isRegistered check, so initData must run only once per
        // instance, since EventBus throws when the same subscriber registers twice.
        EventBus.getDefault().register(this);
    }

    private void onRefresh() {
        presenter.refreshRecords();
    }

    private void onLoadMore() {
        presenter.loadNextPage();
    }

    @Override
    public LinearLayout getContentLayout() {
        return ll_no_data;
    }

    @Override
    protected MedicineFeedRecordPresenter createPresenter() {
        // The host context must be a MedicineFeedRecordActivity, or this cast throws
        // ClassCastException.
        return new MedicineFeedRecordPresenter((MedicineFeedRecordActivity) getContext());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_refresh;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData; after this, no further events reach
        // onMessageEvent.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageFinishedEvent event) {
        // Matches only the exact text "finished_message"; the sure fragment listens for
        // "finished_medicine_record", so each event refreshes only one of the two lists.
        if (event.getMessage().equals("finished_message")) {
            presenter.refreshRecords();
        }
    }
}
