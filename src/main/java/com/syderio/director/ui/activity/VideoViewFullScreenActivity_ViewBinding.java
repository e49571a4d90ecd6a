/*
 * Binds the two views of VideoViewFullScreenActivity by id after the base bindings, failing if
 * either view is missing or has the wrong type. unbind clears both views and then the base
 * bindings.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.syderio.director.widget.CacheVideoView;
import com.tencent.qcloud.tuicore.R;

public class VideoViewFullScreenActivity_ViewBinding extends BaseActivity_ViewBinding {
  private VideoViewFullScreenActivity target;

  @UiThread
  public VideoViewFullScreenActivity_ViewBinding(VideoViewFullScreenActivity target, View source) {
    super(target, source);

    this.target = target;

    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", CacheVideoView.class);
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VideoViewFullScreenActivity target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.ll_back = null;

    super.unbind();
  }
}
