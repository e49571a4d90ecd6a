/*
 * Connects AlbumModeAddPhotoMainActivity's grid, uploaded-count label and remaining-count label to
 * its layout. The base binding runs first, then each required id is looked up and cast. unbind
 * clears these fields once and throws on a repeat call.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;

public class AlbumModeAddPhotoMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AlbumModeAddPhotoMainActivity target;

  /**
   * A missing or mistyped view throws here, naming the field, before initView touches it.
   */
  @UiThread
  public AlbumModeAddPhotoMainActivity_ViewBinding(AlbumModeAddPhotoMainActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.tv_remain_count = Utils.findRequiredViewAsType(source, R.id.tv_remain_count, "field 'tv_remain_count'", TextView.class);
  }

  /**
   * Nulling the target before clearing the fields turns a second unbind into an
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    AlbumModeAddPhotoMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tv_count = null;
    target.tv_remain_count = null;

    super.unbind();
  }
}
