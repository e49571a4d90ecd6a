/*
 * Binds IntentParentActivity's nine view fields to views found by id under the source view, after
 * the base binding has bound BaseActivity's shared views; unbind clears them before handing back
 * to the base.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;

public class IntentParentActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set once in the constructor and nulled by unbind, which treats null as already unbound.
   */
  private IntentParentActivity target;

  @UiThread
  public IntentParentActivity_ViewBinding(IntentParentActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws IllegalStateException naming the field if its id is missing from the
    // layout or the view has another type, so a layout change fails at bind time rather than on
    // first use.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'refresh'", SwipeRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'listView'", RecyclerView.class);
    target.tv_endTime = Utils.findRequiredViewAsType(source, 2131364567, "field 'tv_endTime'", TextView.class);
    target.tv_more = Utils.findRequiredViewAsType(source, 2131364656, "field 'tv_more'", TextView.class);
    target.tv_visitCount = Utils.findRequiredViewAsType(source, 2131364948, "field 'tv_visitCount'", TextView.class);
    target.tv_intentCount = Utils.findRequiredViewAsType(source, 2131364610, "field 'tv_intentCount'", TextView.class);
    target.tv_waitCount = Utils.findRequiredViewAsType(source, 2131364949, "field 'tv_waitCount'", TextView.class);
    target.tv_enrollment = Utils.findRequiredViewAsType(source, 2131364569, "field 'tv_enrollment'", TextView.class);
    target.ll_nodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'll_nodata'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    IntentParentActivity target = this.target;
    // A second unbind throws before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh = null;
    target.listView = null;
    target.tv_endTime = null;
    target.tv_more = null;
    target.tv_visitCount = null;
    target.tv_intentCount = null;
    target.tv_waitCount = null;
    target.tv_enrollment = null;
    target.ll_nodata = null;

    super.unbind();
  }
}
