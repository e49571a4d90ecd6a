/*
 * Binds PlanForWeekActivity's five view fields to their layout ids after the base binding has run.
 * On unbind it clears them and then delegates to the base class.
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

public class PlanForWeekActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PlanForWeekActivity target;

  @UiThread
  public PlanForWeekActivity_ViewBinding(PlanForWeekActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type.
    target.iv_upload = Utils.findRequiredViewAsType(source, R.id.iv_upload, "field 'iv_upload'", ImageView.class);
    target.pv_image = Utils.findRequiredViewAsType(source, R.id.pv_image, "field 'pv_image'", ImageView.class);
    target.tv_del = Utils.findRequiredViewAsType(source, R.id.tv_del, "field 'tv_del'", TextView.class);
    target.ibtn_del = Utils.findRequiredViewAsType(source, R.id.ibtn_del, "field 'ibtn_del'", ImageButton.class);
    target.sv_layout = Utils.findRequiredViewAsType(source, R.id.sv_layout, "field 'sv_layout'", ScrollView.class);
  }

  @Override
  public void unbind() {
    PlanForWeekActivity target = this.target;
    // Calling unbind twice throws, because the target is cleared on the first call.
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
