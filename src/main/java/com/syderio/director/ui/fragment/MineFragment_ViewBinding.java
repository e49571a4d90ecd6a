/*
 * Butter Knife view binding for MineFragment. The constructor looks up each annotated view in the
 * inflated layout and assigns it to the fragment's package-private field, and unbind clears all of
 * them. findRequiredViewAsType throws an IllegalStateException naming the field when an id is
 * absent or the view has another type, so the layout must contain all sixteen ids. unbind works
 * once per instance: the first call drops the target, and any later call throws.
 */
package com.syderio.director.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.director.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the bindings as already released.
   */
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // The quoted string only names the field in the exception message when lookup or casting
    // fails.
    target.item_01 = Utils.findRequiredViewAsType(source, R.id.item_01, "field 'item_01'", RelativeLayout.class);
    target.item_02 = Utils.findRequiredViewAsType(source, R.id.item_02, "field 'item_02'", RelativeLayout.class);
    target.item_03 = Utils.findRequiredViewAsType(source, R.id.item_03, "field 'item_03'", RelativeLayout.class);
    target.item_04 = Utils.findRequiredViewAsType(source, R.id.item_04, "field 'item_04'", RelativeLayout.class);
    target.item_06 = Utils.findRequiredViewAsType(source, R.id.item_06, "field 'item_06'", RelativeLayout.class);
    target.item_07 = Utils.findRequiredViewAsType(source, R.id.item_07, "field 'item_07'", RelativeLayout.class);
    target.item_08 = Utils.findRequiredViewAsType(source, R.id.item_08, "field 'item_08'", RelativeLayout.class);
    target.item_09 = Utils.findRequiredViewAsType(source, R.id.item_09, "field 'item_09'", RelativeLayout.class);
    target.item_11 = Utils.findRequiredViewAsType(source, R.id.item_11, "field 'item_11'", RelativeLayout.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tv_cache_size = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tv_cache_size'", TextView.class);
    target.item_14 = Utils.findRequiredViewAsType(source, R.id.item_14, "field 'item_14'", RelativeLayout.class);
    target.item_15 = Utils.findRequiredViewAsType(source, R.id.item_15, "field 'item_15'", RelativeLayout.class);
    target.item_16 = Utils.findRequiredViewAsType(source, R.id.item_16, "field 'item_16'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind fails at the check above instead of touching
    // the fragment again.
    this.target = null;

    // Nulling every view field lets the old view tree be collected even if the fragment instance
    // itself lives on.
    target.item_01 = null;
    target.item_02 = null;
    target.item_03 = null;
    target.item_04 = null;
    target.item_06 = null;
    target.item_07 = null;
    target.item_08 = null;
    target.item_09 = null;
    target.item_11 = null;
    target.mIvHead = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tv_cache_size = null;
    target.item_14 = null;
    target.item_15 = null;
    target.item_16 = null;
  }
}
