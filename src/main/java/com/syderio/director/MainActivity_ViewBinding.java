/*
 * Copies two views from the activity's layout into MainActivity's fields after the base binding
 * has bound its own views, and nulls them again on unbind. Both lookups are required, so a layout
 * that lacks either id makes the constructor throw.
 */
package com.syderio.director;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.syderio.director.widget.tab.AlphaTabsIndicator;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    super(target, source);

    this.target = target;

    target.alphaTabsIndicator = Utils.findRequiredViewAsType(source, R.id.alphaTabsIndicator, "field 'alphaTabsIndicator'", AlphaTabsIndicator.class);
    target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target first means a second unbind hits the check above and throws
    // instead of clearing twice.
    this.target = null;

    target.alphaTabsIndicator = null;
    target.ll_main = null;

    super.unbind();
  }
}
