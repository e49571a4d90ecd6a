/*
 * Finds the RefreshRecyclerView of ClassDetailConditionFragmentOne by id and stores it in the
 * fragment, then nulls it in unbind. A missing view or one of another type makes
 * findRequiredViewAsType throw IllegalStateException. A second unbind throws because target is
 * already null.
 */
package com.syderio.director.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.widget.RefreshRecyclerView;

public class ClassDetailConditionFragmentOne_ViewBinding implements Unbinder {
  private ClassDetailConditionFragmentOne target;

  @UiThread
  public ClassDetailConditionFragmentOne_ViewBinding(ClassDetailConditionFragmentOne target, View source) {
    this.target = target;

    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycle_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassDetailConditionFragmentOne target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
