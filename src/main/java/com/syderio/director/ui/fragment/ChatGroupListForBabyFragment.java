/*
 * Shows one pull-to-refresh list of chat groups backed by ChatGroupListForBabyPresenter. A pull
 * calls loadClasses(false). Message 20057 on the EventBus calls loadClasses(true), but only while
 * the presenter holds no groups. MessageEventUpdateGroup lists are passed on as unread updates,
 * and the subscription lasts from onStart to onDestroy.
 */
package com.syderio.director.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.model.bean.MessageEventUpdateGroup;
import com.syderio.director.presenter.ChatGroupListForBabyPresenter;
import com.syderio.director.view.ChatGroupListView;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatGroupListForBabyFragment extends BaseFragment<ChatGroupListView, ChatGroupListForBabyPresenter>
                                  implements ChatGroupListView {
  @BindView(R.id.refresh) SwipeRefreshLayout refresh;
  @BindView(R.id.list) RecyclerView list;

  @Override protected int getLayoutId() {
    return R.layout.layout_chat_list;
  }

  @Override public void initViews(View v) {
    super.initViews(v);
    // A RecyclerView lays out no rows without a layout manager, so this is set before the
    // presenter prepares its adapter.
    list.setLayoutManager(new LinearLayoutManager(getActivity()));
    refresh.setColorSchemeResources(R.color.colorPrimary);
    refresh.setOnRefreshListener(() -> refreshData());
    presenter.initAdapter();
  }

  private void refreshData() {
    presenter.loadClasses(false);
  }

  @Override protected ChatGroupListForBabyPresenter createPresenter() {
    return new ChatGroupListForBabyPresenter((BaseActivity) getActivity());
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(MessageEvent event) {
    try {
      // Any message code other than 20057 falls through the switch with no effect.
      switch (event.getMessage()) {
        case 20057:
          /* 刷新房间列表 */
          if (presenter.groups == null || presenter.groups.size() == 0) {
            presenter.loadClasses(true);
          }
          break;
      }
    } catch (Exception ignored) {
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(MessageEventUpdateGroup event) {
    try {
      // Any exception from the presenter is dropped here.
      presenter.updateUnreadCounts(event.getList());
    } catch (Exception e) {
    }
  }

  @Override public void onStart() {
    super.onStart();
    // The check avoids the exception EventBus throws on a second registration when onStart runs
    // again.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

  @Override public SwipeRefreshLayout getRefreshLayout() {
    return refresh;
  }

  @Override public RecyclerView getRecyclerView() {
    return list;
  }

  /**
   * Returns the presenter's hasUnreadBabyGroup result, or false while no presenter exists.
   */
  public boolean hasMoreData() {
    if (presenter != null) {
      return presenter.hasUnreadBabyGroup();
    }
    return false;
  }
}
