/*
 * Looks up fourteen views of the survey comment screen in the given root view and stores them in
 * the activity's package-visible fields. unbind sets them all to null and then releases the base
 * binding. The activity's listeners and presenter getters read these fields, so they hold views
 * only between construction and unbind.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.tencent.qcloud.tuikit.tuichat.R;

public class SurveyTaskCompleteDetail1MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SurveyTaskCompleteDetail1MainActivity target;

  @UiThread
  public SurveyTaskCompleteDetail1MainActivity_ViewBinding(SurveyTaskCompleteDetail1MainActivity target,
      View view) {
    super(target, view);
    this.target = target;

    // Each required lookup throws if the id is missing or the view has another type, and names the
    // field in the message. R is the same class the activity imports, so the ids match its
    // @BindView ids.
    target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.ll_null = Utils.findRequiredViewAsType(view, 2131363254, "field 'll_null'", LinearLayout.class);
    target.edt_add_comment = Utils.findRequiredViewAsType(view, 2131362378, "field 'edt_add_comment'", EditText.class);
    target.tv_submit = Utils.findRequiredViewAsType(view, 2131364852, "field 'tv_submit'", TextView.class);
    target.tv_submit_t = Utils.findRequiredViewAsType(view, 2131364854, "field 'tv_submit_t'", TextView.class);
    target.rl_add_comment = Utils.findRequiredViewAsType(view, 2131363809, "field 'rl_add_comment'", RelativeLayout.class);
    // view_line is stored as a plain View, so no type check is made for it.
    target.view_line = Utils.findRequiredView(view, R.id.view_line, "field 'view_line'");
    target.iv_media = Utils.findRequiredViewAsType(view, 2131362967, "field 'iv_media'", ImageView.class);
    target.ll_submit = Utils.findRequiredViewAsType(view, 2131363296, "field 'll_submit'", LinearLayout.class);
    target.iv_picture = Utils.findRequiredViewAsType(view, R.id.iv_picture, "field 'iv_picture'", AppCompatImageView.class);
    target.iv_video = Utils.findRequiredViewAsType(view, R.id.iv_video, "field 'iv_video'", AppCompatImageView.class);
    target.ll_frame = Utils.findRequiredViewAsType(view, 2131363215, "field 'll_frame'", LinearLayout.class);
    target.iv_delete = Utils.findRequiredViewAsType(view, 2131362946, "field 'iv_delete'", ImageView.class);
    target.rl_reply = Utils.findRequiredViewAsType(view, 2131363886, "field 'rl_reply'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SurveyTaskCompleteDetail1MainActivity target = this.target;
    // A second unbind throws. target is cleared before the fields are, so this binding cannot be
    // used again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.recyclerView = null;
    target.ll_null = null;
    target.edt_add_comment = null;
    target.tv_submit = null;
    target.tv_submit_t = null;
    target.rl_add_comment = null;
    target.view_line = null;
    target.iv_media = null;
    target.ll_submit = null;
    target.iv_picture = null;
    target.iv_video = null;
    target.ll_frame = null;
    target.iv_delete = null;
    target.rl_reply = null;
    super.unbind();
  }
}
