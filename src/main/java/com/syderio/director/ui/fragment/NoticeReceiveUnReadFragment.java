/*
 * A second receiver list in NoticeReceiveMainActivity, backed by NoticeReceivePresenter2 and using
 * the same refresh-recycler layout as the read list. Unlike that list, it starts loading by
 * itself: initListeners calls loadReceivers with true and the host's message id and confirm type.
 * Pull-to-refresh calls presenter.refresh, and reaching the list end calls presenter.loadMore. A
 * MessageFinishedEvent whose message equals "finished_school" makes it refresh again.
 */
package com.syderio.director.ui.fragment;

import android.graphics.Color;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.model.bean.MessageFinishedEvent;
import com.syderio.director.presenter.NoticeReceivePresenter2;
import com.syderio.director.view.SimpleRefreshViews;
import com.syderio.director.ui.activity.NoticeReceiveMainActivity;
import com.syderio.director.ui.base.BaseFragment;
import com.syderio.director.widget.RefreshRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NoticeReceiveUnReadFragment extends BaseFragment<SimpleRefreshViews, NoticeReceivePresenter2> implements SimpleRefreshViews {

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragc_timetable_refresh_recycler_view_panel;
    }

    @Override
    protected NoticeReceivePresenter2 createPresenter() {
        // The context is cast to NoticeReceiveMainActivity here and in initListeners, so any other
        // host throws ClassCastException.
        return new NoticeReceivePresenter2((NoticeReceiveMainActivity) getContext());
    }

    @Override
    public void initListeners() {
        // The first load is triggered here rather than by an event, with true as the first
        // argument, where the read list passes false.
        presenter.loadReceivers(true, ((NoticeReceiveMainActivity) getContext()).getMsgId(),((NoticeReceiveMainActivity) getContext()).getConfirmType());
    }

    /**
     * The presenter reaches the list and the spinner through these SimpleRefreshViews getters.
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
        // Registration is guarded against EventBus's double-registration error and is undone after
        // super.onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void reloadData() {
        presenter.refresh();
    }

    private void loadMore() {
        presenter.loadMore();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread; any other message string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageFinishedEvent event) {
        if (event.getMessage().equals("finished_school")) {
            presenter.refresh();
        }
    }
}
