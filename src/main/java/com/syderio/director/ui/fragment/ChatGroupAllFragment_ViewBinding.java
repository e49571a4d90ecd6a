/*
 * Binds the seventeen views of ChatGroupAllFragment to its fields by resource id and clears them
 * again in unbind. The constructor has to run on the UI thread against an already inflated layout,
 * since every lookup searches source. Each instance can be unbound once; the stored target is how
 * a repeat is detected.
 */
package com.syderio.director.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.director.R;

public class ChatGroupAllFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields this binding fills. unbind sets it to null, and a null target marks the
   * binding as already cleared.
   */
  private ChatGroupAllFragment target;

  @UiThread public ChatGroupAllFragment_ViewBinding(ChatGroupAllFragment target, View source) {
    this.target = target;

    // Each lookup finds the view under source by id and casts it to the given class. A missing
    // view, or one of another type, raises IllegalStateException whose message uses the quoted
    // field name, so the whole binding fails at the first bad id.
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
    target.ll_work = Utils.findRequiredViewAsType(source, R.id.ll_work, "field 'll_work'", LinearLayout.class);
    target.tv_work_count = Utils.findRequiredViewAsType(source, R.id.tv_work_count, "field 'tv_work_count'", TextView.class);
    target.iv_work = Utils.findRequiredViewAsType(source, R.id.iv_work, "field 'iv_work'", ImageView.class);
    target.rv_work = Utils.findRequiredViewAsType(source, R.id.rv_work, "field 'rv_work'", RecyclerView.class);
    target.ll_class = Utils.findRequiredViewAsType(source, R.id.ll_class, "field 'll_class'", LinearLayout.class);
    target.tv_class_count = Utils.findRequiredViewAsType(source, R.id.tv_class_count, "field 'tv_class_count'", TextView.class);
    target.iv_class = Utils.findRequiredViewAsType(source, R.id.iv_class, "field 'iv_class'", ImageView.class);
    target.rv_class = Utils.findRequiredViewAsType(source, R.id.rv_class, "field 'rv_class'", RecyclerView.class);
    target.ll_student = Utils.findRequiredViewAsType(source, R.id.ll_student, "field 'll_student'", LinearLayout.class);
    target.tv_student_count = Utils.findRequiredViewAsType(source, R.id.tv_student_count, "field 'tv_student_count'", TextView.class);
    target.iv_student = Utils.findRequiredViewAsType(source, R.id.iv_student, "field 'iv_student'", ImageView.class);
    target.rv_student = Utils.findRequiredViewAsType(source, R.id.rv_student, "field 'rv_student'", RecyclerView.class);
    target.ll_teacher = Utils.findRequiredViewAsType(source, R.id.ll_teacher, "field 'll_teacher'", LinearLayout.class);
    target.tv_teacher_count = Utils.findRequiredViewAsType(source, R.id.tv_teacher_count, "field 'tv_teacher_count'", TextView.class);
    target.iv_teacher = Utils.findRequiredViewAsType(source, R.id.iv_teacher, "field 'iv_teacher'", ImageView.class);
    target.rv_teacher = Utils.findRequiredViewAsType(source, R.id.rv_teacher, "field 'rv_teacher'", RecyclerView.class);
  }

  @Override @CallSuper public void unbind() {
    ChatGroupAllFragment target = this.target;
    // A second call finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling all seventeen view fields lets the fragment outlive its view hierarchy without
    // keeping those views reachable; any code reading these fields afterwards sees null.
    target.srl_refresh = null;
    target.ll_work = null;
    target.tv_work_count = null;
    target.iv_work = null;
    target.rv_work = null;
    target.ll_class = null;
    target.tv_class_count = null;
    target.iv_class = null;
    target.rv_class = null;
    target.ll_student = null;
    target.tv_student_count = null;
    target.iv_student = null;
    target.rv_student = null;
    target.ll_teacher = null;
    target.tv_teacher_count = null;
    target.iv_teacher = null;
    target.rv_teacher = null;
  }
}
