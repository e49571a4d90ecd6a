package com.syderio.director.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.syderio.director.widget.RefreshRecyclerView;

/**
 * Binds the views of SchoolNoticeMessageMainActivity. A missing id or a wrong view type throws at bind time.
 */
public class SchoolNoticeMessageMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SchoolNoticeMessageMainActivity target;

  @UiThread
  public SchoolNoticeMessageMainActivity_ViewBinding(SchoolNoticeMessageMainActivity target, View source) {
    super(target, source);

    this.target = target;

    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SchoolNoticeMessageMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
    target.swipeRefreshLayout = null;

    super.unbind();
  }
}
