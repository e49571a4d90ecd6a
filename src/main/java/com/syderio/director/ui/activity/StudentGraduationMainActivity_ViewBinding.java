/*
 * Butter Knife binding for the graduation screen. It resolves the tab strip and the pager from
 * source into the activity's fields, and unbind nulls them before unbinding the base class.
 */
package com.syderio.director.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class StudentGraduationMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private StudentGraduationMainActivity target;

  @UiThread
  public StudentGraduationMainActivity_ViewBinding(StudentGraduationMainActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // The field name differs from its id: smartTabLayout is bound to R.id.smartTab.
    target.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.smartTab, "field 'smartTabLayout'", SmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    StudentGraduationMainActivity target = this.target;
    // Throws if unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartTabLayout = null;
    target.viewPager = null;

    super.unbind();
  }
}
