/*
 * Binds the teacher login screen's views into the activity's fields once the base binding has run,
 * and clears them again on unbind. The binding holds the activity as its target until unbind nulls
 * it, so a second unbind fails.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;

public class LoginActivityTeacher_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until the first unbind. Its null state is how a repeated unbind is
   * detected.
   */
  private LoginActivityTeacher target;

  @UiThread
  public LoginActivityTeacher_ViewBinding(LoginActivityTeacher target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the layout lacks the id or the view has another type, and the quoted
    // field name goes into the message. A layout change therefore fails at bind time instead of
    // leaving a null field.
    target.ll_wx = Utils.findRequiredViewAsType(source, R.id.ll_wx, "field 'll_wx'", LinearLayout.class);
    target.ll_phone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'll_phone'", LinearLayout.class);
    target.ll_private = Utils.findRequiredViewAsType(source, R.id.ll_private, "field 'll_private'", LinearLayout.class);
    target.iv_read = Utils.findRequiredViewAsType(source, R.id.iv_read, "field 'iv_read'", ImageView.class);
    target.tv_register = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tv_register'", TextView.class);
    target.iv_video = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'iv_video'", ImageView.class);
  }

  @Override
  public void unbind() {
    LoginActivityTeacher target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_wx = null;
    target.ll_phone = null;
    target.ll_private = null;
    target.iv_read = null;
    target.tv_register = null;
    target.iv_video = null;

    // The base binding is released after this class's own fields, the reverse of the constructor,
    // which binds the base first.
    super.unbind();
  }
}
