/*
 * Binds MessageSetActivity's three SwitchButton fields to switch_button_01 through 03 in the given
 * root view, and clears them in unbind. Each lookup fails immediately if its id is absent or is
 * not a SwitchButton, so the activity uses the fields without null checks.
 */
package com.syderio.director.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.suke.widget.SwitchButton;

public class MessageSetActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Null after unbind, so a second unbind throws IllegalStateException instead of clearing the
   * fields again.
   */
  private MessageSetActivity target;

  @UiThread
  public MessageSetActivity_ViewBinding(MessageSetActivity target, View source) {
    super(target, source);
    this.target = target;

    target.switchButton01 = Utils.findRequiredViewAsType(source, R.id.switch_button_01, "field 'switchButton01'", SwitchButton.class);
    target.switchButton02 = Utils.findRequiredViewAsType(source, R.id.switch_button_02, "field 'switchButton02'", SwitchButton.class);
    target.switchButton03 = Utils.findRequiredViewAsType(source, R.id.switch_button_03, "field 'switchButton03'", SwitchButton.class);
  }

  @Override
  public void unbind() {
    MessageSetActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.switchButton01 = null;
    target.switchButton02 = null;
    target.switchButton03 = null;

    super.unbind();
  }
}
