/*
 * Binds the message list screen's recycler, refresh layout, empty-state image and empty-state text
 * into the activity's fields, and clears them on unbind. Lookups run after the base binding and
 * throw if a view is missing or of another type. Unbind may run only once.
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

public class MedicineFeedMessageActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MedicineFeedMessageActivity target;

  @UiThread
  public MedicineFeedMessageActivity_ViewBinding(MedicineFeedMessageActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RefreshRecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // Field names differ from the ids here: iv_no_msg is stored in imageView and tv_no in
    // textView.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_no_msg, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    MedicineFeedMessageActivity target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.swipeRefreshLayout = null;
    target.imageView = null;
    target.textView = null;

    // The base binding is released only after this class's own fields are nulled.
    super.unbind();
  }
}
