/*
 * Connects TeacherCheckMainActivity's six view fields to the views under a layout root and
 * releases them on unbind. Each lookup must find a view of the declared type. unbind may run only
 * once, and it then releases the base class's bindings too.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.syderio.director.widget.RefreshRecyclerView;
import com.tencent.qcloud.tuikit.tuicontact.R;

public class TeacherCheckMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TeacherCheckMainActivity target;

  @UiThread
  public TeacherCheckMainActivity_ViewBinding(TeacherCheckMainActivity target, View source) {
    super(target, source);

    this.target = target;

    // The list is looked up as RefreshRecyclerView, so the layout must declare that widget class
    // at recycle_view or binding fails with the quoted field name.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RefreshRecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", EditText.class);
    target.ll_close = Utils.findRequiredViewAsType(source, R.id.ll_close, "field 'll_close'", LinearLayout.class);
    target.ll_cancel = Utils.findRequiredViewAsType(source, R.id.ll_cancel, "field 'll_cancel'", LinearLayout.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
  }

  @Override
  public void unbind() {
    TeacherCheckMainActivity target = this.target;
    // Nulling target first makes any repeated unbind throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the activity's views be released once the activity is gone.
    target.recycleView = null;
    target.swipeRefreshLayout = null;
    target.edt_search = null;
    target.ll_close = null;
    target.ll_cancel = null;
    target.tv_search = null;

    super.unbind();
  }
}
