/*
 * Looks up each of AppointmentDetailMainActivity's sixteen views by id in the source view and
 * assigns it to the matching field. Unbind sets all sixteen back to null. The base binding runs
 * first when binding and last when unbinding.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.syderio.director.widget.MyRoundImageView;

public class AppointmentDetailMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AppointmentDetailMainActivity target;

  @UiThread
  public AppointmentDetailMainActivity_ViewBinding(AppointmentDetailMainActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // Every lookup is required. A missing id or a wrong view type throws at bind time, naming the
    // field in the message, so a layout change must keep all of these ids.
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_apply_time = Utils.findRequiredViewAsType(source, R.id.tv_apply_time, "field 'tv_apply_time'", TextView.class);
    target.tv_appointment_name = Utils.findRequiredViewAsType(source, R.id.tv_appointment_name, "field 'tv_appointment_name'", TextView.class);
    target.tv_target = Utils.findRequiredViewAsType(source, R.id.tv_target, "field 'tv_target'", TextView.class);
    target.tv_reason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tv_reason'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_card = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'tv_card'", TextView.class);
    target.tv_time_name = Utils.findRequiredViewAsType(source, R.id.tv_time_name, "field 'tv_time_name'", TextView.class);
    target.tv_approve_time = Utils.findRequiredViewAsType(source, R.id.tv_approve_time, "field 'tv_approve_time'", TextView.class);
    target.ll_time = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'll_time'", LinearLayout.class);
    target.ll_03 = Utils.findRequiredViewAsType(source, R.id.ll_03, "field 'll_03'", LinearLayout.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    target.tv_sure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tv_sure'", TextView.class);
    target.tv_modify = Utils.findRequiredViewAsType(source, R.id.tv_modify, "field 'tv_modify'", TextView.class);
    // iv_head is looked up as the custom MyRoundImageView, so the layout must use that class for
    // this id.
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", MyRoundImageView.class);
  }

  @Override
  public void unbind() {
    AppointmentDetailMainActivity target = this.target;
    // target is set to null before the fields are cleared, so a repeat unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the activity's view references; any later use of them in
    // the activity hits null.
    target.tv_status = null;
    target.tv_apply_time = null;
    target.tv_appointment_name = null;
    target.tv_target = null;
    target.tv_reason = null;
    target.tv_time = null;
    target.tv_phone = null;
    target.tv_card = null;
    target.tv_time_name = null;
    target.tv_approve_time = null;
    target.ll_time = null;
    target.ll_03 = null;
    target.tv_cancel = null;
    target.tv_sure = null;
    target.tv_modify = null;
    target.iv_head = null;

    // The base fields are released after this class's own.
    super.unbind();
  }
}
