/*
 * Connects SchoolActivityAlbumMain's six view fields to views in its layout by id, after the base
 * binding has set up its own fields. The constructor fills the fields and unbind clears them, so
 * the activity's view fields are valid only between those two calls.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.syderio.director.widget.RefreshRecyclerView;

public class SchoolActivityAlbumMain_ViewBinding extends BaseActivity_ViewBinding {
  private SchoolActivityAlbumMain target;

  @UiThread
  public SchoolActivityAlbumMain_ViewBinding(SchoolActivityAlbumMain target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type, so the layout must provide all six views.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RefreshRecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.horizontalScrollView, "field 'horizontalScrollView'", HorizontalScrollView.class);
    target.horizontalScrollViewItemContainer = Utils.findRequiredViewAsType(source, R.id.horizontalScrollViewItemContainer, "field 'horizontalScrollViewItemContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SchoolActivityAlbumMain target = this.target;
    // A second unbind throws instead of clearing twice. The subclass fields are nulled before
    // super.unbind clears the base ones.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.swipeRefreshLayout = null;
    target.imageView = null;
    target.textView = null;
    target.horizontalScrollView = null;
    target.horizontalScrollViewItemContainer = null;

    super.unbind();
  }
}
