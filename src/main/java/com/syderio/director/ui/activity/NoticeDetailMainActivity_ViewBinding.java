/*
 * Binds the twenty-one view fields of NoticeDetailMainActivity after the base binding and releases
 * them in unbind. Ids come from the imported chat R class, except tv_content and recyclerView,
 * which use the core module's R. Each required lookup fails construction if its id is missing from
 * the layout or resolves to a view of another type.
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

import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.tencent.qcloud.tuikit.tuichat.R;

public class NoticeDetailMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private NoticeDetailMainActivity target;

  @UiThread
  public NoticeDetailMainActivity_ViewBinding(NoticeDetailMainActivity target, View view) {
    super(target, view);
    this.target = target;

    target.iv_bg = Utils.findRequiredViewAsType(view, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tv_title'", TextView.class);
    // tv_content and recyclerView resolve their ids through the core module's R, so the layout
    // must contain views with those ids.
    target.tv_content = Utils.findRequiredViewAsType(view, com.tencent.qcloud.tuicore.R.id.tv_content, "field 'tv_content'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(view, com.tencent.qcloud.tuicore.R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.tv_school_name = Utils.findRequiredViewAsType(view, R.id.tv_school_name, "field 'tv_school_name'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_send_time = Utils.findRequiredViewAsType(view, R.id.tv_send_time, "field 'tv_send_time'", TextView.class);
    target.tv_target = Utils.findRequiredViewAsType(view, R.id.tv_target, "field 'tv_target'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(view, R.id.tv_type, "field 'tv_type'", TextView.class);
    // view_line is fetched as a plain View with no type check, unlike view_line_ below, which must
    // be an ImageView.
    target.view_line = Utils.findRequiredView(view, R.id.view_line, "field 'view_line'");
    target.btnSubmit = Utils.findRequiredViewAsType(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    // rl_content, like rl_toolBar_more, has to be a LinearLayout; any other class at that id makes
    // this lookup throw.
    target.rl_content = Utils.findRequiredViewAsType(view, R.id.rl_content, "field 'rl_content'", LinearLayout.class);
    target.ll_target = Utils.findRequiredViewAsType(view, R.id.ll_target, "field 'll_target'", LinearLayout.class);
    target.ll_type = Utils.findRequiredViewAsType(view, R.id.ll_type, "field 'll_type'", LinearLayout.class);
    target.view_line_ = Utils.findRequiredViewAsType(view, R.id.view_line_, "field 'view_line_'", ImageView.class);
    target.ll_status = Utils.findRequiredViewAsType(view, R.id.ll_status, "field 'll_status'", LinearLayout.class);
    target.tv_status = Utils.findRequiredViewAsType(view, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_approve = Utils.findRequiredViewAsType(view, R.id.tv_approve, "field 'tv_approve'", TextView.class);
    target.tv_type2 = Utils.findRequiredViewAsType(view, R.id.tv_type2, "field 'tv_type2'", TextView.class);
    target.tv_status_reason = Utils.findRequiredViewAsType(view, R.id.tv_status_reason, "field 'tv_status_reason'", TextView.class);
    target.rl_toolBar_more = Utils.findRequiredViewAsType(view, R.id.rl_toolBar_more, "field 'rl_toolBar_more'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The stored target is copied and cleared first, so a second call throws "Bindings already
    // cleared." instead of nulling fields again.
    NoticeDetailMainActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // All twenty-one fields are nulled in the same order they were bound.
    target.iv_bg = null;
    target.tv_title = null;
    target.tv_content = null;
    target.recyclerView = null;
    target.tv_school_name = null;
    target.tv_name = null;
    target.tv_send_time = null;
    target.tv_target = null;
    target.tv_type = null;
    target.view_line = null;
    target.btnSubmit = null;
    target.rl_content = null;
    target.ll_target = null;
    target.ll_type = null;
    target.view_line_ = null;
    target.ll_status = null;
    target.tv_status = null;
    target.tv_approve = null;
    target.tv_type2 = null;
    target.tv_status_reason = null;
    target.rl_toolBar_more = null;
    // The base binding releases its own fields last.
    super.unbind();
  }
}
