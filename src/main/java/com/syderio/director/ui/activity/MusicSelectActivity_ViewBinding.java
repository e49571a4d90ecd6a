/*
 * Butter Knife binding for MusicSelectActivity. The constructor assigns the four annotated views
 * from the inflated source by id and throws if any of them is missing or has another type. unbind
 * nulls them before the base binding clears its own fields.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;

public class MusicSelectActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MusicSelectActivity target;

  @UiThread
  public MusicSelectActivity_ViewBinding(MusicSelectActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each id is resolved independently, so the order of these lookups does not matter.
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.rl_noMusic = Utils.findRequiredViewAsType(source, R.id.rl_noMusic, "field 'rl_noMusic'", RelativeLayout.class);
    target.iv_noMusic = Utils.findRequiredViewAsType(source, R.id.iv_noMusic, "field 'iv_noMusic'", ImageView.class);
  }

  @Override
  public void unbind() {
    MusicSelectActivity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl_refresh = null;
    target.rv_list = null;
    target.rl_noMusic = null;
    target.iv_noMusic = null;

    super.unbind();
  }
}
