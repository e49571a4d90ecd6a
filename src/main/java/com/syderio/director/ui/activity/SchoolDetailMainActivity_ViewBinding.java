/*
 * Binds the three ButterKnife-annotated views of SchoolDetailMainActivity after the base class
 * binds its own. unbind nulls them and then lets the base class release its own bindings.
 */
package com.syderio.director.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.syderio.director.widget.DragFloatActionButton;
import com.syderio.director.widget.RefreshRecyclerView;

public class SchoolDetailMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SchoolDetailMainActivity target;

  @UiThread
  public SchoolDetailMainActivity_ViewBinding(SchoolDetailMainActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails immediately if the id is missing from the layout or the view has a
    // different type; the string names the field in that error.
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recyclerview, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    target.floatingActionButton = Utils.findRequiredViewAsType(source, R.id.fab, "field 'floatingActionButton'", DragFloatActionButton.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SchoolDetailMainActivity target = this.target;
    // Clearing target makes a second unbind call throw instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
    target.floatingActionButton = null;
    target.swipeRefreshLayout = null;

    super.unbind();
  }
}
