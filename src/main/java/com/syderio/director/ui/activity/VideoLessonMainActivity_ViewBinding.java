/*
 * ButterKnife binding for VideoLessonMainActivity. After the base binding has run, its constructor
 * fills eleven view fields from the inflated layout: the player, grid, refresh layout, labels,
 * containers and logo. unbind reverses this. The activity's lifecycle methods and presenter
 * getters read these fields, so they are null once unbind has run.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.syderio.director.widget.CacheVideoView;
import com.syderio.director.widget.RefreshRecyclerView;

public class VideoLessonMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private VideoLessonMainActivity target;

  @UiThread
  public VideoLessonMainActivity_ViewBinding(VideoLessonMainActivity target, View source) {
    super(target, source);

    this.target = target;

    // mVideoView and refreshRecyclerView are looked up as the app's own CacheVideoView and
    // RefreshRecyclerView classes. A layout that puts any other view type at these ids makes the
    // lookup throw.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.mVideoView, "field 'mVideoView'", CacheVideoView.class);
    target.ll_open = Utils.findRequiredViewAsType(source, R.id.ll_open, "field 'll_open'", LinearLayout.class);
    target.tv_pay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tv_pay'", TextView.class);
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refreshRecyclerView, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tv_endDate = Utils.findRequiredViewAsType(source, R.id.tv_endDate, "field 'tv_endDate'", TextView.class);
    target.rl_status_bg = Utils.findRequiredViewAsType(source, R.id.rl_status_bg, "field 'rl_status_bg'", RelativeLayout.class);
    target.tv_open = Utils.findRequiredViewAsType(source, R.id.tv_open, "field 'tv_open'", TextView.class);
    target.frame_class = Utils.findRequiredViewAsType(source, R.id.frame_class, "field 'frame_class'", FrameLayout.class);
    target.tv_class_name = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tv_class_name'", TextView.class);
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
  }

  @Override
  public void unbind() {
    VideoLessonMainActivity target = this.target;
    // Guards against a second unbind. target is read and cleared first, so the fields below are
    // nulled on the saved reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoView = null;
    target.ll_open = null;
    target.tv_pay = null;
    target.refreshRecyclerView = null;
    target.swipeRefreshLayout = null;
    target.tv_endDate = null;
    target.rl_status_bg = null;
    target.tv_open = null;
    target.frame_class = null;
    target.tv_class_name = null;
    target.iv_logo = null;

    // super.unbind then clears the fields that the base binding set.
    super.unbind();
  }
}
