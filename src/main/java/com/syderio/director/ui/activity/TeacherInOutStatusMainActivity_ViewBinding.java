/*
 * Connects TeacherInOutStatusMainActivity's tab strip, pager, count label, image and name fields
 * to the views under a layout root, and releases them on unbind.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.yalantis.ucrop.R;

public class TeacherInOutStatusMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TeacherInOutStatusMainActivity target;

  @UiThread
  public TeacherInOutStatusMainActivity_ViewBinding(TeacherInOutStatusMainActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.smartTabLayout, "field 'smartTabLayout'", SmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    // Here the field names differ from the ids: imageView is found at image and textView at
    // tv_name, so renaming either side must keep this mapping.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", AppCompatImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    TeacherInOutStatusMainActivity target = this.target;
    // Once target is cleared, a repeated unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartTabLayout = null;
    target.viewPager = null;
    target.tv_count = null;
    target.imageView = null;
    target.textView = null;

    // The base binding is released after this class has nulled its own fields.
    super.unbind();
  }
}
