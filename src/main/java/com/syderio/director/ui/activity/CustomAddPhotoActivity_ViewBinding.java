/*
 * Butter Knife view binding for CustomAddPhotoActivity: the constructor looks up iv_head and iv in
 * the inflated layout and assigns them to the activity, failing if either view is missing or of
 * another type.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;

public class CustomAddPhotoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CustomAddPhotoActivity target;

  @UiThread
  public CustomAddPhotoActivity_ViewBinding(CustomAddPhotoActivity target, View source) {
    super(target, source);
    this.target = target;
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field \'iv_head\'", ImageView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field \'iv\'", ImageView.class);
  }

  @Override
  public void unbind() {
    CustomAddPhotoActivity target = this.target;
    // The references are cleared once; a second unbind finds target null and throws
    // IllegalStateException.
    if (target != null) {
      this.target = null;
      target.iv_head = null;
      target.iv = null;
      super.unbind();
    } else {
      throw new IllegalStateException("Bindings already cleared.");
    }
  }
}
