/*
 * Binds nine views of the in-and-out status screen onto the fields of StudentInOutStatusActivity,
 * and releases them again. The constructor runs on the UI thread and lets the base binding bind
 * its own views first. It then looks up four RulerViews, four RefreshRecyclerViews and the
 * SwipeRefreshLayout by id. unbind nulls the same nine fields before calling the base unbind, and
 * a binding can be released only once.
 */
package com.syderio.director.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.syderio.director.widget.RefreshRecyclerView;
import com.syderio.director.widget.rulerview.RulerView;

public class StudentInOutStatusActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set only between construction and unbind; null marks a binding that has already been released.
   */
  private StudentInOutStatusActivity target;

  @UiThread
  public StudentInOutStatusActivity_ViewBinding(StudentInOutStatusActivity target, View source) {
    super(target, source);

    this.target = target;

    // ButterKnife's findRequiredViewAsType fails at once if the id is absent from the tree or the
    // view has another type, and the quoted field name appears in that failure message.
    target.rulerView1 = Utils.findRequiredViewAsType(source, R.id.rulerView1, "field 'rulerView1'", RulerView.class);
    target.rulerView2 = Utils.findRequiredViewAsType(source, R.id.rulerView2, "field 'rulerView2'", RulerView.class);
    target.rulerView3 = Utils.findRequiredViewAsType(source, R.id.rulerView3, "field 'rulerView3'", RulerView.class);
    target.rulerView4 = Utils.findRequiredViewAsType(source, R.id.rulerView4, "field 'rulerView4'", RulerView.class);
    target.refreshRecyclerView1 = Utils.findRequiredViewAsType(source, R.id.refreshRecyclerView1, "field 'refreshRecyclerView1'", RefreshRecyclerView.class);
    target.refreshRecyclerView2 = Utils.findRequiredViewAsType(source, R.id.refreshRecyclerView2, "field 'refreshRecyclerView2'", RefreshRecyclerView.class);
    target.refreshRecyclerView3 = Utils.findRequiredViewAsType(source, R.id.refreshRecyclerView3, "field 'refreshRecyclerView3'", RefreshRecyclerView.class);
    target.refreshRecyclerView4 = Utils.findRequiredViewAsType(source, R.id.refreshRecyclerView4, "field 'refreshRecyclerView4'", RefreshRecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    StudentInOutStatusActivity target = this.target;
    // A second unbind call throws here instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rulerView1 = null;
    target.rulerView2 = null;
    target.rulerView3 = null;
    target.rulerView4 = null;
    target.refreshRecyclerView1 = null;
    target.refreshRecyclerView2 = null;
    target.refreshRecyclerView3 = null;
    target.refreshRecyclerView4 = null;
    target.swipeRefreshLayout = null;

    // The base views are cleared last, the reverse of the constructor, where the base bound first.
    super.unbind();
  }
}
