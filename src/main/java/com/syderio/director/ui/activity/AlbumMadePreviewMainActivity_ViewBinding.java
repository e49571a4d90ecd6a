/*
 * Butter Knife binding for AlbumMadePreviewMainActivity. The constructor assigns the recycler and
 * refresh views after the base binding, and unbind clears them before releasing the base.
 */
package com.syderio.director.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.syderio.director.widget.RefreshRecyclerView;

public class AlbumMadePreviewMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AlbumMadePreviewMainActivity target;

  @UiThread
  public AlbumMadePreviewMainActivity_ViewBinding(AlbumMadePreviewMainActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws IllegalStateException when the id is absent or the view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RefreshRecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AlbumMadePreviewMainActivity target = this.target;
    // Fails on a second call, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;

    super.unbind();
  }
}
