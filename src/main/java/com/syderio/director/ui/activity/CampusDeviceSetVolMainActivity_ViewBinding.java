/*
 * Assigns the volume/speed screen's two seek bars and four step buttons from the inflated layout,
 * and nulls those six fields again on unbind.
 */
package com.syderio.director.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.xuexiang.xui.widget.layout.XUIButton;
import com.xuexiang.xui.widget.picker.XSeekBar;

public class CampusDeviceSetVolMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CampusDeviceSetVolMainActivity target;

  @UiThread
  public CampusDeviceSetVolMainActivity_ViewBinding(CampusDeviceSetVolMainActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // Ids xsb and xsb2 map to the volume bar and the speed bar, in that order. A missing or
    // wrongly typed view throws here and names the field given in the description string.
    target.volumeSeekBar = Utils.findRequiredViewAsType(source, R.id.xsb, "field 'xsb'", XSeekBar.class);
    target.speedSeekBar = Utils.findRequiredViewAsType(source, R.id.xsb2, "field 'xsb2'", XSeekBar.class);
    target.btn_speed_decrease = Utils.findRequiredViewAsType(source, R.id.btn_speed_decrease, "field 'btn_speed_decrease'", XUIButton.class);
    target.btn_speed_increase = Utils.findRequiredViewAsType(source, R.id.btn_speed_increase, "field 'btn_speed_increase'", XUIButton.class);
    target.btn_vol_decrease = Utils.findRequiredViewAsType(source, R.id.btn_vol_decrease, "field 'btn_vol_decrease'", XUIButton.class);
    target.btn_vol_increase = Utils.findRequiredViewAsType(source, R.id.btn_vol_increase, "field 'btn_vol_increase'", XUIButton.class);
  }

  @Override
  public void unbind() {
    CampusDeviceSetVolMainActivity target = this.target;
    // Unbinding twice throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views, so any use of them after
    // unbind meets null.
    target.volumeSeekBar = null;
    target.speedSeekBar = null;
    target.btn_speed_decrease = null;
    target.btn_speed_increase = null;
    target.btn_vol_decrease = null;
    target.btn_vol_increase = null;

    super.unbind();
  }
}
