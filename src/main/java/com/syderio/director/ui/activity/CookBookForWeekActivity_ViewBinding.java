/*
 * Binds five views of a CookBookForWeekActivity by resource id from a root view, then clears them
 * again. The constructor lets the base binding run first and then fills each field. unbind nulls
 * the same fields and hands off to the base, so it can run only once per binding.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;

public class CookBookForWeekActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CookBookForWeekActivity target;

  @UiThread
  public CookBookForWeekActivity_ViewBinding(CookBookForWeekActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type, so a
    // layout mismatch fails at bind time rather than on first use.
    target.iv_upload = Utils.findRequiredViewAsType(source, R.id.iv_upload, "field 'iv_upload'", ImageView.class);
    target.pv_image = Utils.findRequiredViewAsType(source, R.id.pv_image, "field 'pv_image'", ImageView.class);
    target.tv_del = Utils.findRequiredViewAsType(source, R.id.tv_del, "field 'tv_del'", TextView.class);
    target.ibtn_del = Utils.findRequiredViewAsType(source, R.id.ibtn_del, "field 'ibtn_del'", ImageButton.class);
    target.sv_layout = Utils.findRequiredViewAsType(source, R.id.sv_layout, "field 'sv_layout'", ScrollView.class);
  }

  @Override
  public void unbind() {
    CookBookForWeekActivity target = this.target;
    // A second unbind finds target already null and throws here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_upload = null;
    target.pv_image = null;
    target.tv_del = null;
    target.ibtn_del = null;
    target.sv_layout = null;

    super.unbind();
  }
}
