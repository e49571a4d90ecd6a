/*
 * Butter Knife binding for VideoClassroomListFragment that assigns its refresh layout, list and
 * open-time label, and clears them on unbind.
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
import com.syderio.director.R;

public class VideoClassroomListFragment_ViewBinding implements Unbinder {
  private VideoClassroomListFragment target;

  /**
   * The open-time label is found by the same literal id the fragment's annotation uses; any lookup
   * throws if the view is absent or of another class.
   */
  @UiThread
  public VideoClassroomListFragment_ViewBinding(VideoClassroomListFragment target, View source) {
    this.target = target;

    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.tv_openTime = Utils.findRequiredViewAsType(source, 2131364716, "field 'tv_openTime'", TextView.class);
  }

  /**
   * Works only once; calling it again throws because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    VideoClassroomListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl_refresh = null;
    target.rv_list = null;
    target.tv_openTime = null;
  }
}
