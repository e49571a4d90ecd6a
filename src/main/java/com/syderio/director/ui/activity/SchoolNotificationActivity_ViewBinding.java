/*
 * Binds the four views of SchoolNotificationActivity after the base binding: the list, the swipe
 * layout, the empty-state image and the empty-state text. unbind sets them back to null. Each
 * lookup is required, so a missing id or a wrong view class throws while the binding is being
 * built.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.syderio.director.widget.RefreshRecyclerView;

public class SchoolNotificationActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SchoolNotificationActivity target;

  public SchoolNotificationActivity_ViewBinding(SchoolNotificationActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RefreshRecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_no_msg, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    SchoolNotificationActivity target = this.target;
    // target is nulled before the fields are cleared, so calling unbind twice throws
    // IllegalStateException. super.unbind runs last.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.swipeRefreshLayout = null;
    target.imageView = null;
    target.textView = null;

    super.unbind();
  }
}
