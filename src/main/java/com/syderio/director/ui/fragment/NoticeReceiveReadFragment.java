/*
 * Shows a list of notice receivers inside NoticeReceiveMainActivity, backed by
 * NoticeReceivePresenter. initData wires pull-to-refresh to reload the first page and scrolling to
 * the list end to load the next page, and it registers on the default EventBus. The receiver load
 * is started by a MessageEventMessageLoadNextFragment with code 0, which uses the message id and
 * confirm type held by the host activity.
 */
package com.syderio.director.ui.fragment;

import android.graphics.Color;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.model.bean.MessageEventMessageLoadNextFragment;
import com.syderio.director.presenter.NoticeReceivePresenter;
import com.syderio.director.view.RefreshPageViews;
import com.syderio.director.ui.activity.NoticeReceiveMainActivity;
import com.syderio.director.ui.base.BaseFragment;
import com.syderio.director.widget.RefreshRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NoticeReceiveReadFragment extends BaseFragment<RefreshPageViews, NoticeReceivePresenter> implements RefreshPageViews {

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragc_timetable_refresh_recycler_view_panel;
    }

    /**
     * Both the presenter and the event handler cast the context to NoticeReceiveMainActivity, so
     * only that activity can host this fragment.
     */
    @Override
    protected NoticeReceivePresenter createPresenter() {
        return new NoticeReceivePresenter((NoticeReceiveMainActivity) getContext());
    }

    /**
     * The presenter reaches the list and the refresh spinner through these RefreshPageViews
     * getters.
     */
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
        swipeRefreshLayout.setOnRefreshListener(() -> reloadData());

        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshRecyclerView.setOnLoadMoreListener(() -> loadMore());
        refreshRecyclerView.setFooterResource(R.layout.list_footer);
        // Registration comes last in initData and is guarded against EventBus's
        // double-registration error; it is undone after super.onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void reloadData() {
        presenter.reloadFirstPage();
    }

    private void loadMore() {
        presenter.loadNextPage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the main thread. Only code 0 starts a load, passing false as the first argument,
     * with the message id and confirm type read from the host activity at that moment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventMessageLoadNextFragment event) {
        if (event.getMessage() == 0) {
            presenter.loadReceivers(false, ((NoticeReceiveMainActivity) getContext()).getMsgId(), ((NoticeReceiveMainActivity) getContext()).getConfirmType());
        }
    }
}
