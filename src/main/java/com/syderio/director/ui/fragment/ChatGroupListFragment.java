/*
 * Shows one pull-to-refresh list of chat groups for the group type passed in its arguments, backed
 * by ChatGroupListPresenter2. Type 1 loads as soon as the views are set up, and types 2 and 3 load
 * on their own EventBus message. Each event load happens only while the presenter holds no groups.
 * A pull calls loadGroupsPage with the same type, and MessageEventUpdateGroup lists go to
 * updateUnread.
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
import com.syderio.director.presenter.ChatGroupListPresenter2;
import com.syderio.director.view.ChatGroupListView;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatGroupListFragment extends BaseFragment<ChatGroupListView, ChatGroupListPresenter2>
                                  implements ChatGroupListView {
  @BindView(R.id.refresh) SwipeRefreshLayout refresh;
  @BindView(R.id.list) RecyclerView list;

  /**
   * -99 means no type was given. It matches none of the message cases, so such a fragment never
   * loads from an event, although a pull still calls loadGroupsPage(-99).
   */
  private int groupType = -99;

  @Override protected int getLayoutId() {
    return R.layout.layout_chat_list;
  }

  @Override public void initViews(View v) {
    super.initViews(v);
    // getArguments() must not be null, so the fragment has to be created with an arguments bundle.
    // The key is read exactly as spelled, and a missing key gives -99.
    groupType = getArguments().getInt("ChatGroypType", -99);
    list.setLayoutManager(new LinearLayoutManager(getActivity()));
    refresh.setColorSchemeResources(R.color.colorPrimary);
    refresh.setOnRefreshListener(() -> refreshData());
    presenter.initAdapter();
    // Only type 1 fetches at once; types 2 and 3 wait for messages 20056 and 20057.
    if (groupType == 1) {
      presenter.fetchGroups(true, groupType);
    }
  }

  private void refreshData() {
    presenter.loadGroupsPage(groupType);
  }

  @Override protected ChatGroupListPresenter2 createPresenter() {
    return new ChatGroupListPresenter2((BaseActivity) getActivity());
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(MessageEvent event) {
    try {
      // Each code is honoured only by its matching type: 20055 for 1, 20056 for 2, 20057 for 3.
      // For example, a type-2 fragment receiving 20055 does nothing.
      switch (event.getMessage()) {
        case 20055:
          /* 刷新房间列表 */
          if (groupType == 1) {
            // Skipping the fetch when groups are already present means repeated messages never
            // reload a filled list.
            if (presenter.groups == null || presenter.groups.size() == 0) {
              presenter.fetchGroups(true, groupType);
            }
          }
          break;
        case 20056:
          /* 刷新房间列表 */
          if (groupType == 2) {
            if (presenter.groups == null || presenter.groups.size() == 0) {
              presenter.fetchGroups(true, groupType);
            }
          }
          break;
        case 20057:
          /* 刷新房间列表 */
          if (groupType == 3) {
            if (presenter.groups == null || presenter.groups.size() == 0) {
              presenter.fetchGroups(true, groupType);
            }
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
      presenter.updateUnread(event.getList());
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
   * Returns the presenter's hasUnread for this fragment's type, or false while no presenter
   * exists.
   */
  public boolean isLoadable() {
    if (presenter != null) {
      return presenter.hasUnread(groupType);
    }
    return false;
  }
}
