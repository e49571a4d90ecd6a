/*
 * Connects ReplyAddFragment's six view fields to the views in a layout and clears them again. The
 * constructor runs on the UI thread with the fragment's root view and looks up each id in the
 * imported R class. Each lookup throws if the view is absent or has the wrong type. unbind() then
 * nulls the same six fields, and only its first call succeeds.
 */
package com.syderio.director.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qcloud.tuicore.R;

public class ReplyAddFragment_ViewBinding implements Unbinder {
  private ReplyAddFragment target;

  @UiThread
  public ReplyAddFragment_ViewBinding(ReplyAddFragment target, View source) {
    this.target = target;

    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    // The field tv_03 is bound to the id tv_2022, so the two names differ. A layout change must
    // keep that id, or this lookup throws.
    target.tv_03 = Utils.findRequiredViewAsType(source, R.id.tv_2022, "field 'tv_03'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.recyclerSchool, "field 'recyclerView2'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplyAddFragment target = this.target;
    // target is nulled before the fields, so a second unbind() fails here instead of repeating the
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.tv_num = null;
    target.btnSubmit = null;
    target.tv_03 = null;
    target.recyclerView = null;
    target.recyclerView2 = null;
  }
}
