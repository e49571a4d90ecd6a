/*
 * Attaches the back layout and the start button from the inflated view to the activity's fields,
 * and clears both fields again on unbind.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.director.ui.base.BaseActivity_ViewBinding;

public class ExamineManageMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ExamineManageMainActivity target;

  @UiThread
  public ExamineManageMainActivity_ViewBinding(ExamineManageMainActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the layout has no view with this id or the view is of
    // another type.
    target.ll_back = Utils.findRequiredViewAsType(source, 2131363161, "field 'll_back'", LinearLayout.class);
    target.btn_start = Utils.findRequiredViewAsType(source, 2131362082, "field 'btn_start'", Button.class);
  }

  @Override
  public void unbind() {
    ExamineManageMainActivity target = this.target;
    // Unbinding twice throws, because the target field is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_back = null;
    target.btn_start = null;

    super.unbind();
  }
}
