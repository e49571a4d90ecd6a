/*
 * Binds the medicine feed detail screen's views from a source view into fields of the given
 * activity, and clears them again on unbind. These are the status, time, name, image, symptom,
 * medicine, sign, approval and layout views. The constructor runs the base binding first and then
 * resolves each view by id with a required lookup. Unbind must be called at most once; afterwards
 * the activity's fields are null and the base binding is released.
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

public class MedicineFeedDetailMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held only so unbind can clear the same activity's fields; it is set to null on the first
   * unbind, which is how a second call is detected.
   */
  private MedicineFeedDetailMainActivity target;

  @UiThread
  public MedicineFeedDetailMainActivity_ViewBinding(MedicineFeedDetailMainActivity target,
      View source) {
    // The base binding runs before these lookups, so whatever it binds is in place first.
    super(target, source);

    this.target = target;

    // Each required lookup throws if the id is absent from source or the view is not of the
    // requested class; the quoted field name is used in that error.
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_apply_time = Utils.findRequiredViewAsType(source, R.id.tv_apply_time, "field 'tv_apply_time'", TextView.class);
    target.tv_appointment_name = Utils.findRequiredViewAsType(source, R.id.tv_appointment_name, "field 'tv_appointment_name'", TextView.class);
    // The four round image views are bound as MyRoundImageView, so the layout must use that widget
    // for these ids or the lookup fails.
    target.round_iv_01 = Utils.findRequiredViewAsType(source, R.id.round_iv_01, "field 'round_iv_01'", MyRoundImageView.class);
    target.round_iv_02 = Utils.findRequiredViewAsType(source, R.id.round_iv_02, "field 'round_iv_02'", MyRoundImageView.class);
    target.round_iv_03 = Utils.findRequiredViewAsType(source, R.id.round_iv_03, "field 'round_iv_03'", MyRoundImageView.class);
    target.round_iv_04 = Utils.findRequiredViewAsType(source, R.id.round_iv_04, "field 'round_iv_04'", MyRoundImageView.class);
    target.tv_symptoms = Utils.findRequiredViewAsType(source, R.id.tv_symptoms, "field 'tv_symptoms'", TextView.class);
    target.tv_medicine_name = Utils.findRequiredViewAsType(source, R.id.tv_medicine_name, "field 'tv_medicine_name'", TextView.class);
    target.tv_instructions = Utils.findRequiredViewAsType(source, R.id.tv_instructions, "field 'tv_instructions'", TextView.class);
    target.tv_sign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tv_sign'", TextView.class);
    target.tv_time_name = Utils.findRequiredViewAsType(source, R.id.tv_time_name, "field 'tv_time_name'", TextView.class);
    target.tv_approve_time = Utils.findRequiredViewAsType(source, R.id.tv_approve_time, "field 'tv_approve_time'", TextView.class);
    target.ll_time = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'll_time'", LinearLayout.class);
    target.ll_02 = Utils.findRequiredViewAsType(source, R.id.ll_02, "field 'll_02'", LinearLayout.class);
    target.ll_03 = Utils.findRequiredViewAsType(source, R.id.ll_03, "field 'll_03'", LinearLayout.class);
    target.tv_sure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tv_sure'", TextView.class);
    target.tv_name_creator = Utils.findRequiredViewAsType(source, R.id.tv_name_creator, "field 'tv_name_creator'", TextView.class);
    target.tv_name_handle = Utils.findRequiredViewAsType(source, R.id.tv_name_handle, "field 'tv_name_handle'", TextView.class);
    // Same required lookup, but the id is given as a literal, so it has to be kept matching the
    // layout by hand.
    target.tv_class_name = Utils.findRequiredViewAsType(source, 2131364474, "field 'tv_class_name'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the fields can still be cleared after the binding drops its own
    // reference.
    MedicineFeedDetailMainActivity target = this.target;
    // A second unbind finds target already null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the activity let go of its views; reading these fields after unbind
    // yields null.
    target.tv_status = null;
    target.tv_apply_time = null;
    target.tv_appointment_name = null;
    target.round_iv_01 = null;
    target.round_iv_02 = null;
    target.round_iv_03 = null;
    target.round_iv_04 = null;
    target.tv_symptoms = null;
    target.tv_medicine_name = null;
    target.tv_instructions = null;
    target.tv_sign = null;
    target.tv_time_name = null;
    target.tv_approve_time = null;
    target.ll_time = null;
    target.ll_02 = null;
    target.ll_03 = null;
    target.tv_sure = null;
    target.tv_name_creator = null;
    target.tv_name_handle = null;
    target.tv_class_name = null;

    // The base unbind runs last, after this class's fields are cleared, reversing the
    // constructor's order.
    super.unbind();
  }
}
