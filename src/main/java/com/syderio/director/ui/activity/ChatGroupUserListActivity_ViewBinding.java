/*
 * Looks up the refresh layout and the member grid in ChatGroupUserListActivity's layout and
 * assigns them to its fields. unbind clears the fields and throws if it is called a second time.
 * findRequiredViewAsType fails with the quoted field name when a view is missing.
 */
package com.syderio.director.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.tencent.qcloud.tuicore.R;

public class ChatGroupUserListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ChatGroupUserListActivity target;

  @UiThread
  public ChatGroupUserListActivity_ViewBinding(ChatGroupUserListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChatGroupUserListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh = null;
    target.recycler = null;

    super.unbind();
  }
}
