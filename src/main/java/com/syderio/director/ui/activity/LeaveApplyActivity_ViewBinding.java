/*
 * Binds the eleven views of LeaveApplyActivity with ButterKnife. The constructor fills each field
 * from the source view by id and fails if a view is missing or has another type. unbind clears the
 * same fields before the base binding clears its own.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;

public class LeaveApplyActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LeaveApplyActivity target;

  @UiThread
  public LeaveApplyActivity_ViewBinding(LeaveApplyActivity target, View source) {
    // The base binding runs first, so the BaseActivity views are bound before these subclass
    // fields.
    super(target, source);

    this.target = target;

    target.ll_type = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'll_type'", LinearLayout.class);
    target.tv_type_mame = Utils.findRequiredViewAsType(source, R.id.tv_type_mame, "field 'tv_type_mame'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    target.linearLayoutStart = Utils.findRequiredViewAsType(source, R.id.linearLayoutStart, "field 'linearLayoutStart'", LinearLayout.class);
    target.textViewStart = Utils.findRequiredViewAsType(source, R.id.textViewStart, "field 'textViewStart'", TextView.class);
    target.linearLayoutEnd = Utils.findRequiredViewAsType(source, R.id.linearLayoutEnd, "field 'linearLayoutEnd'", LinearLayout.class);
    target.textViewEnd = Utils.findRequiredViewAsType(source, R.id.textViewEnd, "field 'textViewEnd'", TextView.class);
    target.ll_target_01 = Utils.findRequiredViewAsType(source, R.id.ll_target_01, "field 'll_target_01'", LinearLayout.class);
    target.tv_target_mame = Utils.findRequiredViewAsType(source, R.id.tv_target_mame, "field 'tv_target_mame'", TextView.class);
    target.ll_target = Utils.findRequiredViewAsType(source, R.id.ll_target, "field 'll_target'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LeaveApplyActivity target = this.target;
    // target is dropped before the fields are cleared, so a repeat unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_type = null;
    target.tv_type_mame = null;
    target.editText = null;
    target.btnSubmit = null;
    target.linearLayoutStart = null;
    target.textViewStart = null;
    target.linearLayoutEnd = null;
    target.textViewEnd = null;
    target.ll_target_01 = null;
    target.tv_target_mame = null;
    // Clearing mirrors the constructor one for one, so a new @BindView field needs a line in both
    // places.
    target.ll_target = null;

    super.unbind();
  }
}
