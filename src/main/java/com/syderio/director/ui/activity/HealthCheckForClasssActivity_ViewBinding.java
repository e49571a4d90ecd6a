/*
 * Connects the class check activity to its layout. The constructor looks up seven views by id and
 * stores each in the activity's fields, and unbind sets them back to null. A binding can be
 * unbound only once; a second unbind throws.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.lihang.ShadowLayout;

public class HealthCheckForClasssActivity_ViewBinding extends BaseActivity_ViewBinding {

  private HealthCheckForClasssActivity target;

  /**
   * Each findRequiredViewAsType call throws when the id is absent from source or names a view of
   * another type, so a layout lacking any of these views fails while binding.
   */
  @UiThread
  public HealthCheckForClasssActivity_ViewBinding(HealthCheckForClasssActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.sl_check1 = Utils.findRequiredViewAsType(source, 2131364078, "field 'sl_check1'", ShadowLayout.class);
    target.sl_check2 = Utils.findRequiredViewAsType(source, 2131364079, "field 'sl_check2'", ShadowLayout.class);
    target.sl_check3 = Utils.findRequiredViewAsType(source, 2131364080, "field 'sl_check3'", ShadowLayout.class);
    target.rv_check_index = Utils.findRequiredViewAsType(source, 2131363964, "field 'rv_check_index'", RecyclerView.class);
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.ll_nodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'll_nodata'", LinearLayout.class);

  }

  @Override
  public void unbind() {
    HealthCheckForClasssActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    // Clearing target before the fields makes any later unbind stop at the null check above
    // instead of writing to the activity again.
    this.target = null;

    target.sl_check1 = null;
    target.sl_check2 = null;
    target.sl_check3 = null;
    target.rv_check_index = null;
    target.srl_refresh = null;
    target.rv_list = null;
    target.ll_nodata = null;

    // The base binding's unbind runs only after all of this class's fields are cleared.
    super.unbind();
  }
}
