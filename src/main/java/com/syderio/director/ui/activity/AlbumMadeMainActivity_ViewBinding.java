/*
 * Butter Knife binding for AlbumMadeMainActivity. The constructor fills each @BindView field from
 * the inflated view tree after the base class has bound its own fields. unbind clears the same
 * fields and then lets the base class release its own.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.syderio.director.widget.viewpager.viewpager.SViewPager;
import com.luck.picture.lib.R;
import com.lxj.xpopup.widget.LoadingView;

public class AlbumMadeMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AlbumMadeMainActivity target;

  @UiThread
  public AlbumMadeMainActivity_ViewBinding(AlbumMadeMainActivity target, View source) {
    // The base binding runs first, so the superclass fields are set before these.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when a view is missing or has the wrong
    // type, so a layout lacking any of these ids fails here at bind time rather than later.
    target.viewPager = Utils.findRequiredViewAsType(source, 2131365085, "field 'viewPager'", SViewPager.class);
    target.tv_album_name = Utils.findRequiredViewAsType(source, 2131364421, "field 'tv_album_name'", TextView.class);
    target.ll_back = Utils.findRequiredViewAsType(source, 2131363161, "field 'll_back'", LinearLayout.class);
    target.tv_page = Utils.findRequiredViewAsType(source, 2131364728, "field 'tv_page'", TextView.class);
    target.tv_preview = Utils.findRequiredViewAsType(source, 2131364753, "field 'tv_preview'", TextView.class);
    target.iv_last = Utils.findRequiredViewAsType(source, 2131362960, "field 'iv_last'", ImageView.class);
    target.iv_next = Utils.findRequiredViewAsType(source, 2131362976, "field 'iv_next'", ImageView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LoadingView.class);
    target.tv_loading = Utils.findRequiredViewAsType(source, 2131364628, "field 'tv_loading'", TextView.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, 2131363166, "field 'll_bottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AlbumMadeMainActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines, any later access to these fields in the activity, such as from a click or
    // EventBus handler, sees null.
    target.viewPager = null;
    target.tv_album_name = null;
    target.ll_back = null;
    target.tv_page = null;
    target.tv_preview = null;
    target.iv_last = null;
    target.iv_next = null;
    target.loading = null;
    target.tv_loading = null;
    target.ll_bottom = null;

    super.unbind();
  }
}
