/*
 * Sets ApproveSetActivity's four SwitchButton fields to views with the same ids in the source
 * view, after the base binding sets up the parent's views. Unbind clears the four fields.
 */
package com.syderio.director.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.suke.widget.SwitchButton;

public class ApproveSetActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ApproveSetActivity target;

  @UiThread
  public ApproveSetActivity_ViewBinding(ApproveSetActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each switch must exist as a SwitchButton in the layout, or binding throws with the field
    // name in the message.
    target.switchButton01 = Utils.findRequiredViewAsType(source, R.id.switchButton01, "field 'switchButton01'", SwitchButton.class);
    target.switchButton02 = Utils.findRequiredViewAsType(source, R.id.switchButton02, "field 'switchButton02'", SwitchButton.class);
    target.switchButton03 = Utils.findRequiredViewAsType(source, R.id.switchButton03, "field 'switchButton03'", SwitchButton.class);
    target.switchButton04 = Utils.findRequiredViewAsType(source, R.id.switchButton04, "field 'switchButton04'", SwitchButton.class);
  }

  @Override
  public void unbind() {
    ApproveSetActivity target = this.target;
    // Throws on a second unbind, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchButton01 = null;
    target.switchButton02 = null;
    target.switchButton03 = null;
    target.switchButton04 = null;

    // Parent bindings are released last, the reverse of the constructor's order.
    super.unbind();
  }
}
