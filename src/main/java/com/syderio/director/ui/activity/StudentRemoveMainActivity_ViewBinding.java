/*
 * Binds the tab strip and the pager of the student-removal screen by literal id numbers, after the
 * base binding has bound its own views. unbind clears the two fields once and then lets the base
 * clear its own.
 */
package com.syderio.director.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class StudentRemoveMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private StudentRemoveMainActivity target;

  @UiThread
  public StudentRemoveMainActivity_ViewBinding(StudentRemoveMainActivity target, View source) {
    super(target, source);

    this.target = target;

    target.smartTabLayout = Utils.findRequiredViewAsType(source, 2131365046, "field 'smartTabLayout'", SmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, 2131365085, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    StudentRemoveMainActivity target = this.target;
    // A second unbind throws here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartTabLayout = null;
    target.viewPager = null;

    super.unbind();
  }
}
