/*
 * Binds TeacherInOutUnReachedFragment's two fields to the srl and recycleView views and sets them
 * back to null on unbind. Each lookup throws if the view is absent or has another type.
 */
package com.syderio.director.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.widget.RefreshRecyclerView;

public class TeacherInOutUnReachedFragment_ViewBinding implements Unbinder {
  private TeacherInOutUnReachedFragment target;

  @UiThread
  public TeacherInOutUnReachedFragment_ViewBinding(TeacherInOutUnReachedFragment target,
      View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // The field name is refreshRecyclerView, but the id it reads is recycleView, so a change to
    // either one has to be matched in the other place.
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherInOutUnReachedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind call hits the IllegalStateException above
    // instead of running again.
    this.target = null;

    target.swipeRefreshLayout = null;
    target.refreshRecyclerView = null;
  }
}
