/*
 * Binds the status screen's single text view from the inflated layout and clears it on unbind.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;

public class CampusDeviceStatusMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CampusDeviceStatusMainActivity target;

  @UiThread
  public CampusDeviceStatusMainActivity_ViewBinding(CampusDeviceStatusMainActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // Throws if tv_status is missing from the layout or is not a TextView.
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
  }

  @Override
  public void unbind() {
    CampusDeviceStatusMainActivity target = this.target;
    // Calling unbind twice throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_status = null;

    super.unbind();
  }
}
