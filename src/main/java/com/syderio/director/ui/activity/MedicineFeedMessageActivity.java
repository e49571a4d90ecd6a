/*
 * Shows a paged, pull-to-refresh list of message records, acting as the view that its presenter
 * drives. The presenter is built from this activity and reaches the list, refresh layout,
 * empty-state icon and text through the four getters. initData requests the first load, then
 * afterInitData wires swipe refresh to a full reload and the list's load-more callback to the next
 * page. Each time the screen stops, a finished event is posted on the default event bus.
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
import com.syderio.director.presenter.MessageRecordPresenter;
import com.syderio.director.view.RefreshIconHolder;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.widget.RefreshRecyclerView;

import org.greenrobot.eventbus.EventBus;

public class MedicineFeedMessageActivity extends BaseActivity<RefreshIconHolder, MessageRecordPresenter>
        implements RefreshIconHolder {

    @BindView(R.id.iv_no_msg)
    ImageView imageView;
    @BindView(R.id.recycleView)
    RefreshRecyclerView recycleView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_no)
    TextView textView;

    @Override
    public void initView() {
        setTitle(getResources().getString(2131887236));
        // A vertical linear layout manager is set before any data arrives, so the presenter only
        // has to supply items.
        recycleView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void refreshData() {
        // Swipe refresh goes through here to reload records from the start, as opposed to
        // loadMoreData, which asks for the following page.
        presenter.reloadRecords();
    }

    private void loadMoreData() {
        presenter.loadNextPage();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feeder_message_main;
    }

    @Override
    protected MessageRecordPresenter createPresenter() {
        return new MessageRecordPresenter(this);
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
    public ImageView getIconView() {
        return imageView;
    }

    @Override
    public TextView getTitleView() {
        return textView;
    }


    @Override
    public void initData() {
        // The first load is started here, before afterInitData installs the refresh and load-more
        // listeners.
        presenter.loadRecords(true);
    }

    @Override
    public void afterInitData() {
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        // The listeners are added after the initial load request, so the first page does not
        // depend on a user gesture.
        swipeRefreshLayout.setOnRefreshListener(() -> refreshData());
        recycleView.setOnLoadMoreListener(() -> loadMoreData());
        recycleView.setFooterResource(R.layout.layout_refresh_footer);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Posted on every stop, not only when the activity finishes, so subscribers hear of it
        // also when another screen covers this one.
        EventBus.getDefault().post(new MessageFinishedEvent("finished"));
    }
}
