/*
 * Binds the activity's views: the constructor looks up each required view in source by id and
 * assigns it to the matching field, and unbind sets those fields back to null. Calling unbind a
 * second time throws because the target is cleared on the first call.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.tencent.qcloud.tuicore.R;

public class AddMessageActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AddMessageActivity target;

  /**
   * Each lookup names its field, so a missing or wrongly typed view fails with that field's name
   * in the error.
   */
  @UiThread
  public AddMessageActivity_ViewBinding(AddMessageActivity target, View source) {
    super(target, source);

    this.target = target;

    target.edt_title = Utils.findRequiredViewAsType(source, R.id.edt_title, "field 'edt_title'", EditText.class);
    target.edt_content = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'edt_content'", EditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.ll_image_03 = Utils.findRequiredViewAsType(source, 2131363223, "field 'll_image_03'", LinearLayout.class);
    target.ll_image_02 = Utils.findRequiredViewAsType(source, 2131363222, "field 'll_image_02'", LinearLayout.class);
    target.ll_image_01 = Utils.findRequiredViewAsType(source, 2131363221, "field 'll_image_01'", LinearLayout.class);
    target.ll_target_01 = Utils.findRequiredViewAsType(source, 2131363302, "field 'll_target_01'", LinearLayout.class);
    target.tv_add_more = Utils.findRequiredViewAsType(source, 2131364415, "field 'tv_add_more'", TextView.class);
    target.tv_target_mame = Utils.findRequiredViewAsType(source, 2131364868, "field 'tv_target_mame'", TextView.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.tv_tag_mame = Utils.findRequiredViewAsType(source, 2131364865, "field 'tv_tag_mame'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.ll_arrow = Utils.findRequiredViewAsType(source, 2131363160, "field 'll_arrow'", LinearLayout.class);
    target.edt_url = Utils.findRequiredViewAsType(source, 2131362431, "field 'edt_url'", EditText.class);
  }

  @Override
  public void unbind() {
    AddMessageActivity target = this.target;
    // Clearing the target first makes any later unbind call fail fast instead of nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_title = null;
    target.edt_content = null;
    target.btnSubmit = null;
    target.recyclerView = null;
    target.ll_image_03 = null;
    target.ll_image_02 = null;
    target.ll_image_01 = null;
    target.ll_target_01 = null;
    target.tv_add_more = null;
    target.tv_target_mame = null;
    target.iv_bg = null;
    target.tv_tag_mame = null;
    target.tv_date = null;
    target.ll_arrow = null;
    target.edt_url = null;

    // The base binding is released after this class has cleared its own fields.
    super.unbind();
  }
}
