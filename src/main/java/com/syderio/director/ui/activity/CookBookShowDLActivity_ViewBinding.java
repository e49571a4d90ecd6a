/*
 * Copies each view of the inflated layout into the activity's bound fields, and clears those
 * fields again on unbind. The constructor first runs the base binding, then looks up all 34 views
 * by id. Each lookup is required, so a missing id or a view of another type makes the constructor
 * throw. unbind undoes this: it clears target first, so a second call throws
 * IllegalStateException, then nulls every field and finally calls the base unbind.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.syderio.director.widget.DragFloatActionButton;
import com.syderio.director.widget.viewpager.indicator.ScrollIndicatorView;

/**
 * target holds the activity only between construction and unbind; a null target marks a binding
 * that is already released.
 */
public class CookBookShowDLActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CookBookShowDLActivity target;

  @UiThread
  public CookBookShowDLActivity_ViewBinding(CookBookShowDLActivity target, View source) {
    super(target, source);

    this.target = target;

    // Lookups run in declaration order. The first one that fails stops the constructor and leaves
    // the later fields unset.
    target.tvLast = Utils.findRequiredViewAsType(source, R.id.tv_last, "field 'tvLast'", TextView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    target.tvChecked = Utils.findRequiredViewAsType(source, R.id.tv_checked, "field 'tvChecked'", TextView.class);
    target.tv_1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv_1'", TextView.class);
    target.tv_2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv_2'", TextView.class);
    target.tv_3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv_3'", TextView.class);
    target.tv_4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'tv_4'", TextView.class);
    target.tv_5 = Utils.findRequiredViewAsType(source, R.id.tv_5, "field 'tv_5'", TextView.class);
    target.tv_6 = Utils.findRequiredViewAsType(source, R.id.tv_6, "field 'tv_6'", TextView.class);
    target.tv_7 = Utils.findRequiredViewAsType(source, R.id.tv_7, "field 'tv_7'", TextView.class);
    target.tv_11 = Utils.findRequiredViewAsType(source, R.id.tv_11, "field 'tv_11'", TextView.class);
    target.tv_22 = Utils.findRequiredViewAsType(source, R.id.tv_22, "field 'tv_22'", TextView.class);
    target.tv_33 = Utils.findRequiredViewAsType(source, R.id.tv_33, "field 'tv_33'", TextView.class);
    target.tv_44 = Utils.findRequiredViewAsType(source, R.id.tv_44, "field 'tv_44'", TextView.class);
    target.tv_55 = Utils.findRequiredViewAsType(source, R.id.tv_55, "field 'tv_55'", TextView.class);
    target.tv_66 = Utils.findRequiredViewAsType(source, R.id.tv_66, "field 'tv_66'", TextView.class);
    target.tv_77 = Utils.findRequiredViewAsType(source, R.id.tv_77, "field 'tv_77'", TextView.class);
    target.ll_1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll_1'", LinearLayout.class);
    target.ll_2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'll_2'", LinearLayout.class);
    target.ll_3 = Utils.findRequiredViewAsType(source, R.id.ll_3, "field 'll_3'", LinearLayout.class);
    target.ll_4 = Utils.findRequiredViewAsType(source, R.id.ll_4, "field 'll_4'", LinearLayout.class);
    target.ll_5 = Utils.findRequiredViewAsType(source, R.id.ll_5, "field 'll_5'", LinearLayout.class);
    target.ll_6 = Utils.findRequiredViewAsType(source, R.id.ll_6, "field 'll_6'", LinearLayout.class);
    target.ll_7 = Utils.findRequiredViewAsType(source, R.id.ll_7, "field 'll_7'", LinearLayout.class);
    target.ll_11 = Utils.findRequiredViewAsType(source, R.id.ll_11, "field 'll_11'", LinearLayout.class);
    target.ll_22 = Utils.findRequiredViewAsType(source, R.id.ll_22, "field 'll_22'", LinearLayout.class);
    target.ll_33 = Utils.findRequiredViewAsType(source, R.id.ll_33, "field 'll_33'", LinearLayout.class);
    target.ll_44 = Utils.findRequiredViewAsType(source, R.id.ll_44, "field 'll_44'", LinearLayout.class);
    target.ll_55 = Utils.findRequiredViewAsType(source, R.id.ll_55, "field 'll_55'", LinearLayout.class);
    target.ll_66 = Utils.findRequiredViewAsType(source, R.id.ll_66, "field 'll_66'", LinearLayout.class);
    target.ll_77 = Utils.findRequiredViewAsType(source, R.id.ll_77, "field 'll_77'", LinearLayout.class);
    target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicator_head, "field 'indicatorView'", ScrollIndicatorView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'viewPager'", ViewPager.class);
    target.dfab_week = Utils.findRequiredViewAsType(source, R.id.dfab_week, "field 'dfab_week'", DragFloatActionButton.class);
  }

  /**
   * Reads target into a local before clearing the field, so the method can still null the
   * activity's fields while this binding already counts as released.
   */
  @Override
  public void unbind() {
    CookBookShowDLActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removes these fields' references to the views, so the activity stops holding the views
    // through them after unbind.
    target.tvLast = null;
    target.tvNext = null;
    target.tvChecked = null;
    target.tv_1 = null;
    target.tv_2 = null;
    target.tv_3 = null;
    target.tv_4 = null;
    target.tv_5 = null;
    target.tv_6 = null;
    target.tv_7 = null;
    target.tv_11 = null;
    target.tv_22 = null;
    target.tv_33 = null;
    target.tv_44 = null;
    target.tv_55 = null;
    target.tv_66 = null;
    target.tv_77 = null;
    target.ll_1 = null;
    target.ll_2 = null;
    target.ll_3 = null;
    target.ll_4 = null;
    target.ll_5 = null;
    target.ll_6 = null;
    target.ll_7 = null;
    target.ll_11 = null;
    target.ll_22 = null;
    target.ll_33 = null;
    target.ll_44 = null;
    target.ll_55 = null;
    target.ll_66 = null;
    target.ll_77 = null;
    target.indicatorView = null;
    target.viewPager = null;
    target.dfab_week = null;

    // The base unbind runs last, after this class's fields are cleared.
    super.unbind();
  }
}
