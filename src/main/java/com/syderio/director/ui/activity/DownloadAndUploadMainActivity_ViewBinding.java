/*
 * Butter Knife view binding for DownloadAndUploadMainActivity: the constructor finds the
 * SmartTabLayout and ViewPager by their resource ids in the inflated layout and assigns them,
 * failing if either view is missing or of another type.
 */
package com.syderio.director.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class DownloadAndUploadMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DownloadAndUploadMainActivity target;

  @UiThread
  public DownloadAndUploadMainActivity_ViewBinding(DownloadAndUploadMainActivity target, View source) {
    super(target, source);
    this.target = target;
    target.smartTabLayout = Utils.findRequiredViewAsType(source, 2131365046, "field \'smartTabLayout\'", SmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, 2131365085, "field \'viewPager\'", ViewPager.class);
  }

  @Override
  public void unbind() {
    DownloadAndUploadMainActivity target = this.target;
    // The references are cleared only once; a repeated unbind throws IllegalStateException.
    if (target != null) {
      this.target = null;
      target.smartTabLayout = null;
      target.viewPager = null;
      super.unbind();
    } else {
      throw new IllegalStateException("Bindings already cleared.");
    }
  }
}
