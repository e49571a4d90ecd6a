/*
 * Shows a paged, pull-to-refresh list of class notice messages, with all loading done by
 * NoticePresenter. The activity hands its SwipeRefreshLayout and RefreshRecyclerView to the
 * presenter through the ClassNoticeMessageView getters and forwards gestures to it. initData
 * requests the first page, and afterInitData attaches the refresh and load-more listeners. A
 * MessageFinishedEvent carrying "finished_school" also triggers a reload.
 */
package com.syderio.director.ui.activity;

import android.graphics.Color;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.model.bean.MessageFinishedEvent;
import com.syderio.director.presenter.NoticePresenter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.view.ClassNoticeMessageView;
import com.syderio.director.widget.RefreshRecyclerView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClassNoticeMessageMainActivity extends BaseActivity<ClassNoticeMessageView, NoticePresenter>
        implements ClassNoticeMessageView {

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_class_notice_message;
    }

    @Override
    protected NoticePresenter createPresenter() {
        return new NoticePresenter(this);
    }

    @Override
    public void initView() {
        setTitle(getResources().getString(R.string.title_class_notice));
    }

    @Override
    public void initData() {
        // The first load is started here, apart from the listeners attached in afterInitData.
        presenter.loadMessages(true);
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
    public void afterInitData() {

        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        // Pull-to-refresh and the load-more callback below both go through the presenter, which
        // owns paging state.
        swipeRefreshLayout.setOnRefreshListener(this::onRefreshRequested);

        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshRecyclerView.setOnLoadMoreListener(this::onLoadMoreRequested);
        // The layout shown at the end of the list while the next page loads.
        refreshRecyclerView.setFooterResource(R.layout.layout_recycler_view_footer);
    }

    // 刷新数据
    private void onRefreshRequested() {
        presenter.reload();
    }

    // 获取分页
    private void onLoadMoreRequested() {
        presenter.loadNextPage();
    }

    /**
     * Runs on the main thread, so the reload may touch views. Events arrive only while this object
     * is registered with EventBus, which this class does not do itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageFinishedEvent event) {
        // Any other message is ignored; a null message would throw here, since equals is called on
        // it.
        if (event.getMessage().equals("finished_school")) {
            presenter.reload();
        }
    }
}
