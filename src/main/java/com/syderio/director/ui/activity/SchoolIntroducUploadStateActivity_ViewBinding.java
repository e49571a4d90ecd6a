/*
 * Binds the nine views of the upload state screen into the fields of a
 * SchoolIntroducUploadStateActivity, and nulls them again in unbind. Each lookup goes through
 * findRequiredViewAsType, which fails with an IllegalStateException naming the field if a view is
 * missing or has a different class.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;

public class SchoolIntroducUploadStateActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The activity is held only between the constructor and the first unbind; null afterwards means
   * the binding was cleared.
   */
  private SchoolIntroducUploadStateActivity target;

  @UiThread
  public SchoolIntroducUploadStateActivity_ViewBinding(SchoolIntroducUploadStateActivity target,
      View source) {
    // The base binding binds the inherited fields first.
    super(target, source);

    this.target = target;

    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", Button.class);
    target.btn_back2 = Utils.findRequiredViewAsType(source, R.id.btn_back2, "field 'btn_back2'", Button.class);
    target.btn_look = Utils.findRequiredViewAsType(source, R.id.btn_look, "field 'btn_look'", Button.class);
    // This ID comes from a library's R class, matching the @BindView on the activity field. Both
    // places must keep the same ID.
    target.tv_tip = Utils.findRequiredViewAsType(source, com.tencent.qcloud.tuicore.R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.ll_button1 = Utils.findRequiredViewAsType(source, R.id.ll_button1, "field 'll_button1'", LinearLayout.class);
    target.ll_button2 = Utils.findRequiredViewAsType(source, R.id.ll_button2, "field 'll_button2'", LinearLayout.class);
    target.iv_succeed = Utils.findRequiredViewAsType(source, R.id.iv_succeed, "field 'iv_succeed'", ImageView.class);
    target.iv_fail = Utils.findRequiredViewAsType(source, R.id.iv_fail, "field 'iv_fail'", ImageView.class);
    target.pb_load = Utils.findRequiredViewAsType(source, R.id.pb_load, "field 'pb_load'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    SchoolIntroducUploadStateActivity target = this.target;
    // A second unbind throws here instead of touching a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is cleared here, so the activity does not keep its views
    // after unbinding.
    target.btn_back = null;
    target.btn_back2 = null;
    target.btn_look = null;
    target.tv_tip = null;
    target.ll_button1 = null;
    target.ll_button2 = null;
    target.iv_succeed = null;
    target.iv_fail = null;
    target.pb_load = null;

    // The base fields are released last, the reverse of the constructor order.
    super.unbind();
  }
}
