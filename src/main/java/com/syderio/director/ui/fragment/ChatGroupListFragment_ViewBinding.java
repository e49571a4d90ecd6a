/*
 * Looks up the refresh layout and list of ChatGroupListFragment by id, stores them in its fields,
 * and nulls both in unbind. findRequiredViewAsType throws IllegalStateException when either view
 * is missing or of another type. A second unbind throws because target is already null.
 */
package com.syderio.director.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.director.R;

public class ChatGroupListFragment_ViewBinding implements Unbinder {
  private ChatGroupListFragment target;

  @UiThread public ChatGroupListFragment_ViewBinding(ChatGroupListFragment target, View source) {
    this.target = target;

    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override @CallSuper public void unbind() {
    ChatGroupListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping both references lets the fragment outlive its views without keeping them reachable.
    target.refresh = null;
    target.list = null;
  }
}
