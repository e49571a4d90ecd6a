/*
 * Binds the views of the school introduction edit screen into the fields of a
 * SchoolIntroducEditActivity, and later clears them. The constructor runs on the UI thread. It
 * first lets the base binding bind the fields the parent class declares. It then looks up each
 * view by resource ID inside the given root view and stores it in the matching activity field.
 * unbind reverses this: it nulls every one of those fields and then hands off to the base unbind.
 * The activity is kept in target between the two calls, so each binding can be unbound only once.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;

public class SchoolIntroducEditActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The activity whose fields are written. It is set in the constructor and set to null in unbind,
   * so it also records whether the binding is still live.
   */
  private SchoolIntroducEditActivity target;

  @UiThread
  public SchoolIntroducEditActivity_ViewBinding(SchoolIntroducEditActivity target, View source) {
    // The base binding runs first, so the parent class's fields are bound before this class adds
    // its own.
    super(target, source);

    // Kept so that unbind can reach the same activity later and can detect a second call.
    this.target = target;

    // findRequiredView returns a plain View, which suits these two fields. It fails with an
    // IllegalStateException naming the field if the ID is not in the layout.
    target.v_lineleft = Utils.findRequiredView(source, R.id.v_lineleft, "field 'v_lineleft'");
    target.v_lineright = Utils.findRequiredView(source, R.id.v_lineright, "field 'v_lineright'");
    // From here on, findRequiredViewAsType also casts the view to the class given as the last
    // argument. If a layout view changes class, binding fails at once with a message naming the
    // field, instead of failing later.
    target.iv_step1 = Utils.findRequiredViewAsType(source, R.id.iv_step1, "field 'iv_step1'", ImageView.class);
    target.iv_step2 = Utils.findRequiredViewAsType(source, R.id.iv_step2, "field 'iv_step2'", ImageView.class);
    target.iv_step3 = Utils.findRequiredViewAsType(source, R.id.iv_step3, "field 'iv_step3'", ImageView.class);
    target.ll_button1 = Utils.findRequiredViewAsType(source, R.id.ll_button1, "field 'll_button1'", LinearLayout.class);
    target.btn_next1 = Utils.findRequiredViewAsType(source, R.id.btn_next1, "field 'btn_next1'", Button.class);
    target.ll_button2 = Utils.findRequiredViewAsType(source, R.id.ll_button2, "field 'll_button2'", LinearLayout.class);
    target.btn_black2 = Utils.findRequiredViewAsType(source, R.id.btn_black2, "field 'btn_black2'", Button.class);
    target.btn_next2 = Utils.findRequiredViewAsType(source, R.id.btn_next2, "field 'btn_next2'", Button.class);
    target.ll_button3 = Utils.findRequiredViewAsType(source, R.id.ll_button3, "field 'll_button3'", LinearLayout.class);
    target.btn_black3 = Utils.findRequiredViewAsType(source, R.id.btn_black3, "field 'btn_black3'", Button.class);
    target.btn_next3 = Utils.findRequiredViewAsType(source, R.id.btn_next3, "field 'btn_next3'", Button.class);
    // Fields of the first content group: logo, name, telephone, navigation text, address,
    // introduction text, cover and music views.
    target.ll_content1 = Utils.findRequiredViewAsType(source, R.id.ll_content1, "field 'll_content1'", LinearLayout.class);
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    target.edt_name = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edt_name'", EditText.class);
    target.edt_telphone = Utils.findRequiredViewAsType(source, R.id.edt_telphone, "field 'edt_telphone'", EditText.class);
    target.tv_navigation = Utils.findRequiredViewAsType(source, R.id.tv_navigation, "field 'tv_navigation'", TextView.class);
    target.edt_address = Utils.findRequiredViewAsType(source, R.id.edt_address, "field 'edt_address'", EditText.class);
    target.edt_introduc = Utils.findRequiredViewAsType(source, R.id.edt_introduc, "field 'edt_introduc'", EditText.class);
    target.tv_noconver = Utils.findRequiredViewAsType(source, R.id.tv_noconver, "field 'tv_noconver'", TextView.class);
    target.tv_setcover = Utils.findRequiredViewAsType(source, R.id.tv_setcover, "field 'tv_setcover'", TextView.class);
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    target.tv_music = Utils.findRequiredViewAsType(source, R.id.tv_music, "field 'tv_music'", TextView.class);
    // The second content group pairs each Switch with a RecyclerView: environment, mien,
    // qualification and honor.
    target.ll_content2 = Utils.findRequiredViewAsType(source, R.id.ll_content2, "field 'll_content2'", LinearLayout.class);
    target.sw_environment = Utils.findRequiredViewAsType(source, R.id.sw_environment, "field 'sw_environment'", Switch.class);
    target.rv_environment = Utils.findRequiredViewAsType(source, R.id.rv_environment, "field 'rv_environment'", RecyclerView.class);
    target.sw_mien = Utils.findRequiredViewAsType(source, R.id.sw_mien, "field 'sw_mien'", Switch.class);
    target.rv_mien = Utils.findRequiredViewAsType(source, R.id.rv_mien, "field 'rv_mien'", RecyclerView.class);
    target.sw_qualification = Utils.findRequiredViewAsType(source, R.id.sw_qualification, "field 'sw_qualification'", Switch.class);
    target.rv_qualification = Utils.findRequiredViewAsType(source, R.id.rv_qualification, "field 'rv_qualification'", RecyclerView.class);
    target.sw_honor = Utils.findRequiredViewAsType(source, R.id.sw_honor, "field 'sw_honor'", Switch.class);
    target.rv_honor = Utils.findRequiredViewAsType(source, R.id.rv_honor, "field 'rv_honor'", RecyclerView.class);
    // The third content group pairs switches with text inputs. It also holds the time rows and an
    // image with its delete button.
    target.ll_content3 = Utils.findRequiredViewAsType(source, R.id.ll_content3, "field 'll_content3'", LinearLayout.class);
    target.sw_object = Utils.findRequiredViewAsType(source, R.id.sw_object, "field 'sw_object'", Switch.class);
    target.edt_object = Utils.findRequiredViewAsType(source, R.id.edt_object, "field 'edt_object'", EditText.class);
    target.sw_money = Utils.findRequiredViewAsType(source, R.id.sw_money, "field 'sw_money'", Switch.class);
    target.edt_money = Utils.findRequiredViewAsType(source, R.id.edt_money, "field 'edt_money'", EditText.class);
    target.sw_plan = Utils.findRequiredViewAsType(source, R.id.sw_plan, "field 'sw_plan'", Switch.class);
    target.edt_plan = Utils.findRequiredViewAsType(source, R.id.edt_plan, "field 'edt_plan'", EditText.class);
    target.sw_time = Utils.findRequiredViewAsType(source, R.id.sw_time, "field 'sw_time'", Switch.class);
    target.ll_time = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'll_time'", LinearLayout.class);
    target.ll_time1 = Utils.findRequiredViewAsType(source, R.id.ll_time1, "field 'll_time1'", LinearLayout.class);
    target.tv_time1 = Utils.findRequiredViewAsType(source, R.id.tv_time1, "field 'tv_time1'", TextView.class);
    target.ll_time2 = Utils.findRequiredViewAsType(source, R.id.ll_time2, "field 'll_time2'", LinearLayout.class);
    target.tv_time2 = Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'tv_time2'", TextView.class);
    target.sw_material = Utils.findRequiredViewAsType(source, R.id.sw_material, "field 'sw_material'", Switch.class);
    target.edt_material = Utils.findRequiredViewAsType(source, R.id.edt_material, "field 'edt_material'", EditText.class);
    target.sw_other = Utils.findRequiredViewAsType(source, R.id.sw_other, "field 'sw_other'", Switch.class);
    target.edt_other = Utils.findRequiredViewAsType(source, R.id.edt_other, "field 'edt_other'", EditText.class);
    target.rl_other_img = Utils.findRequiredViewAsType(source, R.id.rl_other_img, "field 'rl_other_img'", RelativeLayout.class);
    target.iv_other_image = Utils.findRequiredViewAsType(source, R.id.iv_other_image, "field 'iv_other_image'", ImageView.class);
    target.ibtn_other_del = Utils.findRequiredViewAsType(source, R.id.ibtn_other_del, "field 'ibtn_other_del'", ImageButton.class);
  }

  @Override
  public void unbind() {
    SchoolIntroducEditActivity target = this.target;
    // A second call finds target already null and throws, rather than nulling fields of an
    // activity it no longer holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the binding drops its reference to the activity even
    // though the view fields are released afterwards.
    this.target = null;

    // Every field assigned in the constructor is nulled here. A view added to the constructor
    // needs a matching line in this list, or the activity keeps holding it after unbinding.
    target.v_lineleft = null;
    target.v_lineright = null;
    target.iv_step1 = null;
    target.iv_step2 = null;
    target.iv_step3 = null;
    target.ll_button1 = null;
    target.btn_next1 = null;
    target.ll_button2 = null;
    target.btn_black2 = null;
    target.btn_next2 = null;
    target.ll_button3 = null;
    target.btn_black3 = null;
    target.btn_next3 = null;
    target.ll_content1 = null;
    target.iv_logo = null;
    target.edt_name = null;
    target.edt_telphone = null;
    target.tv_navigation = null;
    target.edt_address = null;
    target.edt_introduc = null;
    target.tv_noconver = null;
    target.tv_setcover = null;
    target.iv_cover = null;
    target.tv_music = null;
    target.ll_content2 = null;
    target.sw_environment = null;
    target.rv_environment = null;
    target.sw_mien = null;
    target.rv_mien = null;
    target.sw_qualification = null;
    target.rv_qualification = null;
    target.sw_honor = null;
    target.rv_honor = null;
    target.ll_content3 = null;
    target.sw_object = null;
    target.edt_object = null;
    target.sw_money = null;
    target.edt_money = null;
    target.sw_plan = null;
    target.edt_plan = null;
    target.sw_time = null;
    target.ll_time = null;
    target.ll_time1 = null;
    target.tv_time1 = null;
    target.ll_time2 = null;
    target.tv_time2 = null;
    target.sw_material = null;
    target.edt_material = null;
    target.sw_other = null;
    target.edt_other = null;
    target.rl_other_img = null;
    target.iv_other_image = null;
    target.ibtn_other_del = null;

    // The base unbind runs last, the reverse of the constructor, where the base binding ran first.
    super.unbind();
  }
}
