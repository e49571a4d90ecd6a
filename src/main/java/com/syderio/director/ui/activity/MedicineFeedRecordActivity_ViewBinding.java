/*
 * Binds the tab layout and view pager into MedicineFeedRecordActivity's fields, and clears them on
 * unbind. The ids are literals that must match the ones on the activity's @BindView annotations.
 */
package com.syderio.director.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class MedicineFeedRecordActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MedicineFeedRecordActivity target;

  @UiThread
  public MedicineFeedRecordActivity_ViewBinding(MedicineFeedRecordActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing view or a view of another class makes this lookup throw during binding.
    target.smartTabLayout = Utils.findRequiredViewAsType(source, 2131365046, "field 'smartTabLayout'", SmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, 2131365085, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MedicineFeedRecordActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartTabLayout = null;
    target.viewPager = null;

    super.unbind();
  }
}
