/*
 * Sets the tab strip and view pager of AppointmentApproveMainActivity to views found by id in the
 * source view, on top of the base binding, and releases both on unbind.
 */
package com.syderio.director.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class AppointmentApproveMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AppointmentApproveMainActivity target;

  @UiThread
  public AppointmentApproveMainActivity_ViewBinding(AppointmentApproveMainActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // The ids differ from the field names: smart_tab and vp. A missing id or wrong type throws at
    // bind time.
    target.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.smart_tab, "field 'smartTabLayout'", SmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    AppointmentApproveMainActivity target = this.target;
    // Unbinding twice throws, since the target reference is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartTabLayout = null;
    target.viewPager = null;

    super.unbind();
  }
}
