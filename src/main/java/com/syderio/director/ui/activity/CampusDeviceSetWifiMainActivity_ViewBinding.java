/*
 * Wires the Wi-Fi screen's confirm button, password field, network name label, footer layout and
 * eye icon to views in the inflated layout, and clears all five on unbind.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;

public class CampusDeviceSetWifiMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CampusDeviceSetWifiMainActivity target;

  @UiThread
  public CampusDeviceSetWifiMainActivity_ViewBinding(CampusDeviceSetWifiMainActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.btn_sure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btn_sure'", Button.class);
    // The field edt_secret is bound to id et_secret. Each lookup throws if the view is missing or
    // is not of the given type.
    target.edt_secret = Utils.findRequiredViewAsType(source, R.id.et_secret, "field 'edt_secret'", EditText.class);
    target.tv_wifi_name = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'tv_wifi_name'", TextView.class);
    target.ll_wifi = Utils.findRequiredViewAsType(source, R.id.ll_wifi, "field 'll_wifi'", LinearLayout.class);
    target.iv_secret = Utils.findRequiredViewAsType(source, R.id.iv_secret, "field 'iv_secret'", ImageView.class);
  }

  @Override
  public void unbind() {
    CampusDeviceSetWifiMainActivity target = this.target;
    // A second unbind throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_sure = null;
    target.edt_secret = null;
    target.tv_wifi_name = null;
    target.ll_wifi = null;
    target.iv_secret = null;

    // The base binding is released last, after this class's own fields.
    super.unbind();
  }
}
