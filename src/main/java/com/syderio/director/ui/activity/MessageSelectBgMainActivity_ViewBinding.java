/*
 * Looks up the four views that MessageSelectBgMainActivity needs in the given root view and stores
 * them in the activity's fields. unbind sets those fields back to null. The constructor runs the
 * parent binding first and then calls Utils.findRequiredViewAsType for each view. That call fails
 * as soon as an id is missing or points to a view of another type. unbind may run only once per
 * binding.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.syderio.director.widget.RefreshRecyclerView;

public class MessageSelectBgMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the activity while it is bound and is null after unbind, which is how a second unbind is
   * detected.
   */
  private MessageSelectBgMainActivity target;

  @UiThread
  public MessageSelectBgMainActivity_ViewBinding(MessageSelectBgMainActivity target, View source) {
    super(target, source);
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RefreshRecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.img_item_bg, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageSelectBgMainActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is cleared before the fields, and the parent unbind runs last, in the reverse
    // of the constructor's order.
    this.target = null;

    target.recycleView = null;
    target.swipeRefreshLayout = null;
    target.imageView = null;
    target.textView = null;

    super.unbind();
  }
}
