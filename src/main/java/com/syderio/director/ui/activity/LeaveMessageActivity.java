/*
 * Drives a paged message list through LeaveMessagePresenter. Pull-to-refresh calls reloadMessages,
 * the list's load-more callback calls loadNextPage, and each resume calls loadMessages(true). The
 * presenter fills the list and its empty-state views through the ImageRefreshPageViews getters.
 * Each time the activity stops, it posts a MessageFinishedEvent on the default EventBus for other
 * subscribers.
 */
package com.syderio.director.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.model.bean.MessageFinishedEvent;
import com.syderio.director.presenter.LeaveMessagePresenter;
import com.syderio.director.view.ImageRefreshPageViews;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.widget.RefreshRecyclerView;

import org.greenrobot.eventbus.EventBus;

/**
 * Paged message list with pull-to-refresh. getRecyclerView, getRefreshLayout, getImageView and
 * getEmptyHintView return the list, the refresh layout, the empty-state image and the empty-state
 * hint, in that order.
 */
public class LeaveMessageActivity extends BaseActivity<ImageRefreshPageViews, LeaveMessagePresenter> implements ImageRefreshPageViews {
    @BindView(R.id.recycle_include)
    RefreshRecyclerView recycleView;

    @BindView(R.id.swiperefresh_include)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.img_empty_view)
    ImageView imageView;

    @BindView(R.id.tv_empty_hint)
    TextView textView;

    private void onRefresh() {
        this.presenter.reloadMessages();
    }

    private void onLoadMore() {
        this.presenter.loadNextPage();
    }

    @Override
    protected LeaveMessagePresenter createPresenter() {
        return new LeaveMessagePresenter(this);
    }

    @Override
    public RefreshRecyclerView getRecyclerView() {
        return recycleView;
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public ImageView getImageView() {
        return imageView;
    }

    @Override
    public TextView getEmptyHintView() {
        return textView;
    }

    @Override
    public void afterInitData() {
        this.swipeRefreshLayout.setColorSchemeColors(-16776961);
        // Listeners are attached here, while the layout manager is set in initView.
        this.swipeRefreshLayout.setOnRefreshListener(() -> {
            this.onRefresh();
        });
        this.recycleView.setOnLoadMoreListener(() -> {
            this.onLoadMore();
        });
        // Layout shown at the end of the list while another page loads.
        this.recycleView.setFooterResource(R.layout.recycleview_loading_footer);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public void initView() {
        this.setTitle(this.getResources().getString(R.string.work_message));
        this.recycleView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so the list loads again whenever the screen
        // comes back into view.
        this.presenter.loadMessages(true);
    }

    @Override

    protected void onStop() {
        super.onStop();
        // Posted on every stop, not only when finishing, so subscribers also hear of it when the
        // screen is just covered.
        EventBus.getDefault().post(new MessageFinishedEvent("finished"));
    }
}
