/*
 * Binds the six views of the notice tab screen into the fields of a SchoolNoticeListMainActivity,
 * and nulls them again in unbind. Two of the lookups use raw numeric IDs rather than R.id names.
 * These must stay identical to the numbers in the activity's @BindView annotations.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.syderio.director.widget.viewpager.indicator.ScrollIndicatorView;

public class SchoolNoticeListMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The activity is held only while the binding is live; unbind sets it to null.
   */
  private SchoolNoticeListMainActivity target;

  @UiThread
  public SchoolNoticeListMainActivity_ViewBinding(SchoolNoticeListMainActivity target,
      View source) {
    // The base binding runs first, so the inherited fields are bound before these.
    super(target, source);

    this.target = target;

    target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicator_view, "field 'indicatorView'", ScrollIndicatorView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'viewPager'", ViewPager.class);
    target.rl_toolBar_more = Utils.findRequiredViewAsType(source, R.id.rl_toolBar_more, "field 'rl_toolBar_more'", LinearLayout.class);
    target.rl_toolBar_more2 = Utils.findRequiredViewAsType(source, R.id.rl_toolBar_more2, "field 'rl_toolBar_more2'", LinearLayout.class);
    // Each of these two raw IDs must match a view of the stated class in the inflated layout.
    // Otherwise binding fails with an IllegalStateException naming the field.
    target.ibToolbarMore2 = Utils.findRequiredViewAsType(source, 2131362777, "field 'ibToolbarMore2'", ImageView.class);
    target.tvToolbarSubTitle2 = Utils.findRequiredViewAsType(source, 2131364384, "field 'tvToolbarSubTitle2'", TextView.class);
  }

  @Override
  public void unbind() {
    SchoolNoticeListMainActivity target = this.target;
    // A second unbind throws instead of clearing fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is nulled, and the base unbind runs last.
    target.indicatorView = null;
    target.viewPager = null;
    target.rl_toolBar_more = null;
    target.rl_toolBar_more2 = null;
    target.ibToolbarMore2 = null;
    target.tvToolbarSubTitle2 = null;

    super.unbind();
  }
}
