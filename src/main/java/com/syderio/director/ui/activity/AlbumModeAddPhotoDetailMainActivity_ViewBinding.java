package com.syderio.director.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.syderio.director.widget.RefreshRecyclerView;

/**
 * Binds this screen's list and refresh layout. A missing id or wrong view class throws when the
 * binding is built.
 */
public class AlbumModeAddPhotoDetailMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AlbumModeAddPhotoDetailMainActivity target;

  @UiThread
  public AlbumModeAddPhotoDetailMainActivity_ViewBinding(AlbumModeAddPhotoDetailMainActivity target,
      View source) {
    // The base class binds its own views before these.
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RefreshRecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AlbumModeAddPhotoDetailMainActivity target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;

    // The base views are released after this class's own fields.
    super.unbind();
  }
}
