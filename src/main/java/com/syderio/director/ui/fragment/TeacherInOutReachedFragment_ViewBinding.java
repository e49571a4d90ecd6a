/*
 * Connects the fragment's annotated view fields to views in the inflated layout and clears them
 * again. The constructor looks up each id in the source view and assigns the result to the
 * matching field, and unbind nulls the same seven fields. Both methods must stay in step with the
 * @BindView fields declared in TeacherInOutReachedFragment.
 */
package com.syderio.director.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.widget.RefreshRecyclerView;

public class TeacherInOutReachedFragment_ViewBinding implements Unbinder {
  private TeacherInOutReachedFragment target;

  @UiThread
  public TeacherInOutReachedFragment_ViewBinding(TeacherInOutReachedFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, if the id is missing from
    // the layout or the view has a different type, so the layout and the field types must agree.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refreshRecyclerView, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    target.refreshRecyclerView2 = Utils.findRequiredViewAsType(source, R.id.refreshRecyclerView2, "field 'refreshRecyclerView2'", RefreshRecyclerView.class);
    target.tv_num_1 = Utils.findRequiredViewAsType(source, R.id.tv_num_1, "field 'tv_num_1'", TextView.class);
    target.tv_num_2 = Utils.findRequiredViewAsType(source, R.id.tv_num_2, "field 'tv_num_2'", TextView.class);
    target.ll_01 = Utils.findRequiredViewAsType(source, R.id.ll_01, "field 'll_01'", LinearLayout.class);
    target.ll_02 = Utils.findRequiredViewAsType(source, R.id.ll_02, "field 'll_02'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherInOutReachedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so any later unbind call fails with the
    // exception above.
    this.target = null;

    target.swipeRefreshLayout = null;
    target.refreshRecyclerView = null;
    target.refreshRecyclerView2 = null;
    target.tv_num_1 = null;
    target.tv_num_2 = null;
    target.ll_01 = null;
    target.ll_02 = null;
  }
}
