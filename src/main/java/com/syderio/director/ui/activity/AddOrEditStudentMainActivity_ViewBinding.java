/*
 * Fills the activity's annotated view fields from the inflated layout by id and clears them again
 * on unbind, using ButterKnife's Utils on top of the base activity binding.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;

public class AddOrEditStudentMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Kept until unbind; null afterwards marks the bindings as cleared.
   */
  private AddOrEditStudentMainActivity target;

  @UiThread
  public AddOrEditStudentMainActivity_ViewBinding(AddOrEditStudentMainActivity target, View source) {
    super(target, source);

    this.target = target;

    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", AppCompatImageView.class);
    // The view with id tv is stored in hintText, and the message names it by the id.
    target.hintText = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.edt_name = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edt_name'", EditText.class);
    target.edt_address = Utils.findRequiredViewAsType(source, R.id.edt_address, "field 'edt_address'", EditText.class);
    target.ll_birthday = Utils.findRequiredViewAsType(source, R.id.ll_birthday, "field 'll_birthday'", LinearLayout.class);
    target.tv_birthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tv_birthday'", TextView.class);
    target.ll_sex = Utils.findRequiredViewAsType(source, R.id.ll_sex, "field 'll_sex'", LinearLayout.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    target.ll_class = Utils.findRequiredViewAsType(source, R.id.ll_class, "field 'll_class'", LinearLayout.class);
    target.tv_class_name = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tv_class_name'", TextView.class);
    target.iv_05 = Utils.findRequiredViewAsType(source, R.id.iv_05, "field 'iv_05'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    AddOrEditStudentMainActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views; the base unbind runs last.
    target.iv_head = null;
    target.hintText = null;
    target.edt_name = null;
    target.edt_address = null;
    target.ll_birthday = null;
    target.tv_birthday = null;
    target.ll_sex = null;
    target.tv_sex = null;
    target.btnSubmit = null;
    target.ll_class = null;
    target.tv_class_name = null;
    target.iv_05 = null;

    super.unbind();
  }
}
