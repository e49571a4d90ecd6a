/*
 * Connects the album detail activity's annotated view fields to views found in a given hierarchy,
 * and releases them again. The constructor lets the base binding run first, then looks up each id
 * with findRequiredViewAsType, which fails and names the field when the view is missing or has a
 * different type. unbind nulls the same fields, then lets the base class clear its own.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.syderio.director.widget.RefreshRecyclerView;
import com.kyleduo.switchbutton.SwitchButton;

public class SchoolActivityAlbumDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind; its null state marks the bindings as cleared.
   */
  private SchoolActivityAlbumDetailActivity target;

  @UiThread
  public SchoolActivityAlbumDetailActivity_ViewBinding(SchoolActivityAlbumDetailActivity target,
      View source) {
    // The base binding runs first, so the inherited views exist before this class binds its own.
    super(target, source);

    this.target = target;

    // Each id and type must match the field's @BindView declaration; a new field needs a line here
    // and a matching null assignment in unbind.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RefreshRecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_content_detail = Utils.findRequiredViewAsType(source, R.id.tv_content_detail, "field 'tv_content_detail'", TextView.class);
    target.tv_count_photos = Utils.findRequiredViewAsType(source, R.id.tv_count_photos, "field 'tv_count_photos'", TextView.class);
    target.tv_points = Utils.findRequiredViewAsType(source, R.id.tv_points, "field 'tv_points'", TextView.class);
    target.tv_reads = Utils.findRequiredViewAsType(source, R.id.tv_reads, "field 'tv_reads'", TextView.class);
    target.tv_replys = Utils.findRequiredViewAsType(source, R.id.tv_replys, "field 'tv_replys'", TextView.class);
    target.ll_reply = Utils.findRequiredViewAsType(source, R.id.ll_reply, "field 'll_reply'", LinearLayout.class);
    target.tv_cancel_select = Utils.findRequiredViewAsType(source, R.id.tv_cancel_select, "field 'tv_cancel_select'", TextView.class);
    target.rl_download = Utils.findRequiredViewAsType(source, R.id.rl_download, "field 'rl_download'", RelativeLayout.class);
    target.tv_count_select = Utils.findRequiredViewAsType(source, R.id.tv_count_select, "field 'tv_count_select'", TextView.class);
    target.rl_down = Utils.findRequiredViewAsType(source, R.id.rl_down, "field 'rl_down'", RelativeLayout.class);
    target.tv_date_private = Utils.findRequiredViewAsType(source, R.id.tv_date_private, "field 'tv_date_private'", TextView.class);
    target.ll_point = Utils.findRequiredViewAsType(source, R.id.ll_point, "field 'll_point'", LinearLayout.class);
    target.ll_share = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'll_share'", LinearLayout.class);
    target.sb_text = Utils.findRequiredViewAsType(source, R.id.sb_text, "field 'sb_text'", SwitchButton.class);
  }

  @Override
  public void unbind() {
    SchoolActivityAlbumDetailActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding keeps no hold on the
    // activity.
    this.target = null;

    target.recycleView = null;
    target.swipeRefreshLayout = null;
    target.ll_back = null;
    target.tv_date = null;
    target.imageView = null;
    target.textView = null;
    target.tv_name = null;
    target.tv_content_detail = null;
    target.tv_count_photos = null;
    target.tv_points = null;
    target.tv_reads = null;
    target.tv_replys = null;
    target.ll_reply = null;
    target.tv_cancel_select = null;
    target.rl_download = null;
    target.tv_count_select = null;
    target.rl_down = null;
    target.tv_date_private = null;
    target.ll_point = null;
    target.ll_share = null;
    target.sb_text = null;

    // The base class is cleared last, the reverse of the constructor's order.
    super.unbind();
  }
}
