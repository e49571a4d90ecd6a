/*
 * Looks up the search box, the refresh layout and the list in ChatGroupSearchActivity's inflated
 * layout and assigns them to its fields; unbind clears them again. findRequiredViewAsType fails,
 * naming the quoted field, when an id is missing or has the wrong view type.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.tencent.qcloud.tuikit.tuicontact.R;

public class ChatGroupSearchActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ChatGroupSearchActivity target;

  @UiThread
  public ChatGroupSearchActivity_ViewBinding(ChatGroupSearchActivity target, View source) {
    super(target, source);

    this.target = target;

    target.search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'search'", EditText.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChatGroupSearchActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search = null;
    target.refresh = null;
    target.list = null;

    super.unbind();
  }
}
