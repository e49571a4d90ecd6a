/*
 * Butter Knife binding for VideoClassroomLikeFragment that fills its refresh layout, list and tip
 * fields from the layout and nulls them on unbind. Its ids come from the same R class the fragment
 * imports, so both must agree.
 */
package com.syderio.director.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qcloud.tuicore.R;

public class VideoClassroomLikeFragment_ViewBinding implements Unbinder {
  private VideoClassroomLikeFragment target;

  /**
   * Each lookup throws if the id is missing from source or the view is not of the requested class.
   */
  @UiThread
  public VideoClassroomLikeFragment_ViewBinding(VideoClassroomLikeFragment target, View source) {
    this.target = target;

    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
  }

  /**
   * Works only once; a repeated call throws IllegalStateException because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    VideoClassroomLikeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl_refresh = null;
    target.rv_list = null;
    target.tv_tip = null;
  }
}
