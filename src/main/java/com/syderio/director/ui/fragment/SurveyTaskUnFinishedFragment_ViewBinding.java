/*
 * Finds the refresh layout and list of SurveyTaskUnFinishedFragment in the given view, stores them
 * in its fields, and nulls them again on unbind.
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

public class SurveyTaskUnFinishedFragment_ViewBinding implements Unbinder {
  private SurveyTaskUnFinishedFragment target;

  @UiThread
  public SurveyTaskUnFinishedFragment_ViewBinding(SurveyTaskUnFinishedFragment target,
      View source) {
    this.target = target;

    // Throws, naming the field, when the id is missing or the view is of another type, so the
    // layout must contain both ids.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SurveyTaskUnFinishedFragment target = this.target;
    // Clearing is one-shot: target is nulled first, and any later unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.refreshRecyclerView = null;
  }
}
