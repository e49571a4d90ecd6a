/*
 * Sets AllTeacherShowActivity's three view fields to views found by id in the source view and
 * clears them on unbind. The base binding handles the parent's fields first on bind and last on
 * unbind.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.syderio.director.widget.RefreshRecyclerView;

public class AllTeacherShowActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AllTeacherShowActivity target;

  @UiThread
  public AllTeacherShowActivity_ViewBinding(AllTeacherShowActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws at bind time if the id is missing or the view has another type, naming
    // the field in the message.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refreshRecyclerView, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
  }

  @Override
  public void unbind() {
    AllTeacherShowActivity target = this.target;
    // A second unbind call throws, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.refreshRecyclerView = null;
    target.tv_count = null;

    // Parent bindings are released after this class's own fields.
    super.unbind();
  }
}
