/*
 * Connects the help and reply activity to its tab strip and pager by id and clears both fields on
 * unbind, which throws if called a second time.
 */
package com.syderio.director.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class HelpAndReplyActivity_ViewBinding extends BaseActivity_ViewBinding {

  private HelpAndReplyActivity target;

  @UiThread
  public HelpAndReplyActivity_ViewBinding(HelpAndReplyActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws when the id is missing or the view has another type, so the activity
    // never gets a null strip or pager from a successful bind.
    target.smartTabLayout = Utils.findRequiredViewAsType(source, 2131365046, "field 'smartTabLayout'", SmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, 2131365085, "field 'viewPager'", ViewPager.class);

  }

  @Override
  public void unbind() {
    HelpAndReplyActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    // Nulling target first makes a repeated unbind stop at the check above.
    this.target = null;

    target.smartTabLayout = null;
    target.viewPager = null;

    super.unbind();
  }
}
