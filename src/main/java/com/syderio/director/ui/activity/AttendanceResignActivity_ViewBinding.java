/*
 * Binds the five form views of AttendanceResignActivity into its fields and clears them again: the
 * person, type and time labels, the reason field and the submit button. A lookup fails if any view
 * is missing or has another class, and a second unbind throws.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;

public class AttendanceResignActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AttendanceResignActivity target;

  @UiThread
  public AttendanceResignActivity_ViewBinding(AttendanceResignActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tv_people = Utils.findRequiredViewAsType(source, R.id.tv_people, "field 'tv_people'", TextView.class);
    target.tv_item = Utils.findRequiredViewAsType(source, R.id.tv_item, "field 'tv_item'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.edt_reason = Utils.findRequiredViewAsType(source, R.id.edt_reason, "field 'edt_reason'", EditText.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
  }

  @Override
  public void unbind() {
    AttendanceResignActivity target = this.target;
    // target is cleared before the fields, so every later unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views, and the base unbind runs after that.
    target.tv_people = null;
    target.tv_item = null;
    target.tv_time = null;
    target.edt_reason = null;
    target.btn_submit = null;

    super.unbind();
  }
}
