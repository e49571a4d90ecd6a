/*
 * Connects the activity's view fields to layout views for ButterKnife. The constructor looks up
 * each id in source and assigns the typed view to the matching activity field. unbind drops the
 * target first, then nulls every field before delegating to the base binding, so a second unbind
 * fails instead of running twice.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;

public class AlbumMadeSchoolSetMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Becomes null in unbind and acts as the marker that the bindings were cleared.
   */
  private AlbumMadeSchoolSetMainActivity target;

  @UiThread
  public AlbumMadeSchoolSetMainActivity_ViewBinding(AlbumMadeSchoolSetMainActivity target,
      View source) {
    // The base binding runs first, before this class assigns its own fields.
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing from source or the view has the wrong type; the
    // quoted field name is used in that error message.
    target.edt_name = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edt_name'", EditText.class);
    target.edt_phone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edt_phone'", EditText.class);
    target.edt_address = Utils.findRequiredViewAsType(source, R.id.edt_address, "field 'edt_address'", EditText.class);
    target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
    target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
    target.iv_video = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'iv_video'", ImageView.class);
    target.iv_del_01 = Utils.findRequiredViewAsType(source, R.id.iv_del_01, "field 'iv_del_01'", ImageView.class);
    target.iv_del_02 = Utils.findRequiredViewAsType(source, R.id.iv_del_02, "field 'iv_del_02'", ImageView.class);
    target.iv_del_03 = Utils.findRequiredViewAsType(source, R.id.iv_del_03, "field 'iv_del_03'", ImageView.class);
    target.edt_content = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edt_content'", EditText.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.edt_school_name = Utils.findRequiredViewAsType(source, R.id.edt_school_name, "field 'edt_school_name'", EditText.class);
  }

  @Override
  public void unbind() {
    AlbumMadeSchoolSetMainActivity target = this.target;
    // Guards against a second unbind call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_name = null;
    target.edt_phone = null;
    target.edt_address = null;
    target.tv_area = null;
    target.iv_pic = null;
    target.iv_video = null;
    target.iv_del_01 = null;
    target.iv_del_02 = null;
    target.iv_del_03 = null;
    target.edt_content = null;
    target.tv_count = null;
    target.edt_school_name = null;

    // The base class is released only after this class has nulled its own fields.
    super.unbind();
  }
}
