/*
 * Copies sixteen views from an inflated layout into the matching fields of a PhotosFragment, and
 * unbind later sets all of them back to null. Each lookup goes through Butter Knife's Utils, which
 * throws an IllegalStateException naming the field when the id is absent or the view has another
 * type. A layout change therefore fails when the views are bound rather than later. The
 * constructor must run on the UI thread, and each binding may be unbound only once.
 */
package com.syderio.director.ui.fragment;

import android.view.View;
import android.widget.EditText;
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

import com.syderio.director.widget.DragFloatActionButton;
import com.syderio.director.widget.viewpager.indicator.ScrollIndicatorView;
import com.vanwei.app.avlibrary.R;

public class PhotosFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment being bound; unbind sets it to null and uses that null to detect a second
   * call.
   */
  private PhotosFragment target;

  @UiThread
  public PhotosFragment_ViewBinding(PhotosFragment target, View source) {
    this.target = target;

    target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicatorView'", ScrollIndicatorView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.floatingActionButton = Utils.findRequiredViewAsType(source, R.id.floatingActionButton, "field 'floatingActionButton'", DragFloatActionButton.class);
    target.rl_seek = Utils.findRequiredViewAsType(source, R.id.rl_seek, "field 'rl_seek'", RelativeLayout.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.tv_progress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tv_progress'", TextView.class);
    target.iv_upload = Utils.findRequiredViewAsType(source, R.id.iv_upload, "field 'iv_upload'", ImageView.class);
    target.rl_photo = Utils.findRequiredViewAsType(source, R.id.rl_photo, "field 'rl_photo'", RelativeLayout.class);
    // This id and the one for view_line come from the R classes of other library modules, so these
    // lookups only succeed if the inflated layout uses those exact ids.
    target.edt_search = Utils.findRequiredViewAsType(source, com.tencent.qcloud.tuikit.tuicontact.R.id.edt_search, "field 'edt_search'", EditText.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    // Bound as a plain View with no type check, since findRequiredView is used instead of the
    // typed variant.
    target.view_line = Utils.findRequiredView(source, com.tencent.qcloud.tuikit.tuichat.R.id.view_line, "field 'view_line'");
    target.iv_date = Utils.findRequiredViewAsType(source, R.id.iv_date, "field 'iv_date'", ImageView.class);
    target.reDownload = Utils.findRequiredViewAsType(source, R.id.reDownload, "field 'reDownload'", AppCompatImageView.class);
    target.close_upload = Utils.findRequiredViewAsType(source, R.id.close_upload, "field 'close_upload'", AppCompatImageView.class);
    target.tv_select_class = Utils.findRequiredViewAsType(source, R.id.tv_select_class, "field 'tv_select_class'", TextView.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotosFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind throws instead of touching the fragment
    // again.
    this.target = null;

    // Dropping every view reference lets the destroyed view tree be collected while the fragment
    // object itself stays alive.
    target.indicatorView = null;
    target.viewPager = null;
    target.floatingActionButton = null;
    target.rl_seek = null;
    target.seekBar = null;
    target.tv_progress = null;
    target.iv_upload = null;
    target.rl_photo = null;
    target.edt_search = null;
    target.tv_search = null;
    target.view_line = null;
    target.iv_date = null;
    target.reDownload = null;
    target.close_upload = null;
    target.tv_select_class = null;
    target.iv_close = null;
  }
}
