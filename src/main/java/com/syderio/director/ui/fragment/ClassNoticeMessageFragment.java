/*
 * Shows a notice message list with swipe-to-refresh and a load-more footer, both passed straight
 * to the presenter. A swipe calls presenter.refresh, reaching the end calls loadNextPage, and an
 * EventBus message with code 0 makes the presenter fetch records again. Registration on EventBus
 * starts in initData and ends in onDestroy.
 */
package com.syderio.director.ui.fragment;

import android.graphics.Color;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.model.bean.MessageEventMessageLoadNextFragment;
import com.syderio.director.presenter.NoticeMessagePresenter3;
import com.syderio.director.view.NoticeMessageView;
import com.syderio.director.ui.activity.NoticeMessageMainActivity;
import com.syderio.director.ui.base.BaseFragment;
import com.syderio.director.widget.RefreshRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClassNoticeMessageFragment extends BaseFragment<NoticeMessageView, NoticeMessagePresenter3> implements NoticeMessageView {

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    private void refreshData() {
        presenter.refresh();
    }

    private void loadMoreData() {
        presenter.loadNextPage();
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
        //设置刷新进度条颜色
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        // The lambdas call the private helpers, so the presenter field is read when the gesture
        // happens, not when the listener is set.
        swipeRefreshLayout.setOnRefreshListener(
                () -> refreshData()
        );

        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        refreshRecyclerView.setOnLoadMoreListener(
                () -> loadMoreData()
        );

        //设置加载更多的底部布局
        refreshRecyclerView.setFooterResource(R.layout.fragment_message_center_foot_view);

        // Guarded so a repeated initData cannot register twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected NoticeMessagePresenter3 createPresenter() {
        // The cast requires the host to be NoticeMessageMainActivity; any other host throws
        // ClassCastException here.
        return new NoticeMessagePresenter3((NoticeMessageMainActivity) getContext());
    }

    @Override
    public void onDestroy() {
        // Unregistering follows super.onDestroy, so the fragment stays a subscriber until the base
        // class has finished its own teardown.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventMessageLoadNextFragment messageEvent) {
        // Only code 0 is handled, and it fetches with false; every other code is ignored.
        if (messageEvent.getMessage() == 0) {
            presenter.fetchRecords(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }
}
