/*
 * Shows a paged list of notice messages backed by NoticeMessagePresenter. Pull-down works through
 * a SwipeRefreshLayout, and load-more works through the footer of a RefreshRecyclerView. initData
 * wires both gestures to the presenter and subscribes to EventBus, and initListeners starts the
 * first load. A "finished_school" event reloads the list.
 */
package com.syderio.director.ui.fragment;

import android.graphics.Color;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.model.bean.MessageFinishedEvent;
import com.syderio.director.presenter.NoticeMessagePresenter;
import com.syderio.director.view.SimpleRefreshHolder;
import com.syderio.director.ui.activity.NoticeMessageMainActivity;
import com.syderio.director.ui.base.BaseFragment;
import com.syderio.director.widget.RefreshRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SchoolNoticeMessageFragment extends BaseFragment<SimpleRefreshHolder, NoticeMessagePresenter> implements SimpleRefreshHolder {

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.recycleView)
    RefreshRecyclerView refreshRecyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_school_notice_message;
    }

    /**
     * 下拉刷新
     */
    private void onRefresh() {
        presenter.refreshMessages();
    }

    /**
     * 上拉加载更多
     */
    private void onLoadMore() {
        presenter.loadNextPage();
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
    public void initListeners() {
        presenter.loadMessages(true);
    }

    @Override
    public void initData() {
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(() -> onRefresh());

        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Reaching the end of the list calls loadNextPage through onLoadMore.
        refreshRecyclerView.setOnLoadMoreListener(() -> onLoadMore());
        refreshRecyclerView.setFooterResource(R.layout.remind_footer_layout);
        // Registered without an isRegistered check, so initData must run only once per instance or
        // EventBus throws.
        EventBus.getDefault().register(this);
    }

    @Override
    protected NoticeMessagePresenter createPresenter() {
        // The host must be a NoticeMessageMainActivity; getContext returns the hosting activity,
        // and any other host type throws ClassCastException.
        return new NoticeMessagePresenter((NoticeMessageMainActivity) getContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageFinishedEvent message) {
        // getMessage must be non-null because equals is called on it; any other string is ignored.
        if (message.getMessage().equals("finished_school")) {
            //处理完事件需要进行刷新界面
            presenter.refreshMessages();
        }
    }
}
