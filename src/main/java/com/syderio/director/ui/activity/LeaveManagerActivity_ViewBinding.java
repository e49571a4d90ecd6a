/*
 * Binds the six view fields of LeaveManagerActivity to their layout IDs when constructed and nulls
 * them again on unbind. The base binding runs first when binding and last when unbinding.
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
import com.syderio.director.widget.viewpager.indicator.ScrollIndicatorView;

public class LeaveManagerActivity_ViewBinding extends BaseActivity_ViewBinding {
   private LeaveManagerActivity target;

   @UiThread
   public LeaveManagerActivity_ViewBinding(LeaveManagerActivity target, View source) {
      super(target, source);
      this.target = target;
      // Each lookup is required: a missing view, or one of another class, makes
      // findRequiredViewAsType throw with the quoted field name in the message.
      target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicatorview, "field 'indicatorView'", ScrollIndicatorView.class);
      target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
      target.ll_student_pop = Utils.findRequiredViewAsType(source, R.id.ll_student_pop, "field 'll_student_pop'", LinearLayout.class);
      target.className = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'className'", TextView.class);
      target.ll_arrow = Utils.findRequiredViewAsType(source, R.id.ll_arrow, "field 'll_arrow'", LinearLayout.class);
      target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
   }

   @Override
   public void unbind() {
      LeaveManagerActivity target = this.target;
      // A second unbind finds target already null and throws, so each binding can be unbound only
      // once.
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // Clearing target first marks the binding as used before the fields are nulled.
         this.target = null;
         target.indicatorView = null;
         target.viewPager = null;
         target.ll_student_pop = null;
         target.className = null;
         target.ll_arrow = null;
         target.tv_date = null;
         super.unbind();
      }
   }
}
