/*
 * Finds the tab indicator, the tab ViewPager and the help ImageView in the source view by id and
 * stores them in MainFragment's fields; unbind() nulls the same three fields and throws
 * IllegalStateException if called a second time.
 */
package com.syderio.director.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.widget.viewpager.indicator.ScrollIndicatorView;

public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  @UiThread
  public MainFragment_ViewBinding(MainFragment target, View source) {
    this.target = target;

    // tab_indicator must be the project's ScrollIndicatorView at R.id.tab_indicator; a missing
    // view or a view of another type makes the lookup throw.
    target.tab_indicator = Utils.findRequiredViewAsType(source, R.id.tab_indicator, "field 'tab_indicator'", ScrollIndicatorView.class);
    target.tab_viewPager = Utils.findRequiredViewAsType(source, R.id.tab_viewPager, "field 'tab_viewPager'", ViewPager.class);
    target.iv_help = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'iv_help'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab_indicator = null;
    target.tab_viewPager = null;
    target.iv_help = null;
  }
}
