/*
 * Wires DanmuFragment's list and send button to views found by id in the inflated layout, and sets
 * them back to null on unbind.
 */
package com.syderio.director.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.director.R;

public class DanmuFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; null marks the binding as cleared.
   */
  private DanmuFragment target;

  @UiThread
  public DanmuFragment_ViewBinding(DanmuFragment target, View source) {
    this.target = target;

    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    // Throws, naming the field, if the id is missing or the view is not a TextView.
    target.tv_send = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tv_send'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DanmuFragment target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.tv_send = null;
  }
}
