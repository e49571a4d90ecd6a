/*
 * Binds each view field of SurveyTaskMainNewActivity to its id in the inflated layout and clears
 * those fields again on unbind. The constructor stores the target so that unbind can find it, and
 * the base binding class handles the views declared in BaseActivity.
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
import com.syderio.director.widget.DragFloatActionButton;
import com.syderio.director.widget.viewpager.indicator.ScrollIndicatorView;

public class SurveyTaskMainNewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SurveyTaskMainNewActivity target;

  @UiThread
  public SurveyTaskMainNewActivity_ViewBinding(SurveyTaskMainNewActivity target, View source) {
    super(target, source);

    this.target = target;

    // The description string is what ButterKnife puts in the error it throws when the id is
    // missing or has the wrong view type.
    target.tab_indicator = Utils.findRequiredViewAsType(source, R.id.tab_indicator, "field 'tab_indicator'", ScrollIndicatorView.class);
    target.tab_viewPager = Utils.findRequiredViewAsType(source, R.id.tab_viewPager, "field 'tab_viewPager'", ViewPager.class);
    target.ll_student_pop = Utils.findRequiredViewAsType(source, R.id.ll_student_pop, "field 'll_student_pop'", LinearLayout.class);
    target.imageHead = Utils.findRequiredViewAsType(source, R.id.image_head, "field 'imageHead'", ImageView.class);
    target.className = Utils.findRequiredViewAsType(source, R.id.class_name, "field 'className'", TextView.class);
    target.floatActionButton = Utils.findRequiredViewAsType(source, R.id.fab, "field 'floatActionButton'", DragFloatActionButton.class);
  }

  @Override
  public void unbind() {
    SurveyTaskMainNewActivity target = this.target;
    // Calling unbind twice fails here, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the activity from keeping references to views after unbinding.
    target.tab_indicator = null;
    target.tab_viewPager = null;
    target.ll_student_pop = null;
    target.imageHead = null;
    target.className = null;
    target.floatActionButton = null;

    // The base bindings are released only after this class has cleared its own fields.
    super.unbind();
  }
}
