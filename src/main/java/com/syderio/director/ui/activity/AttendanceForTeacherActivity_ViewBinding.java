/*
 * Binds the teacher attendance screen's views into the fields of AttendanceForTeacherActivity, and
 * clears them again. The constructor runs the base binding, then looks up each view in the source
 * by its R.id and stores it in the matching @BindView field. Binding fails if a view is absent or
 * has the wrong class. unbind nulls the same sixteen fields and then calls the base unbind; it can
 * run only once per instance.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.syderio.director.widget.ShadowLinearLayout;

public class AttendanceForTeacherActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * unbind sets this to null, so null here means the bindings were already cleared.
   */
  private AttendanceForTeacherActivity target;

  @UiThread
  public AttendanceForTeacherActivity_ViewBinding(AttendanceForTeacherActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // Each resource id must match the @BindView id in the activity; for example, sllNormal is
    // looked up by R.id.sll_normal. The quoted name is used only in the error message when a
    // lookup fails.
    target.yesterday = Utils.findRequiredViewAsType(source, R.id.yesterday, "field 'yesterday'", LinearLayout.class);
    target.tomorrow = Utils.findRequiredViewAsType(source, R.id.tomorrow, "field 'tomorrow'", LinearLayout.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_teacher, "field 'recyclerView'", RecyclerView.class);
    target.sllNotArrive = Utils.findRequiredViewAsType(source, R.id.sll_not_arrive, "field 'sllNotArrive'", ShadowLinearLayout.class);
    target.sllNormal = Utils.findRequiredViewAsType(source, R.id.sll_normal, "field 'sllNormal'", ShadowLinearLayout.class);
    target.sllLate = Utils.findRequiredViewAsType(source, R.id.sll_late, "field 'sllLate'", ShadowLinearLayout.class);
    target.sllEarly = Utils.findRequiredViewAsType(source, R.id.sll_early, "field 'sllEarly'", ShadowLinearLayout.class);
    target.sllLeave = Utils.findRequiredViewAsType(source, R.id.sll_leave, "field 'sllLeave'", ShadowLinearLayout.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.sum, "field 'tvTotal'", TextView.class);
    target.tvNotArrive = Utils.findRequiredViewAsType(source, R.id.tv_not_arrive, "field 'tvNotArrive'", TextView.class);
    target.tvNormal = Utils.findRequiredViewAsType(source, R.id.tv_normal, "field 'tvNormal'", TextView.class);
    target.tvLate = Utils.findRequiredViewAsType(source, R.id.tv_late, "field 'tvLate'", TextView.class);
    target.tvEarly = Utils.findRequiredViewAsType(source, R.id.tv_early, "field 'tvEarly'", TextView.class);
    target.tvLeave = Utils.findRequiredViewAsType(source, R.id.tv_leave, "field 'tvLeave'", TextView.class);
  }

  @Override
  public void unbind() {
    AttendanceForTeacherActivity target = this.target;
    // A second call throws rather than clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the view tree be collected after the activity is
    // destroyed. The activity must not touch these fields after this point.
    target.yesterday = null;
    target.tomorrow = null;
    target.date = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.sllNotArrive = null;
    target.sllNormal = null;
    target.sllLate = null;
    target.sllEarly = null;
    target.sllLeave = null;
    target.tvTotal = null;
    target.tvNotArrive = null;
    target.tvNormal = null;
    target.tvLate = null;
    target.tvEarly = null;
    target.tvLeave = null;

    // The base unbind runs last, once this class's fields are cleared.
    super.unbind();
  }
}
