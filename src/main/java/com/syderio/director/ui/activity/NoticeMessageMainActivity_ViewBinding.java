package com.syderio.director.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;

/**
 * Binds the views of NoticeMessageMainActivity. A missing id or a wrong view type throws at bind time.
 */
public class NoticeMessageMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private NoticeMessageMainActivity target;

  @UiThread
  public NoticeMessageMainActivity_ViewBinding(NoticeMessageMainActivity target, View source) {
    super(target, source);

    this.target = target;

    target.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.smartTabLayout, "field 'smartTabLayout'", SmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    NoticeMessageMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartTabLayout = null;
    target.viewPager = null;

    super.unbind();
  }
}
