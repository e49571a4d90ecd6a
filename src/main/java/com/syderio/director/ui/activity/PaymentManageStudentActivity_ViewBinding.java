/*
 * Looks up the student payment screen's indicator, pager and remind text in source and stores them
 * on the activity, then nulls them on unbind. The lookups are required and typed, so a missing
 * view, or one of the wrong class, fails when the binding is built. The first unbind clears
 * target, which makes a second call throw.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.syderio.director.widget.viewpager.indicator.ScrollIndicatorView;

public class PaymentManageStudentActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PaymentManageStudentActivity target;

  @UiThread
  public PaymentManageStudentActivity_ViewBinding(PaymentManageStudentActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // The layout must hold the custom ScrollIndicatorView class under this id, or the typed lookup
    // fails.
    target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicatorView, "field 'indicatorView'", ScrollIndicatorView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tv_remind = Utils.findRequiredViewAsType(source, R.id.tv_remind, "field 'tv_remind'", TextView.class);
  }

  @Override
  public void unbind() {
    PaymentManageStudentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicatorView = null;
    target.viewPager = null;
    target.tv_remind = null;

    super.unbind();
  }
}
