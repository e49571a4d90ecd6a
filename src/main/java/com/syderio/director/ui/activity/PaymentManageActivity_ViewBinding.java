/*
 * Binds the refresh layout, list and no-data layout of PaymentManageActivity under the given root
 * and nulls them on unbind, using ButterKnife's Utils lookups.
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

public class PaymentManageActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PaymentManageActivity target;

  @UiThread
  public PaymentManageActivity_ViewBinding(PaymentManageActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws, naming the field, if the id is missing under source or has another type.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.ll_nodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'll_nodata'", LinearLayout.class);
  }

  /**
   * A second unbind throws because target is nulled on the first; the base class clears its fields
   * last.
   */
  @Override
  public void unbind() {
    PaymentManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh = null;
    target.list = null;
    target.ll_nodata = null;

    super.unbind();
  }
}
