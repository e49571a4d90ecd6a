/*
 * Binds FragmentFoodClassifyOne's recyclerView field to the view with that id in the inflated
 * layout and clears it again on unbind.
 */
package com.syderio.director.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.director.R;

public class FragmentFoodClassifyOne_ViewBinding implements Unbinder {
  private FragmentFoodClassifyOne target;

  @UiThread
  public FragmentFoodClassifyOne_ViewBinding(FragmentFoodClassifyOne target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or if that view is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentFoodClassifyOne target = this.target;
    // Nulling target first makes a repeated unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
