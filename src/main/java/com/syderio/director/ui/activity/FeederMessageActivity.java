/*
 * Runs a paged message list whose loading is done by FeederMessagePresenter. The presenter reaches
 * the list, refresh layout and empty-state icon and text through the ImageRefreshViews getters.
 * Pull-to-refresh maps to presenter.refresh and load-more to loadNextPage. initData requests the
 * first page. Each time the screen stops, a MessageFinishedEvent is posted on the default
 * EventBus.
 */
package com.syderio.director.ui.activity;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.model.bean.MessageFinishedEvent;
import com.syderio.director.presenter.FeederMessagePresenter;
import com.syderio.director.view.ImageRefreshViews;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.widget.RefreshRecyclerView;

import org.greenrobot.eventbus.EventBus;

public class FeederMessageActivity extends BaseActivity<ImageRefreshViews, FeederMessagePresenter> implements ImageRefreshViews {

    @BindView(R.id.recycleView)
    RefreshRecyclerView recycleView;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.iv_no_msg)
    ImageView imageView;

    @BindView(R.id.tv_no)
    TextView textView;

    @Override
    protected FeederMessagePresenter createPresenter() {
        return new FeederMessagePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feeder_message_main;
    }

    @Override
    public RefreshRecyclerView getRecyclerPanel() {
        return recycleView;
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public ImageView getIconImage() {
        return imageView;
    }

    @Override
    public TextView getTitleText() {
        return textView;
    }

    @Override
    public void afterInitData() {
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        // The swipe gesture and the list's load-more footer route to two different presenter
        // calls: refresh and loadNextPage.
        swipeRefreshLayout.setOnRefreshListener(this::refreshMessages);
        recycleView.setOnLoadMoreListener(this::loadMoreMessages);
        recycleView.setFooterResource(R.layout.layout_refresh_footer);
    }

    /* 刷新消息列表 */
    private void refreshMessages() {
        presenter.refresh();
    }

    /* 加载更多消息 */
    private void loadMoreMessages() {
        presenter.loadNextPage();
    }

    @Override
    public void initData() {
        // First request at start-up; later loads come from the refresh and load-more listeners.
        presenter.requestMessages(true);
    }

    @Override
    public void initView() {
        setTitle(getResources().getString(2131886899));
        // 设置列表适配器
        recycleView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onStop() {
        // The event is posted in onStop, so subscribers hear it whenever the screen leaves the
        // foreground, not only when it is closed.
        super.onStop();
        // 通知消息页面已结束
        EventBus.getDefault().post(new MessageFinishedEvent("finished"));
    }
}
