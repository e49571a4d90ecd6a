/*
 * Binds the tab indicator, view pager and two back controls of RankHistoryMainActivity to its
 * fields after the base binding runs, and nulls them again on unbind before handing off to the
 * base. A missing or wrongly typed view makes the constructor throw.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.syderio.director.widget.viewpager.indicator.ScrollIndicatorView;

public class RankHistoryMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RankHistoryMainActivity target;

  @UiThread
  public RankHistoryMainActivity_ViewBinding(RankHistoryMainActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tab_indicator = Utils.findRequiredViewAsType(source, R.id.tab_indicator, "field 'tab_indicator'", ScrollIndicatorView.class);
    target.tab_viewPager = Utils.findRequiredViewAsType(source, R.id.tab_viewPager, "field 'tab_viewPager'", ViewPager.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_back = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tv_back'", TextView.class);
  }

  @Override
  public void unbind() {
    RankHistoryMainActivity target = this.target;
    // Because target is cleared before the fields are nulled, a repeated call fails here with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab_indicator = null;
    target.tab_viewPager = null;
    target.iv_back = null;
    target.tv_back = null;

    super.unbind();
  }
}
