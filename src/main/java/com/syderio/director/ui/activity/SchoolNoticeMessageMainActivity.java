/*
 * Shows notice messages in a list with pull-to-refresh and load-more, and leaves all paging to
 * NoticeMessagePresenter2. The activity hands its RefreshRecyclerView and SwipeRefreshLayout to
 * the presenter through the NoticeMessageView2 getters, so the presenter drives both. initData
 * starts the first load. A swipe reloads the first page, and reaching the list end loads the next
 * page. A MessageFinishedEvent carrying "finished_school" also reloads the first page.
 */
package com.syderio.director.ui.activity;

import android.graphics.Color;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.model.bean.MessageFinishedEvent;
import com.syderio.director.presenter.NoticeMessagePresenter2;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.view.NoticeMessageView2;
import com.syderio.director.widget.RefreshRecyclerView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SchoolNoticeMessageMainActivity extends BaseActivity<NoticeMessageView2,
        NoticeMessagePresenter2> implements NoticeMessageView2 {
    @BindView(R.id.recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;


    @Override
    protected int getLayoutId() {
        return R.layout.school_notice_message_main;
    }

    @Override
    public void initView() {
        setTitle(getResources().getString(2131887703));
    }

    @Override
    public void afterInitData() {
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        // The listeners are method references to onRefresh and onLoadMore, which only forward to
        // the presenter.
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshRecyclerView.setOnLoadMoreListener(this::onLoadMore);
        // The footer layout is shown by RefreshRecyclerView during load-more.
        refreshRecyclerView.setFooterResource(R.layout.layout_refresh_footer);
    }

    @Override
    public void initData() {
        // The first load goes through the presenter, which fills the views it gets from the
        // getters below.
        presenter.loadRecords(true);
    }


    @Override
    protected NoticeMessagePresenter2 createPresenter() {
        return new NoticeMessagePresenter2(this);
    }

    /**
     * 下拉刷新，重新加载第一页
     */
    private void onRefresh() {
        presenter.reloadFirstPage();
    }

    /**
     * 加载下一页
     */
    private void onLoadMore() {
        presenter.loadNextPage();
    }

    @Override
    public RefreshRecyclerView getRefreshRecyclerView() {
        // The presenter reaches the list only through this getter and the next one.
        return refreshRecyclerView;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageFinishedEvent event) {

        // Only this exact string triggers a reload; events with other messages are ignored.
        if (event.getMessage().equals("finished_school")){
            //重新获取该页面数据
            presenter.reloadFirstPage();
        }

    }
}
