/*
 * Wires SchoolActivityFragment's twelve view fields to the root view given to the constructor and
 * clears them again in unbind(). Most ids come from the imported R class. view_line takes its id
 * from a different R class and is bound as a plain View with findRequiredView, so no type check
 * applies to it. A missing view makes the constructor throw. Because target is nulled before the
 * fields, only the first unbind() succeeds.
 */
package com.syderio.director.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.director.widget.viewpager.indicator.ScrollIndicatorView;
import com.vanwei.app.avlibrary.R;

public class SchoolActivityFragment_ViewBinding implements Unbinder {
  private SchoolActivityFragment target;

  @UiThread
  public SchoolActivityFragment_ViewBinding(SchoolActivityFragment target, View source) {
    this.target = target;

    target.tab_indicator = Utils.findRequiredViewAsType(source, R.id.tab_indicator, "field 'tab_indicator'", ScrollIndicatorView.class);
    target.tab_viewPager = Utils.findRequiredViewAsType(source, R.id.tab_viewPager, "field 'tab_viewPager'", ViewPager.class);
    target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
    target.iv_album = Utils.findRequiredViewAsType(source, R.id.iv_album, "field 'iv_album'", ImageView.class);
    target.rl_seek = Utils.findRequiredViewAsType(source, R.id.rl_seek, "field 'rl_seek'", RelativeLayout.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.tv_progress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tv_progress'", TextView.class);
    target.iv_upload = Utils.findRequiredViewAsType(source, R.id.iv_upload, "field 'iv_upload'", ImageView.class);
    // view_line must resolve in the inflated layout under that other R class's id. The fragment
    // shows and hides it together with rl_seek.
    target.view_line = Utils.findRequiredView(source, com.tencent.qcloud.tuikit.tuichat.R.id.view_line, "field 'view_line'");
    target.rl_photo = Utils.findRequiredViewAsType(source, R.id.rl_photo, "field 'rl_photo'", RelativeLayout.class);
    target.reDownload = Utils.findRequiredViewAsType(source, R.id.reDownload, "field 'reDownload'", AppCompatImageView.class);
    target.close_upload = Utils.findRequiredViewAsType(source, R.id.close_upload, "field 'close_upload'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolActivityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any repeat call fail at the check above instead of silently
    // clearing the fields again.
    this.target = null;

    target.tab_indicator = null;
    target.tab_viewPager = null;
    target.iv_search = null;
    target.iv_album = null;
    target.rl_seek = null;
    target.seekBar = null;
    target.tv_progress = null;
    target.iv_upload = null;
    target.view_line = null;
    target.rl_photo = null;
    target.reDownload = null;
    target.close_upload = null;
  }
}
