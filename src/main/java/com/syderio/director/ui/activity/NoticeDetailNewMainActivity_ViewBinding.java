/*
 * Connects NoticeDetailNewMainActivity's view fields to its layout. The constructor binds the base
 * views through super, then stores each looked-up view, cast to its type, in its field; unbind
 * clears those fields and then the base bindings. Most fields use the id of the same name;
 * recyclerView is bound to R.id.recycler. The binding holds the activity only until unbind, and a
 * second unbind throws.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;

/**
 * Binds the views of NoticeDetailNewMainActivity. A missing id or a wrong view type throws at bind time.
 */
public class NoticeDetailNewMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and nulled by unbind, which uses it to detect a repeated call.
   */
  private NoticeDetailNewMainActivity target;

  @UiThread
  public NoticeDetailNewMainActivity_ViewBinding(NoticeDetailNewMainActivity target, View source) {
    // Base views are bound before the fields below.
    super(target, source);

    this.target = target;

    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.iv_music = Utils.findRequiredViewAsType(source, R.id.iv_music, "field 'iv_music'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_school_name = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'tv_school_name'", TextView.class);
    target.tv_send_time = Utils.findRequiredViewAsType(source, R.id.tv_send_time, "field 'tv_send_time'", TextView.class);
    // The field name differs from the id: recyclerView takes the view with id recycler.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    target.ll_target = Utils.findRequiredViewAsType(source, R.id.ll_target, "field 'll_target'", LinearLayout.class);
    target.tv_target = Utils.findRequiredViewAsType(source, R.id.tv_target, "field 'tv_target'", TextView.class);
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", LinearLayout.class);
    target.rl_toolBar_more = Utils.findRequiredViewAsType(source, R.id.rl_toolBar_more, "field 'rl_toolBar_more'", LinearLayout.class);
    target.ll_type = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'll_type'", LinearLayout.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_type2 = Utils.findRequiredViewAsType(source, R.id.tv_type2, "field 'tv_type2'", TextView.class);
    target.ll_status = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'll_status'", LinearLayout.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_status_reason = Utils.findRequiredViewAsType(source, R.id.tv_status_reason, "field 'tv_status_reason'", TextView.class);
    target.tv_approve = Utils.findRequiredViewAsType(source, R.id.tv_approve, "field 'tv_approve'", TextView.class);
    // view_line is typed as plain View, so any view type under that id passes, while view_line_
    // must be an ImageView.
    target.view_line = Utils.findRequiredViewAsType(source, R.id.view_line, "field 'view_line'", View.class);
    target.view_line_ = Utils.findRequiredViewAsType(source, R.id.view_line_, "field 'view_line_'", ImageView.class);
    target.iv_sign = Utils.findRequiredViewAsType(source, R.id.iv_sign, "field 'iv_sign'", ImageView.class);
  }

  @Override
  public void unbind() {
    NoticeDetailNewMainActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity must not use these fields; each one is null.
    target.iv_bg = null;
    target.iv_music = null;
    target.tv_name = null;
    target.tv_school_name = null;
    target.tv_send_time = null;
    target.recyclerView = null;
    target.tv_content = null;
    target.tv_title = null;
    target.btnSubmit = null;
    target.ll_target = null;
    target.tv_target = null;
    target.rl_content = null;
    target.rl_toolBar_more = null;
    target.ll_type = null;
    target.tv_type = null;
    target.tv_type2 = null;
    target.ll_status = null;
    target.tv_status = null;
    target.tv_status_reason = null;
    target.tv_approve = null;
    target.view_line = null;
    target.view_line_ = null;
    target.iv_sign = null;

    // The base bindings are cleared last, mirroring the constructor.
    super.unbind();
  }
}
