/*
 * Resolves twenty-one views of an AddChildTaskMainActivity by id and writes each into the field of
 * the same purpose: two recycler views, text views, image views and a set of linear layouts.
 * unbind clears every one of them and then defers to the base binding. The views must already be
 * inflated under source before the constructor runs, and the constructor must run on the UI
 * thread. All ids come from the R class imported at the top, so each one must exist in that
 * resource set for the lookups to succeed.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.tencent.qcloud.tuicore.R;

public class AddChildTaskMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Kept so unbind can reach the activity; set to null on the first unbind, which blocks any later
   * call.
   */
  private AddChildTaskMainActivity target;

  @UiThread
  public AddChildTaskMainActivity_ViewBinding(AddChildTaskMainActivity target, View source) {
    // The base binding resolves its own views first, so the base class's fields are ready before
    // this subclass's.
    super(target, source);
    this.target = target;

    // recycleView and recycler are two separate views under different ids; both are required, and
    // either one missing throws at construction.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.tv_name_class = Utils.findRequiredViewAsType(source, R.id.tv_name_class, "field 'tv_name_class'", TextView.class);
    // icon_question, iv_picture and iv_video are typed as AppCompatImageView, so the view at each
    // id must be that class or a subclass, or the cast check throws.
    target.icon_question = Utils.findRequiredViewAsType(source, R.id.icon_question, "field 'icon_question'", AppCompatImageView.class);
    target.ll_edit_question = Utils.findRequiredViewAsType(source, R.id.ll_edit_question, "field 'll_edit_question'", LinearLayout.class);
    target.ll_day_check = Utils.findRequiredViewAsType(source, R.id.ll_day_check, "field 'll_day_check'", LinearLayout.class);
    target.ll_start_time = Utils.findRequiredViewAsType(source, R.id.ll_start_time, "field 'll_start_time'", LinearLayout.class);
    target.ll_end_time = Utils.findRequiredViewAsType(source, R.id.ll_end_time, "field 'll_end_time'", LinearLayout.class);
    target.ll_class = Utils.findRequiredViewAsType(source, R.id.ll_class, "field 'll_class'", LinearLayout.class);
    target.iv_picture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'iv_picture'", AppCompatImageView.class);
    target.iv_video = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'iv_video'", AppCompatImageView.class);
    target.tv_day = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tv_day'", TextView.class);
    target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    target.tv_end_time = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
    target.ll_mark = Utils.findRequiredViewAsType(source, R.id.ll_mark, "field 'll_mark'", LinearLayout.class);
    target.tv_mark = Utils.findRequiredViewAsType(source, R.id.tv_mark, "field 'tv_mark'", TextView.class);
    // edt_title and edt_content are declared as TextView, so an EditText in the layout also
    // satisfies the check.
    target.edt_title = Utils.findRequiredViewAsType(source, R.id.edt_title, "field 'edt_title'", TextView.class);
    // This field's name does not match its id: edt_content is filled from the view with id
    // edit_text.
    target.edt_content = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'edt_content'", TextView.class);
    target.ll_approve = Utils.findRequiredViewAsType(source, R.id.ll_approve, "field 'll_approve'", LinearLayout.class);
    target.tv_approve = Utils.findRequiredViewAsType(source, R.id.tv_approve, "field 'tv_approve'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddChildTaskMainActivity target = this.target;
    // Fails fast on a repeated unbind instead of touching an activity that has already been
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the view tree so the views can be
    // freed with the layout.
    target.recycleView = null;
    target.recycler = null;
    target.tv_name_class = null;
    target.icon_question = null;
    target.ll_edit_question = null;
    target.ll_day_check = null;
    target.ll_start_time = null;
    target.ll_end_time = null;
    target.ll_class = null;
    target.iv_picture = null;
    target.iv_video = null;
    target.tv_day = null;
    target.tv_start_time = null;
    target.tv_end_time = null;
    target.ll_mark = null;
    target.tv_mark = null;
    target.edt_title = null;
    target.edt_content = null;
    target.ll_approve = null;
    target.tv_approve = null;
    target.ll = null;

    // Runs after the subclass fields are cleared, so the base binding finishes the release.
    super.unbind();
  }
}
