/*
 * Binds the four annotated views of StudentRemoveTwoFragment by looking them up in the inflated
 * layout, and clears them again on unbind. The constructor writes straight into the fragment's
 * package-visible fields, which is why those fields are not private. unbind nulls the same fields
 * and can succeed only once per binding.
 */
package com.syderio.director.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.widget.RefreshRecyclerView;

public class StudentRemoveTwoFragment_ViewBinding implements Unbinder {
  private StudentRemoveTwoFragment target;

  @UiThread
  public StudentRemoveTwoFragment_ViewBinding(StudentRemoveTwoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, if the id is missing from the layout
    // or the view has a different type.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    target.iv_check = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'iv_check'", CheckBox.class);
    target.btn_abort = Utils.findRequiredViewAsType(source, R.id.btn_abort, "field 'btn_abort'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentRemoveTwoFragment target = this.target;
    // A second unbind throws; target is nulled before the fields so the binding counts as used
    // even if later steps change.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.refreshRecyclerView = null;
    target.iv_check = null;
    target.btn_abort = null;
  }
}
