/*
 * Screen listing school notifications with pull-to-refresh and load-more.
 * SchoolNotificationPresenter does the loading and reaches the list, the refresh layout and the
 * empty-state image and text through the view getters. The activity registers with EventBus in
 * initView and unregisters in onDestroy. In between, a MessageFinishedEvent carrying
 * "readedSchoolNotification" makes the presenter mark that message id as read. On every stop the
 * activity posts a "finished" event for other subscribers.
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
import com.syderio.director.ui.presenter.SchoolNotificationPresenter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.ui.view.SchoolNotificationView;
import com.syderio.director.widget.RefreshRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SchoolNotificationActivity extends BaseActivity implements SchoolNotificationView {

    @BindView(R.id.recycleView)
    RefreshRecyclerView recycleView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.iv_no_msg)
    ImageView imageView;
    @BindView(R.id.tv_no)
    TextView textView;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void initView() {

        // Registering in initView lets events arrive while the screen exists. onDestroy checks
        // isRegistered before unregistering, so it does not fail if registration never happened.
        EventBus.getDefault().register(this);

        setTitle(getResources().getString(R.string.school_message));

        recycleView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Posted on each onStop, including when another screen covers this one, not only when the
        // screen finishes.
        EventBus.getDefault().post(new MessageFinishedEvent("finished"));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageFinishedEvent event) {
        // Runs on the main thread. Any other message, such as the "finished" this screen posts
        // itself in onStop, is ignored.
        if (event.getMessage().equals("readedSchoolNotification")) {
            ((SchoolNotificationPresenter) presenter).markAsRead(event.getMessageId());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {
        ((SchoolNotificationPresenter) presenter).loadData(true);
    }

    @Override
    public void afterInitData() {
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(() -> onRefresh());
        // Scrolling to the end calls onLoadMore, which asks the presenter for the next page. The
        // footer layout shown during that load is set here too.
        recycleView.setOnLoadMoreListener(this::onLoadMore);
        recycleView.setFooterResource(R.layout.layout_refresh_footer);
    }

    private void onRefresh() {
        ((SchoolNotificationPresenter) presenter).refresh();
    }

    private void onLoadMore() {
        ((SchoolNotificationPresenter) presenter).loadMore();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_notification_message_main;
    }

    protected SchoolNotificationPresenter newPresenter() {
        // The presenter is built with this activity as its view, and the casts in the callbacks
        // rely on it being a SchoolNotificationPresenter.
        return new SchoolNotificationPresenter(this);
    }

    @Override
    public RefreshRecyclerView getRecycleView() {
        return recycleView;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public ImageView getImageView() {
        return imageView;
    }

    @Override
    public TextView getTextView() {
        return textView;
    }
}
