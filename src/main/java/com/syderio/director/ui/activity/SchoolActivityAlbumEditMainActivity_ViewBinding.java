/*
 * Connects the album edit activity's ten view fields to views found in a given hierarchy, after
 * the base binding has run, and nulls them again in unbind before the base class clears its own.
 * Each lookup fails and names the field when a view is missing or has the wrong type.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.syderio.director.widget.DragLinearView;

public class SchoolActivityAlbumEditMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and nulled in unbind; a second unbind finds it null and throws.
   */
  private SchoolActivityAlbumEditMainActivity target;

  @UiThread
  public SchoolActivityAlbumEditMainActivity_ViewBinding(
      SchoolActivityAlbumEditMainActivity target, View source) {
    super(target, source);

    this.target = target;

    // Ids and types must stay in step with the activity's @BindView fields and with the null
    // assignments in unbind.
    target.tv_tag_name = Utils.findRequiredViewAsType(source, R.id.tv_tag_name, "field 'tv_tag_name'", TextView.class);
    target.tv_mode_name = Utils.findRequiredViewAsType(source, R.id.tv_mode_name, "field 'tv_mode_name'", TextView.class);
    target.tv_cancel_upload = Utils.findRequiredViewAsType(source, R.id.tv_cancel_upload, "field 'tv_cancel_upload'", TextView.class);
    target.tv_submit_upload = Utils.findRequiredViewAsType(source, R.id.tv_submit_upload, "field 'tv_submit_upload'", TextView.class);
    target.edt_describe = Utils.findRequiredViewAsType(source, R.id.edt_describe, "field 'edt_describe'", EditText.class);
    target.edt_title_name = Utils.findRequiredViewAsType(source, R.id.edt_title_name, "field 'edt_title_name'", EditText.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.dragLinearView = Utils.findRequiredViewAsType(source, R.id.dragLinearView, "field 'dragLinearView'", DragLinearView.class);
    target.ll_mode = Utils.findRequiredViewAsType(source, R.id.ll_mode, "field 'll_mode'", LinearLayout.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SchoolActivityAlbumEditMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_tag_name = null;
    target.tv_mode_name = null;
    target.tv_cancel_upload = null;
    target.tv_submit_upload = null;
    target.edt_describe = null;
    target.edt_title_name = null;
    target.tv_count = null;
    target.dragLinearView = null;
    target.ll_mode = null;
    target.ll = null;

    // The base class is cleared after this class's own fields.
    super.unbind();
  }
}
