package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.syderio.director.widget.PhotoViewPager;

/**
 * Binds the views of ShowPhotoStudentActivity. A missing id or a wrong view type throws at bind time.
 */
public class ShowPhotoStudentActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ShowPhotoStudentActivity target;

  @UiThread
  public ShowPhotoStudentActivity_ViewBinding(ShowPhotoStudentActivity target, View source) {
    super(target, source);

    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", PhotoViewPager.class);
    target.tv_pager = Utils.findRequiredViewAsType(source, R.id.tv_pager, "field 'tv_pager'", TextView.class);
    target.tv_download = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tv_download'", TextView.class);
    target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
  }

  @Override
  public void unbind() {
    ShowPhotoStudentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tv_pager = null;
    target.tv_download = null;
    target.tv_delete = null;

    super.unbind();
  }
}
