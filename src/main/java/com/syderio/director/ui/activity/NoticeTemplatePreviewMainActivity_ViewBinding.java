/*
 * Binds the six views of NoticeTemplatePreviewMainActivity from its layout into the activity's
 * fields and clears them on unbind. Ids come from two resource classes plus one numeric id. The
 * constructor binds the base views through super first. unbind nulls this class's fields before
 * super.unbind and may run only once.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.tencent.qcloud.tuikit.tuichat.R;

public class NoticeTemplatePreviewMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private NoticeTemplatePreviewMainActivity activity;

  @UiThread
  public NoticeTemplatePreviewMainActivity_ViewBinding(NoticeTemplatePreviewMainActivity activity,
      View source) {
    super(activity, source);

    this.activity = activity;

    // Each lookup throws, naming the field, if the id is not under source or the view has another
    // type, so the layout must contain all six.
    activity.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    activity.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    activity.tv_content = Utils.findRequiredViewAsType(source, com.tencent.qcloud.tuicore.R.id.tv_content, "field 'tv_content'", TextView.class);
    activity.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    activity.iv_music = Utils.findRequiredViewAsType(source, 2131362971, "field 'iv_music'", ImageView.class);
    activity.recyclerView = Utils.findRequiredViewAsType(source, com.tencent.qcloud.tuicore.R.id.recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NoticeTemplatePreviewMainActivity activity = this.activity;
    // Unbinding twice throws, because the first call nulled the stored activity.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.iv_bg = null;
    activity.tv_title = null;
    activity.tv_content = null;
    activity.btnSubmit = null;
    activity.iv_music = null;
    activity.recyclerView = null;

    super.unbind();
  }
}
