/*
 * Shows one tab of school notices in a list with paging and pull-to-refresh. SchoolNoticePresenter
 * does the loading, paging and row updates through the IconRefreshHolder getters. The tab index
 * comes from the "intent_int_index" argument, and only tab 0 loads on its own at start. Tabs
 * reload or patch rows when an EventBus message carries their code and, for row events, their
 * index. Pull-down calls refreshNotices and load-more calls loadNextPage. The subscription opened
 * in initViews is closed in onDestroy.
 */
package com.syderio.director.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.director.R;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.presenter.SchoolNoticePresenter;
import com.syderio.director.view.IconRefreshHolder;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BaseFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 通知消息列表
 */
public class SchoolNoticeListFragment extends BaseFragment<IconRefreshHolder, SchoolNoticePresenter> implements IconRefreshHolder {

    /**
     * Tab index; it stays 0 without arguments. It picks which reload codes this instance answers
     * and is compared with the count field of row-update events.
     */
    private int type;

    @BindView(R.id.swipe_layout)
    RefreshLayout swipeRefreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView recycleView;

    @BindView(R.id.iv_icon)
    ImageView imageView;

    @BindView(R.id.tv_name)
    TextView textView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_school_notice;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recycleView;
    }

    @Override
    public RefreshLayout getRefreshHeader() {
        return swipeRefreshLayout;
    }

    @Override
    public ImageView getIconView() {
        return imageView;
    }

    @Override
    public TextView getNameView() {
        return textView;
    }

    @Override
    public void initListeners() {
        // The first load runs only when arguments exist and the type is 0; tabs 1 and 2 wait for
        // their reload code (20025 or 20026) or a pull-down.
        if (getArguments() != null) {
            type = getArguments().getInt("intent_int_index");
            if (type == 0) {
                presenter.loadNotices(true, 1, "", -1, "",  -1, 0);
            }
        }
    }

    @Override
    public void initViews(View view) {
        // Lets the layout fire onLoadMore by itself when the list reaches its end.
        swipeRefreshLayout.setEnableAutoLoadMore(true);
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));

        swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.refreshNotices();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                presenter.loadNextPage();
            }
        });

        // The guard keeps a repeated initViews from registering twice, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Runs on the main thread, and at most one branch fires. Codes 20125, 20025 and 20026 reload
     * tabs 0, 1 and 2 with their own filter arguments. Row events 20027, 20023 and 20126 act on
     * the event's position only when its count equals this tab's type. Code 20031 refreshes any
     * tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent message) {
        if (message.getMessage() == 20125 && type == 0) {
            presenter.loadNotices(true, 1, "", -1, "", -1, 0);
        } else if (message.getMessage() == 20025 && type == 1) {
            presenter.loadNotices(true, 1, "", 0, "", -1, 1);
        } else if (message.getMessage() == 20026 && type == 2) {
            // Filters by the userId stored in the default SPUtils store; an absent key gives an
            // empty string.
            presenter.loadNotices(true, 1, "", -1, SPUtils.getInstance().getString("userId"), -1, 2);
        } else if (message.getMessage() == 20027 && type == message.getMessageCount()) {
            presenter.markRemindSent(message.getMessagePosition());
        } else if (message.getMessage() == 20023 && type == message.getMessageCount()) {
            presenter.removeNotice(message.getMessagePosition());
        } else if (message.getMessage() == 20031) {
            presenter.refreshNotices();
        } else if (message.getMessage() == 20126 && type == message.getMessageCount()) {
            presenter.updateConfirmState(message.getMessagePosition(), message.getConfirmStatus());
        }
    }

    @Override
    protected SchoolNoticePresenter createPresenter() {
        return new SchoolNoticePresenter((BaseActivity) getActivity());
    }

    /**
     * Refreshes only once a presenter exists, since the refresh callback calls into it; the bound
     * layout must still be present.
     */
    public void refreshList() {
        if (presenter != null) {
            swipeRefreshLayout.autoRefresh();
        }
    }
}
