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

/**
 * Binds the 21 views of NoticeDetailMainActivity and clears them on unbind. Each ID must match the
 * BindView annotation on the same field.
 */
public class NoticeDetailMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private NoticeDetailMainActivity target;

  @UiThread
  public NoticeDetailMainActivity_ViewBinding(NoticeDetailMainActivity target, View view) {
    super(target, view);
    this.target = target;

    target.iv_bg = Utils.findRequiredViewAsType(view, 2131362923, "field 'iv_bg'", ImageView.class);
    // IDs come from two R classes: tv_title and view_line from tuichat, tv_content and recycler
    // from tuicore. Changing either import changes which ID is looked up.
    target.tv_title = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(view, com.tencent.qcloud.tuicore.R.id.tv_content, "field 'tv_content'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(view, com.tencent.qcloud.tuicore.R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.tv_school_name = Utils.findRequiredViewAsType(view, 2131364806, "field 'tv_school_name'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(view, 2131364668, "field 'tv_name'", TextView.class);
    target.tv_send_time = Utils.findRequiredViewAsType(view, 2131364825, "field 'tv_send_time'", TextView.class);
    target.tv_target = Utils.findRequiredViewAsType(view, 2131364867, "field 'tv_target'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(view, 2131364927, "field 'tv_type'", TextView.class);
    // view_line is found as a plain View with no type check, unlike view_line_, which must be an
    // ImageView.
    target.view_line = Utils.findRequiredView(view, R.id.view_line, "field 'view_line'");
    target.btnSubmit = Utils.findRequiredViewAsType(view, 2131362015, "field 'btnSubmit'", Button.class);
    // rl_content is checked as a LinearLayout, despite its name.
    target.rl_content = Utils.findRequiredViewAsType(view, 2131363825, "field 'rl_content'", LinearLayout.class);
    target.ll_target = Utils.findRequiredViewAsType(view, 2131363301, "field 'll_target'", LinearLayout.class);
    target.ll_type = Utils.findRequiredViewAsType(view, 2131363316, "field 'll_type'", LinearLayout.class);
    target.view_line_ = Utils.findRequiredViewAsType(view, 2131365065, "field 'view_line_'", ImageView.class);
    target.ll_status = Utils.findRequiredViewAsType(view, 2131363293, "field 'll_status'", LinearLayout.class);
    target.tv_status = Utils.findRequiredViewAsType(view, 2131364839, "field 'tv_status'", TextView.class);
    target.tv_approve = Utils.findRequiredViewAsType(view, 2131364429, "field 'tv_approve'", TextView.class);
    target.tv_type2 = Utils.findRequiredViewAsType(view, 2131364928, "field 'tv_type2'", TextView.class);
    target.tv_status_reason = Utils.findRequiredViewAsType(view, 2131364845, "field 'tv_status_reason'", TextView.class);
    target.rl_toolBar_more = Utils.findRequiredViewAsType(view, 2131363909, "field 'rl_toolBar_more'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NoticeDetailMainActivity target = this.target;
    // unbind may run only once; a second call throws instead of doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // All 21 fields are nulled before super.unbind so the activity stops holding these views.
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
    super.unbind();
  }
}
