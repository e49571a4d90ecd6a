/*
 * Binds the fragment's swipe-refresh layout and list to views looked up by id in the given root
 * view, and clears them again on unbind. Each lookup is required and typed, so a missing view or a
 * view of another type fails binding.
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

public class PaymentManageStudentFragment_ViewBinding implements Unbinder {
  private PaymentManageStudentFragment target;

  @UiThread
  public PaymentManageStudentFragment_ViewBinding(PaymentManageStudentFragment target,
      View source) {
    this.target = target;

    target.refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'refresh'", SwipeRefreshLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentManageStudentFragment target = this.target;
    // Unbinding is one-shot: the target is nulled first, so a second call throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh = null;
    target.list = null;
  }
}
