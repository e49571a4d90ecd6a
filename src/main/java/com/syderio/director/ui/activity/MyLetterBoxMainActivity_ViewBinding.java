/*
 * Binds the list and swipe-refresh views by ID into the activity's fields. unbind clears them
 * before the parent binding unbinds, and a second unbind throws.
 */
package com.syderio.director.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.syderio.director.widget.RefreshRecyclerView;
import com.vanwei.app.avlibrary.R;

public class MyLetterBoxMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyLetterBoxMainActivity target;

  @UiThread
  public MyLetterBoxMainActivity_ViewBinding(MyLetterBoxMainActivity target, View source) {
    super(target, source);

    this.target = target;

    // Lookups throw if either ID is missing from the layout or has a different view type, so both
    // views must exist in the layout.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RefreshRecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyLetterBoxMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.swipeRefreshLayout = null;

    super.unbind();
  }
}
