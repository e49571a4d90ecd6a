/*
 * Binds the views of a chat-group list screen from its layout into the activity's fields, and
 * releases them again. The constructor runs the base binding first and then looks up each of its
 * own views by id. unbind clears the same fields and then hands over to the base class.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.syderio.director.widget.NoScrollViewPager;
import com.syderio.director.widget.viewpager.indicator.ScrollIndicatorView;
import com.tencent.qcloud.tuikit.tuicontact.R;

public class OldChatGroupListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private OldChatGroupListActivity target;

  @UiThread
  public OldChatGroupListActivity_ViewBinding(OldChatGroupListActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has the wrong type, so a
    // layout change that drops one of these ids fails when the screen is bound. Note that the
    // field 'search' is bound to edt_search.
    target.rl_search = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rl_search'", RelativeLayout.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'search'", TextView.class);
    target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicatorView, "field 'indicatorView'", ScrollIndicatorView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
    target.tv_net = Utils.findRequiredViewAsType(source, R.id.tv_net, "field 'tv_net'", TextView.class);
  }

  @Override
  public void unbind() {
    OldChatGroupListActivity target = this.target;
    // A second unbind call throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_search = null;
    target.search = null;
    target.indicatorView = null;
    target.viewPager = null;
    target.tv_net = null;

    // The base class clears its own bindings only after this class has cleared its fields.
    super.unbind();
  }
}
