/*
 * Binds the apply form's views by id into the activity's fields on bind, and nulls them on unbind.
 * The base binding runs first on bind and last on unbind.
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

public class OvertimeWorkApplyActivity_ViewBinding extends BaseActivity_ViewBinding {
  private OvertimeWorkApplyActivity target;

  @UiThread
  public OvertimeWorkApplyActivity_ViewBinding(OvertimeWorkApplyActivity target, View source) {
    // Calling super first binds the base class's views before the lookups below.
    super(target, source);
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type, so the form cannot
    // be bound without all nine of these views.
    target.edt_count = Utils.findRequiredViewAsType(source, R.id.edt_count, "field 'edt_count'", EditText.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    target.linearLayoutStart = Utils.findRequiredViewAsType(source, R.id.linearLayoutStart, "field 'linearLayoutStart'", LinearLayout.class);
    target.textViewStart = Utils.findRequiredViewAsType(source, R.id.textViewStart, "field 'textViewStart'", TextView.class);
    target.linearLayoutEnd = Utils.findRequiredViewAsType(source, R.id.linearLayoutEnd, "field 'linearLayoutEnd'", LinearLayout.class);
    target.textViewEnd = Utils.findRequiredViewAsType(source, R.id.textViewEnd, "field 'textViewEnd'", TextView.class);
    target.ll_target_01 = Utils.findRequiredViewAsType(source, R.id.ll_target_01, "field 'll_target_01'", LinearLayout.class);
    target.tv_target_mame = Utils.findRequiredViewAsType(source, R.id.tv_target_mame, "field 'tv_target_mame'", TextView.class);
  }

  @Override
  public void unbind() {
    OvertimeWorkApplyActivity target = this.target;
    // A second unbind call throws, because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field bound in the constructor is cleared here, so the activity holds no views after
    // unbind.
    target.edt_count = null;
    target.editText = null;
    target.btnSubmit = null;
    target.linearLayoutStart = null;
    target.textViewStart = null;
    target.linearLayoutEnd = null;
    target.textViewEnd = null;
    target.ll_target_01 = null;
    target.tv_target_mame = null;

    // The base bindings are released last.
    super.unbind();
  }
}
