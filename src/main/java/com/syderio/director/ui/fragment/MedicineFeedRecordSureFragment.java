/*
 * Shows a pull-to-refresh, paged list in the fragment_refresh layout and forwards swipe and
 * load-more gestures to MedicineFeedPresenter2. initData configures the swipe layout and the list
 * and registers the fragment on the default EventBus, and onDestroy unregisters it. A
 * MessageFinishedEvent whose message is "finished_medicine_record" triggers the same refresh as a
 * swipe. The getters hand the bound views to code that works through the RefreshPanelViews
 * interface.
 */
package com.syderio.director.ui.fragment;

import android.graphics.Color;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.model.bean.MessageFinishedEvent;
import com.syderio.director.presenter.MedicineFeedPresenter2;
import com.syderio.director.view.RefreshPanelViews;
import com.syderio.director.ui.activity.MedicineFeedRecordActivity;
import com.syderio.director.ui.base.BaseFragment;
import com.syderio.director.widget.RefreshRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MedicineFeedRecordSureFragment extends BaseFragment<RefreshPanelViews, MedicineFeedPresenter2> implements RefreshPanelViews {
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
    public void initData() {
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshRecyclerView.setOnLoadMoreListener(this::onLoadMore);
        refreshRecyclerView.setFooterResource(R.layout.layout_refresh_footer);
        // The isRegistered check stops a repeated initData from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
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
    protected MedicineFeedPresenter2 createPresenter() {
        // The host context must be a MedicineFeedRecordActivity; any other host makes this cast
        // throw ClassCastException.
        return new MedicineFeedPresenter2((MedicineFeedRecordActivity) getContext());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_refresh;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The same check on the way out means unregister is only called for a fragment that is
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageFinishedEvent event) {
        // Delivered on the main thread because of ThreadMode.MAIN. Only this exact message text
        // matches, so MessageFinishedEvents with other messages are ignored.
        if (event.getMessage().equals("finished_medicine_record")) {
            presenter.refreshRecords();
        }
    }
}
