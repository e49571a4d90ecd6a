/*
 * Binds the rank history detail screen's views to the fields of a RankHistoryDetailMainActivity
 * and releases them later. The constructor lets the base binding run first. It then looks up each
 * view by id in the given root and stores it on the activity. unbind reverses this by nulling the
 * same fields and then handing off to the base. The constructor must run on the UI thread, and
 * unbind may be called only once per binding.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.makeramen.roundedimageview.RoundedImageView;

public class RankHistoryDetailMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set only between construction and unbind; null afterwards marks the binding as cleared.
   */
  private RankHistoryDetailMainActivity target;

  /**
   * Each lookup uses ButterKnife's findRequiredViewAsType, which throws IllegalStateException
   * naming the quoted field if the id is absent from source or the view is not of the requested
   * class. A layout missing any of these ids therefore fails here, not later with a null field.
   */
  @UiThread
  public RankHistoryDetailMainActivity_ViewBinding(RankHistoryDetailMainActivity target,
      View source) {
    // The base binding runs first, so the fields bound by the base class are set before this
    // class's own fields.
    super(target, source);

    this.target = target;

    // These assignments do not depend on one another; a new field needs a matching line here and a
    // matching null in unbind.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.swipe_refresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipe_refresh'", SwipeRefreshLayout.class);
    target.iv_no_msg = Utils.findRequiredViewAsType(source, R.id.iv_no_msg, "field 'iv_no_msg'", ImageView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    target.roundedImageView01 = Utils.findRequiredViewAsType(source, R.id.roundedImageView01, "field 'roundedImageView01'", RoundedImageView.class);
    target.roundedImageView02 = Utils.findRequiredViewAsType(source, R.id.roundedImageView02, "field 'roundedImageView02'", RoundedImageView.class);
    target.roundedImageView03 = Utils.findRequiredViewAsType(source, R.id.roundedImageView03, "field 'roundedImageView03'", RoundedImageView.class);
    target.iv_top_01 = Utils.findRequiredViewAsType(source, R.id.iv_top_01, "field 'iv_top_01'", ImageView.class);
    target.iv_top_02 = Utils.findRequiredViewAsType(source, R.id.iv_top_02, "field 'iv_top_02'", ImageView.class);
    target.iv_top_03 = Utils.findRequiredViewAsType(source, R.id.iv_top_03, "field 'iv_top_03'", ImageView.class);
    target.tv_01_name = Utils.findRequiredViewAsType(source, R.id.tv_01_name, "field 'tv_01_name'", TextView.class);
    target.tv_02_name = Utils.findRequiredViewAsType(source, R.id.tv_02_name, "field 'tv_02_name'", TextView.class);
    target.tv_03_name = Utils.findRequiredViewAsType(source, R.id.tv_03_name, "field 'tv_03_name'", TextView.class);
    target.tv_top_1 = Utils.findRequiredViewAsType(source, R.id.tv_top_1, "field 'tv_top_1'", TextView.class);
    target.tv_top_2 = Utils.findRequiredViewAsType(source, R.id.tv_top_2, "field 'tv_top_2'", TextView.class);
    target.tv_top_3 = Utils.findRequiredViewAsType(source, R.id.tv_top_3, "field 'tv_top_3'", TextView.class);
    target.rl_null = Utils.findRequiredViewAsType(source, R.id.rl_null, "field 'rl_null'", RelativeLayout.class);
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
    target.tv_back = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tv_back'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_rank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tv_rank'", TextView.class);
    target.iv_rank_top = Utils.findRequiredViewAsType(source, R.id.iv_rank_top, "field 'iv_rank_top'", ImageView.class);
    target.roundedImageView = Utils.findRequiredViewAsType(source, R.id.roundedImageView, "field 'roundedImageView'", RoundedImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
  }

  @Override
  public void unbind() {
    // Read into a local before the field is cleared, so the nulling below still has the activity
    // to work on.
    RankHistoryDetailMainActivity target = this.target;
    // A second call finds the field already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each view reference lets the view hierarchy be collected even if the activity
    // object stays reachable.
    target.recycleView = null;
    target.swipe_refresh = null;
    target.iv_no_msg = null;
    target.tv_no = null;
    target.roundedImageView01 = null;
    target.roundedImageView02 = null;
    target.roundedImageView03 = null;
    target.iv_top_01 = null;
    target.iv_top_02 = null;
    target.iv_top_03 = null;
    target.tv_01_name = null;
    target.tv_02_name = null;
    target.tv_03_name = null;
    target.tv_top_1 = null;
    target.tv_top_2 = null;
    target.tv_top_3 = null;
    target.rl_null = null;
    target.rl_content = null;
    target.tv_back = null;
    target.iv_back = null;
    target.tv_rank = null;
    target.iv_rank_top = null;
    target.roundedImageView = null;
    target.tv_name = null;
    target.tv_count = null;

    // The base fields are released last, mirroring the constructor, where the base bound first.
    super.unbind();
  }
}
