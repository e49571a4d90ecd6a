package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.syderio.director.widget.RefreshRecyclerView;

/**
 * Binds the views of StudentBindConfirmActivity. A missing id or a wrong view type throws at bind time.
 */
public class StudentBindConfirmActivity_ViewBinding extends BaseActivity_ViewBinding {
  private StudentBindConfirmActivity target;

  @UiThread
  public StudentBindConfirmActivity_ViewBinding(StudentBindConfirmActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rl_tip = Utils.findRequiredViewAsType(source, R.id.rl_tip, "field 'rl_tip'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RefreshRecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.iv_empty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'iv_empty'", ImageView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
  }

  @Override
  public void unbind() {
    StudentBindConfirmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_tip = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.iv_empty = null;
    target.tv_empty = null;

    super.unbind();
  }
}
