/*
 * Lists notification records of one kind, chosen by the intent's type extra, with pull-to-refresh,
 * paging and an unread-only toggle on the toolbar subtitle. SchoolNotificationPresenter loads the
 * data and reaches the list, the refresh layout and the empty-state views through the getters.
 * afterInitData wires refresh to presenter.refresh and load-more to loadNextPage. From initView
 * until onDestroy the activity is on EventBus, so the presenter can drop a record when event 20023
 * arrives.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.presenter.SchoolNotificationPresenter;
import com.syderio.director.view.NotificationListView;
import com.syderio.director.ui.base.BaseActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NotificationListActivity extends BaseActivity<NotificationListView, SchoolNotificationPresenter>
        implements NotificationListView {

    @BindView(R.id.recycleView)
    RecyclerView recycleView;

    @BindView(R.id.swipeRefreshLayout)
    RefreshLayout swipeRefreshLayout;

    @BindView(R.id.imageView)
    ImageView imageView;

    @BindView(R.id.textView)
    TextView textView;
    /**
     * Types 1 to 4 each set a title and an empty-state text. The default 0 or any other value
     * changes neither, but is still passed to loadRecords.
     */
    private int pageType = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_notification_message_main;
    }

    @Override
    protected SchoolNotificationPresenter createPresenter() {
        return new SchoolNotificationPresenter(this);
    }

    @Override
    public void initView() {
        setSubTitle("只看未读");
        setToolbarSubTitleClickListener(v -> onSubtitleClick(v));
        pageType = getIntent().getIntExtra("type",0);
        if(pageType ==1){
            setTitle(getResources().getString(2131887703));
            textView.setText("暂时还没有校园公告哦~");
        }else if(pageType ==2){
            setTitle(getResources().getString(2131886666));
            textView.setText("暂时还没有班级通知哦~");
        }else if(pageType ==3){
            setTitle(getResources().getString(2131887824));
            textView.setText("暂时还没有系统通知哦~");
        } else if (pageType == 4) {
            setTitle(getResources().getString(2131886685));
            textView.setText("暂时还没有葱米信息哦~");
        }
        // The isRegistered check keeps a repeated initView from registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * This runs on the main thread. For message 20023 it passes the event's getMessageCount value
     * to removeRecord, and it ignores every other message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if(event.getMessage() == 20023){
            presenter.removeRecord(event.getMessageCount());
        }
    }
    @Override
    public void initData() {
        // The first argument true is passed along with pageType to the presenter's first load.
        presenter.loadRecords(true,pageType);
    }

    /**
     * This exposes the inherited subtitle view to the presenter, which owns the read filter that a
     * subtitle click toggles.
     */
    @Override
    public TextView getToolbarSubTitle() {
        return mToolbarSubTitle;
    }

    private void onSubtitleClick(View v) {
        presenter.toggleReadFilter();
    }

    @Override
    public RecyclerView getRecycleView() {
        return recycleView;
    }

    @Override
    public RefreshLayout getSwipeRefreshLayout() {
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

    /**
     * With auto load-more enabled, scrolling to the end of the list triggers onLoadMore without a
     * pull.
     */
    @Override
    public void afterInitData() {
        swipeRefreshLayout.setEnableAutoLoadMore(true);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.refresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                presenter.loadNextPage();
            }
        });
    }


}
