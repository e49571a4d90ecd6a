/*
 * Wires the views of BindParentMainActivity's layout into its fields and releases them again. The
 * constructor lets the base binding run first, then looks up each required view by id in source
 * and stores it on the target. unbind reverses this: it clears the fields, then hands off to the
 * base unbind, and it may run only once per binding.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.makeramen.roundedimageview.RoundedImageView;

public class BindParentMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set from construction until unbind; a null value marks the binding as already released.
   */
  private BindParentMainActivity target;

  @UiThread
  public BindParentMainActivity_ViewBinding(BindParentMainActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if source lacks the id or
    // the view is not of the given class, so the layout must keep all nine ids with these types.
    target.rl_01 = Utils.findRequiredViewAsType(source, R.id.rl_01, "field 'rl_01'", RelativeLayout.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", RoundedImageView.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
    target.edt_name = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edt_name'", EditText.class);
    target.iv_name = Utils.findRequiredViewAsType(source, R.id.iv_name, "field 'iv_name'", AppCompatImageView.class);
    target.edt_phone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edt_phone'", EditText.class);
    target.iv_phone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'iv_phone'", AppCompatImageView.class);
    target.ll_relation = Utils.findRequiredViewAsType(source, R.id.ll_relation, "field 'll_relation'", LinearLayout.class);
    target.tv_relation = Utils.findRequiredViewAsType(source, R.id.tv_relation, "field 'tv_relation'", TextView.class);
  }

  @Override
  public void unbind() {
    BindParentMainActivity target = this.target;
    // A second call fails here instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_01 = null;
    target.iv_head = null;
    target.btn_submit = null;
    target.edt_name = null;
    target.iv_name = null;
    target.edt_phone = null;
    target.iv_phone = null;
    target.ll_relation = null;
    target.tv_relation = null;

    super.unbind();
  }
}
