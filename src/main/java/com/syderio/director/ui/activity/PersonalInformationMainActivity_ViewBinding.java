/*
 * Connects PersonalInformationMainActivity's annotated fields to views in its inflated layout, and
 * clears them again. The constructor runs the base binding first, then finds each view by id and
 * casts it to the field's type. unbind reverses this: it nulls every field and then lets the base
 * class release its own bindings.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.makeramen.roundedimageview.RoundedImageView;

public class PersonalInformationMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Kept only so unbind can reach the activity; it becomes null once unbound.
   */
  private PersonalInformationMainActivity target;

  @UiThread
  public PersonalInformationMainActivity_ViewBinding(PersonalInformationMainActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws an exception that names the field if the id is missing or the view has a
    // different type, so the layout and the field types must stay in step.
    target.ll_01 = Utils.findRequiredViewAsType(source, R.id.ll_01, "field 'll_01'", LinearLayout.class);
    target.ll_02 = Utils.findRequiredViewAsType(source, R.id.ll_02, "field 'll_02'", LinearLayout.class);
    target.ll_03 = Utils.findRequiredViewAsType(source, R.id.ll_03, "field 'll_03'", LinearLayout.class);
    target.ll_04 = Utils.findRequiredViewAsType(source, R.id.ll_04, "field 'll_04'", LinearLayout.class);
    target.ll_05 = Utils.findRequiredViewAsType(source, R.id.ll_05, "field 'll_05'", LinearLayout.class);
    target.ll_06 = Utils.findRequiredViewAsType(source, R.id.ll_06, "field 'll_06'", LinearLayout.class);
    target.ll_07 = Utils.findRequiredViewAsType(source, R.id.ll_07, "field 'll_07'", LinearLayout.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", RoundedImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    // Uses the same raw id as the field's annotation; the two must stay identical.
    target.tv_account = Utils.findRequiredViewAsType(source, 2131364413, "field 'tv_account'", TextView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.tv_birthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tv_birthday'", TextView.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    target.tv_weixin = Utils.findRequiredViewAsType(source, R.id.tv_weixin, "field 'tv_weixin'", TextView.class);
    target.btn_account_cancel = Utils.findRequiredViewAsType(source, R.id.btn_account_cancel, "field 'btn_account_cancel'", Button.class);
  }

  @Override
  public void unbind() {
    PersonalInformationMainActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first is what makes any later unbind call fail at the check above.
    this.target = null;

    target.ll_01 = null;
    target.ll_02 = null;
    target.ll_03 = null;
    target.ll_04 = null;
    target.ll_05 = null;
    target.ll_06 = null;
    target.ll_07 = null;
    target.image = null;
    target.tv_name = null;
    target.tv_account = null;
    target.tv_sex = null;
    target.tv_birthday = null;
    target.tv_remark = null;
    target.tv_weixin = null;
    target.btn_account_cancel = null;

    // The base bindings are released last, after this class's own fields.
    super.unbind();
  }
}
