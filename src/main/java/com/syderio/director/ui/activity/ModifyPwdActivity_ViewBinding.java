/*
 * Butter Knife binding for ModifyPwdActivity. The constructor looks up each annotated view in the
 * inflated source by id and assigns it to the matching activity field. unbind nulls those fields
 * and then delegates to the base binding. findRequiredViewAsType throws, naming the field, when an
 * id is missing or the view has another type, so the layout ids and the field types must stay in
 * step.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.syderio.director.widget.CountDownTextView;

public class ModifyPwdActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ModifyPwdActivity target;

  @UiThread
  public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target, View source) {
    // The base binding runs first, so the base activity's own views are bound before these fields.
    super(target, source);

    this.target = target;

    target.edt_phone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edt_phone'", EditText.class);
    target.edt_verification_code = Utils.findRequiredViewAsType(source, R.id.edt_verification_code, "field 'edt_verification_code'", EditText.class);
    target.edt_secret1 = Utils.findRequiredViewAsType(source, R.id.edt_secret1, "field 'edt_secret1'", EditText.class);
    target.edt_secret2 = Utils.findRequiredViewAsType(source, R.id.edt_secret2, "field 'edt_secret2'", EditText.class);
    target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", CountDownTextView.class);
    target.view_05 = Utils.findRequiredViewAsType(source, R.id.view_05, "field 'view_05'", ImageView.class);
    target.view_07 = Utils.findRequiredViewAsType(source, R.id.view_07, "field 'view_07'", ImageView.class);
    target.iv_secret = Utils.findRequiredViewAsType(source, R.id.iv_secret, "field 'iv_secret'", ImageView.class);
    target.iv_secret2 = Utils.findRequiredViewAsType(source, R.id.iv_secret2, "field 'iv_secret2'", ImageView.class);
  }

  @Override
  public void unbind() {
    ModifyPwdActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_phone = null;
    target.edt_verification_code = null;
    target.edt_secret1 = null;
    target.edt_secret2 = null;
    target.tv_code = null;
    target.view_05 = null;
    target.view_07 = null;
    target.iv_secret = null;
    target.iv_secret2 = null;

    // This class clears its fields before the base binding clears its own.
    super.unbind();
  }
}
