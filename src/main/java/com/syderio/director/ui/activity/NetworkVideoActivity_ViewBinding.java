/*
 * Binds NetworkVideoActivity's single CacheVideoView by raw id after the base binding, and fails
 * construction if that view is missing or of another type. On unbind the field is nulled, and a
 * second unbind throws because the stored target is cleared first.
 */
package com.syderio.director.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.syderio.director.widget.CacheVideoView;

public class NetworkVideoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private NetworkVideoActivity target;

  @UiThread
  public NetworkVideoActivity_ViewBinding(NetworkVideoActivity target, View view) {
    super(target, view);
    this.target = target;

    target.videoView = Utils.findRequiredViewAsType(view, 2131365036, "field 'videoView'", CacheVideoView.class);
  }

  @Override
  public void unbind() {
    NetworkVideoActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.videoView = null;
    super.unbind();
  }
}
