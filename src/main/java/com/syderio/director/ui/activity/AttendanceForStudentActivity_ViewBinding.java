/*
 * Binds the student attendance screen's views into the fields of AttendanceForStudentActivity, and
 * clears them again. The constructor runs the base binding first. It then finds each view in the
 * source view by its resource id, checks that the view has the expected class, and stores it in
 * the matching field of the activity. unbind reverses this: it nulls each field and then hands off
 * to the base unbind. Each instance binds one activity and can be unbound only once; a second
 * unbind throws.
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

public class AttendanceForStudentActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity whose fields this binding fills. unbind sets it to null, which is how a repeated
   * unbind is detected.
   */
  private AttendanceForStudentActivity target;

  @UiThread
  public AttendanceForStudentActivity_ViewBinding(AttendanceForStudentActivity target,
      View source) {
    // Java requires this super call to come first, so the base binding has finished before any
    // field below is set.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is not found or the view has another class. The
    // quoted field name appears only in that error, so a layout missing any of these views stops
    // binding here. This id is a bare number rather than an R.id constant, and it must equal the
    // id in the layout.
    target.yesterday = Utils.findRequiredViewAsType(source, 2131363329, "field 'yesterday'", LinearLayout.class);
    target.tomorrow = Utils.findRequiredViewAsType(source, R.id.tomorrow, "field 'tomorrow'", LinearLayout.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_teacher, "field 'recyclerView'", RecyclerView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.sum, "field 'tvTotal'", TextView.class);
    target.tvNotArrive = Utils.findRequiredViewAsType(source, R.id.tv_not_arrive, "field 'tvNotArrive'", TextView.class);
    target.tvArrive = Utils.findRequiredViewAsType(source, R.id.tv_in, "field 'tvArrive'", TextView.class);
    target.tvOutSchool = Utils.findRequiredViewAsType(source, R.id.out_school, "field 'tvOutSchool'", TextView.class);
    target.tvLeave = Utils.findRequiredViewAsType(source, R.id.tv_leave, "field 'tvLeave'", TextView.class);
    target.sllNotArrive = Utils.findRequiredViewAsType(source, R.id.sll_not_arrive, "field 'sllNotArrive'", ShadowLinearLayout.class);
    target.sllArrive = Utils.findRequiredViewAsType(source, R.id.sll_in, "field 'sllArrive'", ShadowLinearLayout.class);
    target.sllOutSchool = Utils.findRequiredViewAsType(source, R.id.sll_out_school, "field 'sllOutSchool'", ShadowLinearLayout.class);
    target.sllLeave = Utils.findRequiredViewAsType(source, R.id.sll_leave, "field 'sllLeave'", ShadowLinearLayout.class);
    // This is a bare numeric id, as with yesterday, so it must match the id the layout gives this
    // view.
    target.titleNotArrive = Utils.findRequiredViewAsType(source, 2131364700, "field 'titleNotArrive'", TextView.class);
    target.titleIn = Utils.findRequiredViewAsType(source, R.id.tv_beinschool, "field 'titleIn'", TextView.class);
    target.titleLeave = Utils.findRequiredViewAsType(source, R.id.leave_school, "field 'titleLeave'", TextView.class);
    target.titleAsk = Utils.findRequiredViewAsType(source, R.id.ask, "field 'titleAsk'", TextView.class);
  }

  @Override
  public void unbind() {
    AttendanceForStudentActivity target = this.target;
    // A second unbind throws here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means the guard above trips on every later call.
    this.target = null;

    // Nulling each field drops the activity's references to the view tree, so the views can be
    // collected once the activity is gone.
    target.yesterday = null;
    target.tomorrow = null;
    target.date = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.tvTotal = null;
    target.tvNotArrive = null;
    target.tvArrive = null;
    target.tvOutSchool = null;
    target.tvLeave = null;
    target.sllNotArrive = null;
    target.sllArrive = null;
    target.sllOutSchool = null;
    target.sllLeave = null;
    target.titleNotArrive = null;
    target.titleIn = null;
    target.titleLeave = null;
    target.titleAsk = null;

    // The base unbind runs last, after this class's own fields are cleared.
    super.unbind();
  }
}
