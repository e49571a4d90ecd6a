/*
 * Lists system messages with pull-to-refresh and load-more. The activity itself is the
 * IconRowHolder4 view, handing its list, refresh layout, icon and title views to
 * SystemMessagePresenter, which does the loading. Refresh and scroll callbacks are forwarded to
 * the presenter. Through EventBus it marks a message as read when a "readedSystemMessage" event
 * arrives, and it posts "finished" each time the screen stops.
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
import com.syderio.director.presenter.SystemMessagePresenter;
import com.syderio.director.view.IconRowHolder4;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.widget.RefreshRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SystemMessageActivity extends BaseActivity<IconRowHolder4, SystemMessagePresenter> implements IconRowHolder4 {

    @BindView(R.id.recycleView)
    RefreshRecyclerView recycleView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.textView)
    TextView textView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_message;
    }

    @Override
    protected SystemMessagePresenter createPresenter() {
        // The presenter receives this activity as its view, which is how it reaches the getters
        // below.
        return new SystemMessagePresenter(this);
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
    public void afterInitData() {
        //刷新操作
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        // A pull-down reloads the list through the presenter's refreshMessages.
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        //加载
        recycleView.setOnLoadMoreListener(this::onLoadMore);
        // Load-more calls loadNextPage, and the footer layout is what appears at the end of the
        // list.
        recycleView.setFooterResource(R.layout.item_list_footer);
    }

    @Override
    public void initData() {
        //刷新
        presenter.loadMessages(true);
    }

    @Override
    public void initView() {
        // Registering here, before any message can be opened, lets read events reach
        // onMessageEvent. onDestroy undoes it.
        EventBus.getDefault().register(this);
        String title = getResources().getString(R.string.system_message);
        setTitle(title);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRegistered check means unregister runs only while this activity is actually
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so the presenter is always called from
     * there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageFinishedEvent event) {

        // Every other message is ignored, including the "finished" event this activity posts to
        // itself in onStop while it is still registered.
        if (event.getMessage().equals("readedSystemMessage")) {
            presenter.markRead(event.getMessageId());
        }
    }

    private void onRefresh() {
        presenter.refreshMessages();
    }

    private void onLoadMore() {
        presenter.loadNextPage();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Posted on every stop, including when the app just goes to the background, not only when
        // the screen finishes.
        EventBus.getDefault().post(new MessageFinishedEvent("finished"));
    }
}
