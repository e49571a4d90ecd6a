/*
 * Connects the school check activity to its layout. The constructor looks up twelve views by id
 * and writes each into the activity's fields, and unbind sets them back to null. A binding can be
 * unbound once; a second unbind throws IllegalStateException.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.lihang.ShadowLayout;

public class HealthCheckForSchoolActivity_ViewBinding extends BaseActivity_ViewBinding {
  private HealthCheckForSchoolActivity target;

  /**
   * Each findRequiredViewAsType call throws when the id is absent from source or names a view of
   * another type, so a layout missing any of these twelve views fails at binding time rather than
   * when a field is first used.
   */
  @UiThread
  public HealthCheckForSchoolActivity_ViewBinding(HealthCheckForSchoolActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.yesterday = Utils.findRequiredViewAsType(source, 2131363328, "field 'yesterday'", LinearLayout.class);
    target.tomorrow = Utils.findRequiredViewAsType(source, 2131363310, "field 'tomorrow'", LinearLayout.class);
    target.date = Utils.findRequiredViewAsType(source, 2131364830, "field 'date'", TextView.class);
    target.sl_check1 = Utils.findRequiredViewAsType(source, 2131364078, "field 'sl_check1'", ShadowLayout.class);
    target.sl_check2 = Utils.findRequiredViewAsType(source, 2131364079, "field 'sl_check2'", ShadowLayout.class);
    target.sl_check3 = Utils.findRequiredViewAsType(source, 2131364080, "field 'sl_check3'", ShadowLayout.class);
    target.rv_check_index = Utils.findRequiredViewAsType(source, 2131363964, "field 'rv_check_index'", RecyclerView.class);
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.ll_nodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'll_nodata'", LinearLayout.class);
    target.srl_unopen = Utils.findRequiredViewAsType(source, 2131364134, "field 'srl_unopen'", SwipeRefreshLayout.class);
    target.iv_nodata = Utils.findRequiredViewAsType(source, 2131362980, "field 'iv_nodata'", ImageView.class);
  }

  @Override
  public void unbind() {
    HealthCheckForSchoolActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    // target is cleared before the fields, so a repeated unbind fails at the null check instead of
    // writing to the activity again.
    this.target = null;

    // After these assignments the activity's view fields all read null, so any code in the
    // activity that runs after unbind must not touch these views.
    target.yesterday = null;
    target.tomorrow = null;
    target.date = null;
    target.sl_check1 = null;
    target.sl_check2 = null;
    target.sl_check3 = null;
    target.rv_check_index = null;
    target.srl_refresh = null;
    target.rv_list = null;
    target.ll_nodata = null;
    target.srl_unopen = null;
    target.iv_nodata = null;

    super.unbind();
  }
}
