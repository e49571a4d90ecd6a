/*
 * Looks up the form's views, including the name, relation and phone inputs, head image, photo
 * frame, popup anchor layout and placeholder icon and text, and stores them in the activity's
 * fields. unbind nulls each of these fields and then defers to the base binding. The ids come from
 * several R classes and literal ids, and each must resolve to a view of the stated type in the
 * inflated layout.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.internal.Utils;

import cn.jpush.client.android.R;

import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.makeramen.roundedimageview.RoundedImageView;

public class FeederAddNewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FeederAddNewActivity target;

  @UiThread
  public FeederAddNewActivity_ViewBinding(FeederAddNewActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, so a layout change
    // that drops one of these views fails here rather than later.
    target.edt_name = Utils.findRequiredViewAsType(source, 2131362407, "field 'edt_name'", EditText.class);
    target.edt_relation = Utils.findRequiredViewAsType(source, 2131362423, "field 'edt_relation'", TextView.class);
    target.imageFeederHead = Utils.findRequiredViewAsType(source, 2131362799, "field 'imageFeederHead'", RoundedImageView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.frame = Utils.findRequiredViewAsType(source, R.id.frame, "field 'frame'", RelativeLayout.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", RelativeLayout.class);
    target.tv = Utils.findRequiredViewAsType(source, 2131364344, "field 'tv'", TextView.class);
    // This id is taken from a library's R class, yet is still looked up in the same activity
    // layout.
    target.iv_icon = Utils.findRequiredViewAsType(source, com.vanwei.app.avlibrary.R.id.iv_icon, "field 'iv_icon'", AppCompatImageView.class);
    target.ll_phone = Utils.findRequiredViewAsType(source, 2131363259, "field 'll_phone'", LinearLayout.class);
    target.edt_phone = Utils.findRequiredViewAsType(source, 2131362413, "field 'edt_phone'", EditText.class);
  }

  @Override
  public void unbind() {
    FeederAddNewActivity target = this.target;
    // Guards against double unbinding; the target reference is cleared before the fields so a
    // second call always throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_name = null;
    target.edt_relation = null;
    target.imageFeederHead = null;
    target.iv_head = null;
    target.frame = null;
    target.ll = null;
    target.tv = null;
    target.iv_icon = null;
    target.ll_phone = null;
    // Every field bound in the constructor is nulled here, so the activity holds no view
    // references after unbind.
    target.edt_phone = null;

    super.unbind();
  }
}
