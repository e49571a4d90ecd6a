/*
 * Binds the activity's search box, pull-to-refresh container, list and search bar from the layout
 * into its fields, after the base binding has bound the views it knows. unbind undoes this in
 * reverse: it clears these four fields and then lets the base clear its own.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;

/**
 * Binds the views of TeacherInfoListActivity. A missing id or a wrong view type throws at bind time.
 */
public class TeacherInfoListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TeacherInfoListActivity target;

  @UiThread
  public TeacherInfoListActivity_ViewBinding(TeacherInfoListActivity target, View source) {
    // The base binds its views first, so its fields are set before the four below.
    super(target, source);

    this.target = target;

    target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", EditText.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TeacherInfoListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind reach the throw above instead of
    // clearing again.
    this.target = null;

    target.edt_search = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.ll_search = null;

    // The base clears its fields last, mirroring the constructor's order.
    super.unbind();
  }
}
