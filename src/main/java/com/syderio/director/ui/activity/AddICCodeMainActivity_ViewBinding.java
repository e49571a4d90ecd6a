/*
 * Resolves the name text view, the code input, the submit button and the rl layout of an
 * AddICCodeMainActivity from the root view by id and stores them in its fields. unbind nulls those
 * four fields before the base binding releases its own.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.vanwei.app.avlibrary.R;

public class AddICCodeMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AddICCodeMainActivity target;

  @UiThread
  public AddICCodeMainActivity_ViewBinding(AddICCodeMainActivity target, View source) {
    super(target, source);
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    // Looked up by a literal numeric id, which must match the id on the edt_code field's @BindView
    // annotation.
    target.edt_code = Utils.findRequiredViewAsType(source, 2131362389, "field 'edt_code'", EditText.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddICCodeMainActivity target = this.target;
    // Throws on a second unbind, since the target reference was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.edt_code = null;
    target.btn_submit = null;
    target.rl = null;

    // Base views are released only after this class's fields are nulled.
    super.unbind();
  }
}
