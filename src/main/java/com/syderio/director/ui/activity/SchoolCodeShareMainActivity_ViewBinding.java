/*
 * Binds SchoolCodeShareMainActivity's view fields. The constructor finds each view by id in
 * source, casts it and assigns it to the matching field of the activity, and unbind clears them
 * all again. findRequiredViewAsType fails with the quoted field description when a view is missing
 * or has the wrong type.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.tencent.qcloud.tuicore.R;

public class SchoolCodeShareMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SchoolCodeShareMainActivity target;

  @UiThread
  public SchoolCodeShareMainActivity_ViewBinding(SchoolCodeShareMainActivity target, View source) {
    super(target, source);

    this.target = target;

    target.ll_class_select = Utils.findRequiredViewAsType(source, R.id.ll_class_select, "field 'll_class_select'", LinearLayout.class);
    target.tv_class = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tv_class'", TextView.class);
    target.iv_code = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'iv_code'", ImageView.class);
    target.tv_download = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tv_download'", TextView.class);
    target.ll_share = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'll_share'", LinearLayout.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.tv_school_name = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'tv_school_name'", TextView.class);
    target.tv_class_name = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tv_class_name'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.iv_code_ = Utils.findRequiredViewAsType(source, R.id.iv_code_, "field 'iv_code_'", ImageView.class);
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SchoolCodeShareMainActivity target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_class_select = null;
    target.tv_class = null;
    target.iv_code = null;
    target.tv_download = null;
    target.ll_share = null;
    target.ll_content = null;
    target.tv_school_name = null;
    target.tv_class_name = null;
    target.tv_content = null;
    target.iv_code_ = null;
    target.rl_content = null;

    // The superclass unbinds its own views last, after these fields are cleared.
    super.unbind();
  }
}
