/*
 * Fills GuideActivity's start button, pager, dot container and skip layout from its layout, and
 * clears them on unbind. The base binding runs first on construction and last on unbind.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;

public class GuideActivity_ViewBinding extends BaseActivity_ViewBinding {
  private GuideActivity target;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    super(target, source);
    this.target = target;

    target.mBtnStart = Utils.findRequiredViewAsType(source, R.id.btn_start, "field 'mBtnStart'", Button.class);
    target.mGuideViewPager = Utils.findRequiredViewAsType(source, R.id.guide_view_pager, "field 'mGuideViewPager'", ViewPager.class);
    // The dot container is looked up as a plain ViewGroup, matching the field type, and a missing
    // id or wrong type throws with the quoted field name.
    target.mGuideLLPoint = Utils.findRequiredViewAsType(source, R.id.guide_ll_point, "field 'mGuideLLPoint'", ViewGroup.class);
    target.llJump = Utils.findRequiredViewAsType(source, R.id.ll_jump, "field 'llJump'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GuideActivity target = this.target;
    // A second unbind throws here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnStart = null;
    target.mGuideViewPager = null;
    target.mGuideLLPoint = null;
    target.llJump = null;

    super.unbind();
  }
}
