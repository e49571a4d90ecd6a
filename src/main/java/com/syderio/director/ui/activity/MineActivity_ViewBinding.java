/*
 * Binds MineActivity's fourteen RelativeLayout menu rows, its rounded head image and its three
 * TextViews to their layout ids, and clears all of them in unbind. Each
 * Utils.findRequiredViewAsType call fails as soon as a view is missing or has another type. This
 * means the listeners that afterInitData attaches can use the fields directly. The parent binding
 * is created first in the constructor and released last in unbind.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.makeramen.roundedimageview.RoundedImageView;

public class MineActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Null once unbind has run, which makes any further unbind call throw.
   */
  private MineActivity target;

  @UiThread
  public MineActivity_ViewBinding(MineActivity target, View source) {
    super(target, source);
    this.target = target;

    // Each lookup is independent, so the order here need not match the field declarations in
    // MineActivity.
    target.item_01 = Utils.findRequiredViewAsType(source, R.id.item_01, "field 'item_01'", RelativeLayout.class);
    target.item_02 = Utils.findRequiredViewAsType(source, R.id.item_02, "field 'item_02'", RelativeLayout.class);
    target.item_04 = Utils.findRequiredViewAsType(source, R.id.item_04, "field 'item_04'", RelativeLayout.class);
    target.item_06 = Utils.findRequiredViewAsType(source, R.id.item_06, "field 'item_06'", RelativeLayout.class);
    target.item_07 = Utils.findRequiredViewAsType(source, R.id.item_07, "field 'item_07'", RelativeLayout.class);
    target.item_09 = Utils.findRequiredViewAsType(source, R.id.item_09, "field 'item_09'", RelativeLayout.class);
    target.item_11 = Utils.findRequiredViewAsType(source, R.id.item_11, "field 'item_11'", RelativeLayout.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tv_cache_size = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tv_cache_size'", TextView.class);
    target.item_14 = Utils.findRequiredViewAsType(source, R.id.item_14, "field 'item_14'", RelativeLayout.class);
    target.item_15 = Utils.findRequiredViewAsType(source, R.id.item_15, "field 'item_15'", RelativeLayout.class);
    target.item_16 = Utils.findRequiredViewAsType(source, R.id.item_16, "field 'item_16'", RelativeLayout.class);
    target.item_17 = Utils.findRequiredViewAsType(source, R.id.item_17, "field 'item_17'", RelativeLayout.class);
    target.item_18 = Utils.findRequiredViewAsType(source, R.id.item_18, "field 'item_18'", RelativeLayout.class);
    target.item_19 = Utils.findRequiredViewAsType(source, R.id.item_19, "field 'item_19'", RelativeLayout.class);
    target.item_20 = Utils.findRequiredViewAsType(source, R.id.item_20, "field 'item_20'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MineActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the reference first means a repeated unbind throws instead of nulling the fields
    // twice.
    this.target = null;

    target.item_01 = null;
    target.item_02 = null;
    target.item_04 = null;
    target.item_06 = null;
    target.item_07 = null;
    target.item_09 = null;
    target.item_11 = null;
    target.mIvHead = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tv_cache_size = null;
    target.item_14 = null;
    target.item_15 = null;
    target.item_16 = null;
    target.item_17 = null;
    target.item_18 = null;
    target.item_19 = null;
    target.item_20 = null;

    // The parent's views are released after this class's own fields, in the reverse of the
    // constructor's order.
    super.unbind();
  }
}
