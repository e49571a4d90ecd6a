/*
 * Connects the select screen's checkbox and recycler view fields to views in the inflated layout,
 * and clears them again on unbind.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;

public class CampusDeviceSelectMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CampusDeviceSelectMainActivity target;

  @UiThread
  public CampusDeviceSelectMainActivity_ViewBinding(CampusDeviceSelectMainActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, so
    // layout and field types must match.
    target.checkBoxAll = Utils.findRequiredViewAsType(source, R.id.cb_all, "field 'checkBoxAll'", CheckBox.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CampusDeviceSelectMainActivity target = this.target;
    // A second unbind call throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBoxAll = null;
    target.recycleView = null;

    super.unbind();
  }
}
