/*
 * Looks up the refresh layout, the record list and the no-data layout by id and stores them in the
 * activity's fields. unbind nulls all three fields and then lets the base binding clear its own
 * views.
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

public class FaceRecordActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FaceRecordActivity target;

  @UiThread
  public FaceRecordActivity_ViewBinding(FaceRecordActivity target, View source) {
    super(target, source);

    this.target = target;

    // Fails with an exception if the layout lacks any of these ids, so all three views must exist
    // in activity_face_record.
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.ll_nodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'll_nodata'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FaceRecordActivity target = this.target;
    // The target is cleared first, so a second unbind throws instead of silently nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl_refresh = null;
    target.rv_list = null;
    target.ll_nodata = null;

    super.unbind();
  }
}
