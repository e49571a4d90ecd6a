/*
 * Butter Knife binding that connects an UploadFragment's view fields to the widgets with matching
 * ids in a layout, and clears them again on unbind.
 */
package com.syderio.director.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.syderio.director.R;

public class UploadFragment_ViewBinding implements Unbinder {
  private UploadFragment target;

  /**
   * Looks up each widget under source and assigns it to the fragment; findRequiredViewAsType
   * throws if an id is absent or the view has a different type.
   */
  @UiThread
  public UploadFragment_ViewBinding(UploadFragment target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.btn_delete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btn_delete'", Button.class);
    target.btn_re_upload = Utils.findRequiredViewAsType(source, R.id.btn_re_upload, "field 'btn_re_upload'", Button.class);
    target.iv_check = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'iv_check'", CheckBox.class);
    target.ll_no_task = Utils.findRequiredViewAsType(source, R.id.ll_no_task, "field 'll_no_task'", LinearLayout.class);
  }

  /**
   * Works only once: a second call finds target null and throws IllegalStateException before
   * touching any field.
   */
  @Override
  @CallSuper
  public void unbind() {
    UploadFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.btn_delete = null;
    target.btn_re_upload = null;
    target.iv_check = null;
    target.ll_no_task = null;
  }
}
