/*
 * Fetches the teacher list screen's seven views from source by id and stores them on
 * PersonManagerActivity, then nulls them on unbind. Several fields come from the generic base_ ids
 * of the shared list layout, such as recycleView from base_recyclerView and imageView from
 * base_iv_hint. The lookups are required and typed, so a missing or mistyped view fails at
 * construction. unbind clears target first, so a second call throws.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.syderio.director.widget.DragFloatActionButton;
import com.syderio.director.widget.RefreshRecyclerView;

public class PersonManagerActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held from construction until the first unbind, which sets it to null.
   */
  private PersonManagerActivity target;

  @UiThread
  public PersonManagerActivity_ViewBinding(PersonManagerActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.base_recyclerView, "field 'recycleView'", RefreshRecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.base_swiperefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.base_iv_hint, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.base_tv_hint, "field 'textView'", TextView.class);
    // The layout must hold a DragFloatActionButton here, since getFloatingButton returns that
    // type.
    target.floatingActionButton = Utils.findRequiredViewAsType(source, R.id.btn_floating_layout, "field 'floatingActionButton'", DragFloatActionButton.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvNow = Utils.findRequiredViewAsType(source, R.id.tv_now, "field 'tvNow'", TextView.class);
  }

  @Override
  public void unbind() {
    PersonManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.swipeRefreshLayout = null;
    target.imageView = null;
    target.textView = null;
    target.floatingActionButton = null;
    target.tvTotal = null;
    target.tvNow = null;

    // Base cleanup runs last, once this class's fields are cleared.
    super.unbind();
  }
}
