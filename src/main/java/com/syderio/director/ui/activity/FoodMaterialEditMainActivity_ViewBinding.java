/*
 * Binds FoodMaterialEditMainActivity's recycler view and confirm button from its layout, and
 * clears both on unbind, which throws if run twice.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;

public class FoodMaterialEditMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FoodMaterialEditMainActivity target;

  @UiThread
  public FoodMaterialEditMainActivity_ViewBinding(FoodMaterialEditMainActivity target,
      View source) {
    super(target, source);
    this.target = target;

    // A missing id or wrong view type throws at construction, naming the quoted field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.btn_sure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btn_sure'", Button.class);
  }

  @Override
  public void unbind() {
    FoodMaterialEditMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields is what makes the second call fail.
    this.target = null;

    target.recyclerView = null;
    target.btn_sure = null;

    super.unbind();
  }
}
