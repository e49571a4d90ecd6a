/*
 * Binds the ten views of SchoolActivityAlbumAddMainActivity, in the Butter Knife binding style.
 * The constructor runs the base binding and then fetches each view by id, checked against the
 * field's type. unbind nulls the same ten fields before the base class releases its own. The
 * layout ids resolve through the imported tuicore R class, so that class must carry every id used
 * here.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.syderio.director.widget.DragLinearView;
import com.tencent.qcloud.tuicore.R;

public class SchoolActivityAlbumAddMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and cleared in unbind; null signals that the bindings are gone.
   */
  private SchoolActivityAlbumAddMainActivity target;

  @UiThread
  public SchoolActivityAlbumAddMainActivity_ViewBinding(SchoolActivityAlbumAddMainActivity target,
      View source) {
    super(target, source);
    this.target = target;

    // The list here is a DragLinearView; the other album binding uses a RecyclerView in this
    // place.
    target.dragLinearView = Utils.findRequiredViewAsType(source, R.id.dragLinearView, "field 'dragLinearView'", DragLinearView.class);
    target.tv_tag_name = Utils.findRequiredViewAsType(source, R.id.tv_tag_name, "field 'tv_tag_name'", TextView.class);
    target.tv_cancel_upload = Utils.findRequiredViewAsType(source, R.id.tv_cancel_upload, "field 'tv_cancel_upload'", TextView.class);
    target.tv_submit_upload = Utils.findRequiredViewAsType(source, R.id.tv_submit_upload, "field 'tv_submit_upload'", TextView.class);
    target.edt_describe = Utils.findRequiredViewAsType(source, R.id.edt_describe, "field 'edt_describe'", EditText.class);
    target.edt_title_name = Utils.findRequiredViewAsType(source, R.id.edt_title_name, "field 'edt_title_name'", EditText.class);
    target.ll_mode = Utils.findRequiredViewAsType(source, R.id.ll_mode, "field 'll_mode'", LinearLayout.class);
    target.tv_mode_name = Utils.findRequiredViewAsType(source, R.id.tv_mode_name, "field 'tv_mode_name'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    // ll, ll_mode and the text views must all exist in the inflated layout, or the lookup throws
    // and the activity's binding fails.
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SchoolActivityAlbumAddMainActivity target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled in the same order the constructor set them.
    target.dragLinearView = null;
    target.tv_tag_name = null;
    target.tv_cancel_upload = null;
    target.tv_submit_upload = null;
    target.edt_describe = null;
    target.edt_title_name = null;
    target.ll_mode = null;
    target.tv_mode_name = null;
    target.tv_count = null;
    target.ll = null;

    // The base class releases its bindings only after this class's fields are cleared.
    super.unbind();
  }
}
