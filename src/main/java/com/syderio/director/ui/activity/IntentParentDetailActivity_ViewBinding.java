/*
 * Binds IntentParentDetailActivity's ten form views (two inputs, five text views, the record list
 * and two buttons) by id under the source view after the base binding; unbind nulls them before
 * the base unbind.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;

public class IntentParentDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the bound activity until unbind; null here marks the binding as already cleared.
   */
  private IntentParentDetailActivity target;

  @UiThread
  public IntentParentDetailActivity_ViewBinding(IntentParentDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing id or a view of another type makes this throw IllegalStateException with the
    // quoted field description, so layout mismatches surface at bind time.
    target.edt_name = Utils.findRequiredViewAsType(source, 2131362407, "field 'edt_name'", EditText.class);
    target.edt_phone = Utils.findRequiredViewAsType(source, 2131362413, "field 'edt_phone'", EditText.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, 2131364827, "field 'tv_sex'", TextView.class);
    target.tv_birthday = Utils.findRequiredViewAsType(source, 2131364449, "field 'tv_birthday'", TextView.class);
    target.tv_parent = Utils.findRequiredViewAsType(source, 2131364731, "field 'tv_parent'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_noRecord = Utils.findRequiredViewAsType(source, 2131364689, "field 'tv_noRecord'", TextView.class);
    target.rv_record = Utils.findRequiredViewAsType(source, 2131363977, "field 'rv_record'", RecyclerView.class);
    target.btn_addRecord = Utils.findRequiredViewAsType(source, 2131362029, "field 'btn_addRecord'", Button.class);
    target.btn_save = Utils.findRequiredViewAsType(source, 2131362076, "field 'btn_save'", Button.class);
  }

  @Override
  public void unbind() {
    IntentParentDetailActivity target = this.target;
    // Unbinding twice throws here before any field is changed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_name = null;
    target.edt_phone = null;
    target.tv_sex = null;
    target.tv_birthday = null;
    target.tv_parent = null;
    target.tv_status = null;
    target.tv_noRecord = null;
    target.rv_record = null;
    target.btn_addRecord = null;
    target.btn_save = null;

    super.unbind();
  }
}
