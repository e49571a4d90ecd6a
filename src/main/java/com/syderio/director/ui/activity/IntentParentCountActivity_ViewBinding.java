/*
 * Binds IntentParentCountActivity's tab strip and ViewPager by id after the base binding, and
 * unbind clears both before the base unbind.
 */
package com.syderio.director.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.syderio.director.widget.viewpager.indicator.ScrollIndicatorView;

public class IntentParentCountActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Null after unbind, which is how a second unbind is detected and rejected with
   * IllegalStateException.
   */
  private IntentParentCountActivity target;

  @UiThread
  public IntentParentCountActivity_ViewBinding(IntentParentCountActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws IllegalStateException if either id is missing or has another view type.
    target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicatorView'", ScrollIndicatorView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    IntentParentCountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicatorView = null;
    target.viewPager = null;

    super.unbind();
  }
}
