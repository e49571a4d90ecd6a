/*
 * Binds all twenty-one of the teacher form's views to PersonAddActivity fields and releases them
 * on unbind. The constructor runs the base binding, keeps the activity as target, and then fetches
 * each id from source with a required, typed lookup. The layout must therefore contain every id
 * below, with a view of the stated class, or building the binding fails. Two fields are named
 * differently from their ids: relativeLayout comes from rl_photo and recyclerView from rv_classes.
 * The field name is the one used in the error text. unbind nulls target first, so it works only
 * once, then clears every field and calls the base unbind.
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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.syderio.director.widget.CountDownTextView;
import com.makeramen.roundedimageview.RoundedImageView;

public class PersonAddActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null only between construction and the first unbind; its null state guards against a
   * second unbind.
   */
  private PersonAddActivity target;

  @UiThread
  public PersonAddActivity_ViewBinding(PersonAddActivity target, View source) {
    super(target, source);

    this.target = target;

    target.edt_name = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edt_name'", EditText.class);
    target.edt_phone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edt_phone'", EditText.class);
    target.edt_code = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edt_code'", EditText.class);
    target.edt_code2 = Utils.findRequiredViewAsType(source, R.id.edt_code2, "field 'edt_code2'", EditText.class);
    target.ll_code = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'll_code'", LinearLayout.class);
    // Must be the custom CountDownTextView, since the activity passes it to the presenter as its
    // count-down view.
    target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", CountDownTextView.class);
    target.tv_position = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tv_position'", TextView.class);
    target.tv_role = Utils.findRequiredViewAsType(source, R.id.tv_role, "field 'tv_role'", TextView.class);
    target.tv_order = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tv_order'", TextView.class);
    target.ll_order = Utils.findRequiredViewAsType(source, R.id.ll_order, "field 'll_order'", LinearLayout.class);
    target.ll_class = Utils.findRequiredViewAsType(source, R.id.ll_class, "field 'll_class'", LinearLayout.class);
    target.ll_role = Utils.findRequiredViewAsType(source, R.id.ll_role, "field 'll_role'", LinearLayout.class);
    target.ll_position = Utils.findRequiredViewAsType(source, R.id.ll_position, "field 'll_position'", LinearLayout.class);
    // The avatar must be a RoundedImageView, the type the activity returns from getAvatarImage.
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", RoundedImageView.class);
    // The id rl_photo feeds the field relativeLayout, and errors report the field name, not the
    // id.
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_photo, "field 'relativeLayout'", RelativeLayout.class);
    target.iv_name = Utils.findRequiredViewAsType(source, R.id.iv_name, "field 'iv_name'", AppCompatImageView.class);
    target.iv_phone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'iv_phone'", AppCompatImageView.class);
    target.tv_add = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tv_add'", TextView.class);
    // The class list comes from rv_classes but is stored as recyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_classes, "field 'recyclerView'", RecyclerView.class);
    target.tv_del = Utils.findRequiredViewAsType(source, R.id.tv_del, "field 'tv_del'", TextView.class);
    target.iv_photo = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'iv_photo'", ImageView.class);
  }

  @Override
  public void unbind() {
    PersonAddActivity target = this.target;
    // Reached on a repeated unbind, because the first call cleared this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_name = null;
    target.edt_phone = null;
    target.edt_code = null;
    target.edt_code2 = null;
    target.ll_code = null;
    target.tv_code = null;
    target.tv_position = null;
    target.tv_role = null;
    target.tv_order = null;
    target.ll_order = null;
    target.ll_class = null;
    target.ll_role = null;
    target.ll_position = null;
    target.iv_head = null;
    target.relativeLayout = null;
    target.iv_name = null;
    target.iv_phone = null;
    target.tv_add = null;
    target.recyclerView = null;
    target.tv_del = null;
    target.iv_photo = null;

    // Base cleanup runs after every field of this class is nulled.
    super.unbind();
  }
}
