/*
 * Connects AlbumModeSelectMainActivity's template list, page pager and tab label to its layout
 * after the base binding runs. unbind clears the three fields, throws if it was already called,
 * and then lets the base class release its own views.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;

public class AlbumModeSelectMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AlbumModeSelectMainActivity target;

  /**
   * Each required lookup throws with the field name if the id is absent or has a different view
   * type.
   */
  @UiThread
  public AlbumModeSelectMainActivity_ViewBinding(AlbumModeSelectMainActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
    target.tv_tab = Utils.findRequiredViewAsType(source, R.id.tv_tab, "field 'tv_tab'", TextView.class);
  }

  /**
   * Clearing target first means only the first unbind succeeds; later calls throw.
   */
  @Override
  public void unbind() {
    AlbumModeSelectMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.viewPager = null;
    target.tv_tab = null;

    super.unbind();
  }
}
