/*
 * ButterKnife binding for VideoClassroomParentCountActivity. After the base binding has run, its
 * constructor resolves five views by id into the activity's fields. unbind nulls those fields so
 * the activity stops holding the views. The binding keeps its target only until unbind.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;

public class VideoClassroomParentCountActivity_ViewBinding extends BaseActivity_ViewBinding {
  private VideoClassroomParentCountActivity target;

  @UiThread
  public VideoClassroomParentCountActivity_ViewBinding(VideoClassroomParentCountActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    // ll_student_pop, imageHead and className must exist in the layout with these types, or
    // construction throws.
    target.ll_student_pop = Utils.findRequiredViewAsType(source, R.id.ll_student_pop, "field 'll_student_pop'", LinearLayout.class);
    target.imageHead = Utils.findRequiredViewAsType(source, R.id.imageHead, "field 'imageHead'", ImageView.class);
    target.className = Utils.findRequiredViewAsType(source, R.id.className, "field 'className'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoClassroomParentCountActivity target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl_refresh = null;
    target.rv_list = null;
    target.ll_student_pop = null;
    target.imageHead = null;
    target.className = null;

    super.unbind();
  }
}
