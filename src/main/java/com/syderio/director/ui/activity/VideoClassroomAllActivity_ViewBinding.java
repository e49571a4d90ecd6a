/*
 * ButterKnife binding for VideoClassroomAllActivity. After the base binding has run, its
 * constructor looks up four views in the inflated layout and writes them into the activity's
 * fields. unbind clears them again, and a binding can be unbound only once.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;

public class VideoClassroomAllActivity_ViewBinding extends BaseActivity_ViewBinding {
  private VideoClassroomAllActivity target;

  @UiThread
  public VideoClassroomAllActivity_ViewBinding(VideoClassroomAllActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing from source or if the view is not of the given
    // class. The quoted text names the field in that error.
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.rv_class = Utils.findRequiredViewAsType(source, R.id.rv_class, "field 'rv_class'", RecyclerView.class);
    target.tv_className = Utils.findRequiredViewAsType(source, R.id.tv_className, "field 'tv_className'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoClassroomAllActivity target = this.target;
    // A second unbind fails fast. The target is detached first, its fields are nulled on the saved
    // reference, and super.unbind runs last to clear the base fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl_refresh = null;
    target.rv_list = null;
    target.rv_class = null;
    target.tv_className = null;

    super.unbind();
  }
}
