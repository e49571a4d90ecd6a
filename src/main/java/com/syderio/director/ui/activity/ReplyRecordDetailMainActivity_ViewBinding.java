/*
 * Fills ReplyRecordDetailMainActivity's seven view fields from its layout and clears them on
 * unbind, in the Butter Knife binding style. The constructor runs the base binding first and then
 * looks each field up by id. unbind drops the target, nulls the same seven fields and then lets
 * the base class clear its own. The activity later looks the three thumbnail fields up by id again
 * in fillViews; they resolve to the same views.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.syderio.director.widget.RefreshRecyclerView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.vanwei.app.avlibrary.R;

public class ReplyRecordDetailMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Null once unbind has run; it guards against a second release.
   */
  private ReplyRecordDetailMainActivity target;

  @UiThread
  public ReplyRecordDetailMainActivity_ViewBinding(ReplyRecordDetailMainActivity target,
      View source) {
    super(target, source);
    this.target = target;

    // A missing id or a wrong view class makes the lookup fail, naming the field from the quoted
    // text.
    target.problem1 = Utils.findRequiredViewAsType(source, R.id.problem_1, "field 'problem1'", TextView.class);
    target.ll_02 = Utils.findRequiredViewAsType(source, R.id.ll_02, "field 'll_02'", LinearLayout.class);
    target.round_iv_01 = Utils.findRequiredViewAsType(source, R.id.round_iv_01, "field 'round_iv_01'", RoundedImageView.class);
    target.round_iv_02 = Utils.findRequiredViewAsType(source, R.id.round_iv_02, "field 'round_iv_02'", RoundedImageView.class);
    target.round_iv_03 = Utils.findRequiredViewAsType(source, R.id.round_iv_03, "field 'round_iv_03'", RoundedImageView.class);
    // The binding sets recyclerView only; fillViews gives it a layout manager and adapter.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RefreshRecyclerView.class);
    target.iv_play = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'iv_play'", ImageView.class);
  }

  @Override
  public void unbind() {
    ReplyRecordDetailMainActivity target = this.target;
    // A repeat unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.problem1 = null;
    target.ll_02 = null;
    target.round_iv_01 = null;
    target.round_iv_02 = null;
    target.round_iv_03 = null;
    target.recyclerView = null;
    target.iv_play = null;

    // Base bindings are released after this class's own fields.
    super.unbind();
  }
}
