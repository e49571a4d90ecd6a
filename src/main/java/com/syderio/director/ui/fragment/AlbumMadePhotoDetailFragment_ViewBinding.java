/*
 * Binds the fragment's rl_content and ll_content fields to views in the inflated source by id,
 * throwing if either is missing or of the wrong type, and nulls them again on unbind.
 */
package com.syderio.director.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.director.R;

public class AlbumMadePhotoDetailFragment_ViewBinding implements Unbinder {
  private AlbumMadePhotoDetailFragment target;

  @UiThread
  public AlbumMadePhotoDetailFragment_ViewBinding(AlbumMadePhotoDetailFragment target,
      View source) {
    this.target = target;

    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumMadePhotoDetailFragment target = this.target;
    // The target is cleared on the first unbind, so a second call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_content = null;
    target.ll_content = null;
  }
}
