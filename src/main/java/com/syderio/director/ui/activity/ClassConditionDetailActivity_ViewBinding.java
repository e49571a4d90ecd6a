/*
 * Looks up the seven views of ClassConditionDetailActivity in its inflated layout: back button,
 * refresh layout, tab strip, pager, the two count labels and the title. It assigns each to the
 * field of the same name, and unbind clears them again. findRequiredViewAsType fails, naming the
 * quoted field, when an id is missing or points to a view of another type.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.tencent.qcloud.tuicore.R;

public class ClassConditionDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ClassConditionDetailActivity target;

  @UiThread
  public ClassConditionDetailActivity_ViewBinding(ClassConditionDetailActivity target,
      View source) {
    // The base binding runs first, then this class keeps the target so unbind can reach it later.
    super(target, source);

    this.target = target;

    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.smartTabLayout, "field 'smartTabLayout'", SmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.num_abnormal = Utils.findRequiredViewAsType(source, R.id.num_abnormal, "field 'num_abnormal'", TextView.class);
    target.num_normal = Utils.findRequiredViewAsType(source, R.id.num_normal, "field 'num_normal'", TextView.class);
    target.t_title = Utils.findRequiredViewAsType(source, R.id.t_title, "field 't_title'", TextView.class);
  }

  @Override
  public void unbind() {
    ClassConditionDetailActivity target = this.target;
    // Throws on a second call, because the first call already set target to null; each binding can
    // be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_back = null;
    target.swipeRefreshLayout = null;
    target.smartTabLayout = null;
    target.viewPager = null;
    target.num_abnormal = null;
    target.num_normal = null;
    target.t_title = null;

    // The base class's fields are released only after this class's own fields have been cleared.
    super.unbind();
  }
}
