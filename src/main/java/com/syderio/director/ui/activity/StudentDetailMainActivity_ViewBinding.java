/*
 * Butter Knife view binding for the student detail screen. The constructor resolves each of the
 * activity's bound views by id from source and assigns them to its fields. unbind nulls the same
 * fields and then unbinds the base class.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.syderio.director.widget.viewpager.indicator.ScrollIndicatorView;
import com.makeramen.roundedimageview.RoundedImageView;

public class StudentDetailMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private StudentDetailMainActivity target;

  @UiThread
  public StudentDetailMainActivity_ViewBinding(StudentDetailMainActivity target, View source) {
    // The base binding resolves the views declared in BaseActivity first.
    super(target, source);

    this.target = target;

    // Each lookup throws if the view is absent or has the wrong type. A layout missing any of
    // these twelve ids therefore fails when the screen is created, not later on.
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.image_edit = Utils.findRequiredViewAsType(source, R.id.image_edit, "field 'image_edit'", AppCompatImageView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", RoundedImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_birthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tv_birthday'", TextView.class);
    target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.iv_sex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", AppCompatImageView.class);
    target.tv_group = Utils.findRequiredViewAsType(source, R.id.tv_group, "field 'tv_group'", TextView.class);
    target.tab_indicator = Utils.findRequiredViewAsType(source, R.id.tab_indicator, "field 'tab_indicator'", ScrollIndicatorView.class);
    target.tab_viewPager = Utils.findRequiredViewAsType(source, R.id.tab_viewPager, "field 'tab_viewPager'", ViewPager.class);
    // ll_top is bound like the others, even though the activity's shown methods never read it.
    target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    StudentDetailMainActivity target = this.target;
    // Rejects a second unbind, since target is nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is dropped before the fields, so the activity reference does not outlive the binding.
    this.target = null;

    target.ll_back = null;
    target.image_edit = null;
    target.iv_head = null;
    target.tv_name = null;
    target.tv_birthday = null;
    target.tv_code = null;
    target.tv_address = null;
    target.iv_sex = null;
    target.tv_group = null;
    target.tab_indicator = null;
    target.tab_viewPager = null;
    target.ll_top = null;

    // Base bindings are released after the subclass fields.
    super.unbind();
  }
}
