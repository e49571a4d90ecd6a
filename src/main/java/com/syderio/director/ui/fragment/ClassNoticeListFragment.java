/*
 * Shows one tab of a paged class-notice list, with pull-to-refresh and load-more both handed to
 * the presenter. The tab number read from the arguments decides which load runs. Tab 0 loads at
 * once, while tabs 1 and 2 wait for their own EventBus message. Row updates by position go only to
 * the tab whose number matches the event's count field. The fragment registers on EventBus when
 * its views are set up and unregisters before detaching the presenter.
 */
package com.syderio.director.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.presenter.ClassNoticePresenter;
import com.syderio.director.view.ClassNoticeView;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BaseFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClassNoticeListFragment extends BaseFragment<ClassNoticeView, ClassNoticePresenter> implements ClassNoticeView {


    @BindView(R.id.recycler_view_notice)
    RecyclerView recycleView;
    @BindView(R.id.refresh_layout)
    RefreshLayout swipeRefreshLayout;
    @BindView(R.id.imageview)
    ImageView imageView;
    @BindView(R.id.textview)
    TextView textView;

    /**
     * Tab number from the arguments; it stays 0 when no arguments are set, which also makes this
     * fragment the target of events whose count field is 0.
     */
    private int index;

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

    @Override
    public void initListeners() {
        // Without arguments nothing loads here, even though index keeps its default of 0.
        if(getArguments() != null) {
            index = getArguments().getInt("intent_int_index");
            if (index == 0) {
                // Only tab 0 loads on start, passing 0 as the last (tab) argument; tabs 1 and 2
                // get their first load from their matching event in onMessageEvent.
                presenter.loadNotices(true, 2, "", -1, "", -1, 0);
            }
        }
    }

    @Override
    public void initViews(View view) {

        swipeRefreshLayout.setEnableAutoLoadMore(true);
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.reloadFirstPage();
            }
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                presenter.loadNextPage();
            }
        });

        // The isRegistered check keeps a repeated initViews from registering twice, which EventBus
        // rejects with an exception.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public void onDestroy() {
        // Unregistering before detachView means no event can reach the presenter after it has lost
        // its view.
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        presenter.detachView();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Each code pairs with one tab, e.g. code 20028 reaches only tab 1, which reloads with 0
        // in the fourth argument and 1 as the tab; tab 2 reloads on 20029 with 1 in the sixth
        // argument.
        if((event.getMessage() == 20128 && index == 0)) {
            presenter.loadNotices(true, 2, "", -1, "", -1, 0);
        } else if((event.getMessage() == 20028 && index == 1)) {
            presenter.loadNotices(true, 2, "", 0, "", -1, 1);
        } else if((event.getMessage() == 20029 && index == 2)) {
            presenter.loadNotices(true, 2, "", -1, "", 1, 2);
        } else if(event.getMessage() == 20027 && index == event.getMessageCount()) {
            presenter.markReminded(event.getMessagePosition());
        } else if(event.getMessage() == 20023 && index == event.getMessageCount()) {
            presenter.removeNotice(event.getMessagePosition());
        } else if(event.getMessage() == 20030 && index == event.getMessageCount()) {
            presenter.updateApprovalStatus(event.getMessagePosition(), event.getApprovalStatus());
        } else if(event.getMessage() == 20126 && index == event.getMessageCount()) {
            presenter.updateConfirmStatus(event.getMessagePosition(), event.getConfirmStatus());
        }
    }

    @Override
    protected ClassNoticePresenter createPresenter() {
        return new ClassNoticePresenter((BaseActivity) getActivity());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_notice_list;
    }

    /**
     * Starts a refresh rather than ending one: autoRefresh shows the pull animation and fires
     * onRefresh, which reloads the first page; skipped until a presenter exists.
     */
    public void finishRefresh() {
        if(presenter != null) {
            swipeRefreshLayout.autoRefresh();
        }
    }
}
