/*
 * Binds the add screen's five views: the constructor looks each one up in source by ID and stores
 * it in the activity's field. unbind sets those fields back to null before the parent binding
 * unbinds.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.vanwei.app.avlibrary.R;

public class MyFamilyAddMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyFamilyAddMainActivity target;

  @UiThread
  public MyFamilyAddMainActivity_ViewBinding(MyFamilyAddMainActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the ID is missing from the
    // layout or the view has another type.
    target.edt_name = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edt_name'", EditText.class);
    target.edt_phone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edt_phone'", EditText.class);
    target.tv_relation_value = Utils.findRequiredViewAsType(source, R.id.tv_relation_value, "field 'tv_relation_value'", TextView.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MyFamilyAddMainActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_name = null;
    target.edt_phone = null;
    target.tv_relation_value = null;
    target.btn_submit = null;
    target.rl = null;

    super.unbind();
  }
}
