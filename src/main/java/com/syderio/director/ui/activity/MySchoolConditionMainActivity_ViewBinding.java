/*
 * Binds MySchoolConditionMainActivity's four view fields from the inflated layout, after the base
 * binding has handled the superclass's views, and clears them on unbind. Each lookup is required,
 * so a missing id or a view of another type makes construction throw rather than leave a field
 * null.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.syderio.director.widget.RefreshRecyclerView;

public class MySchoolConditionMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MySchoolConditionMainActivity target;

  @UiThread
  public MySchoolConditionMainActivity_ViewBinding(MySchoolConditionMainActivity target,
      View view) {
    super(target, view);
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(view, R.id.recycleView, "field 'recycleView'", RefreshRecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.ll_back = Utils.findRequiredViewAsType(view, 2131363161, "field 'll_back'", LinearLayout.class);
    target.tv_status = Utils.findRequiredViewAsType(view, R.id.tv_status, "field 'tv_status'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying target to a local and nulling the stored field first makes a second unbind throw
    // instead of clearing twice. super.unbind runs last, so the base class clears its own fields
    // after these.
    MySchoolConditionMainActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.recycleView = null;
    target.swipeRefreshLayout = null;
    target.ll_back = null;
    target.tv_status = null;
    super.unbind();
  }
}
