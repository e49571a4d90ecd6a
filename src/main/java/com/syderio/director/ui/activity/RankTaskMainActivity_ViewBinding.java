/*
 * Connects RankTaskMainActivity's view fields to the inflated layout. The constructor looks up
 * each id in source, checks the view's type and assigns it to the matching field; unbind reverses
 * this by setting every field back to null. The base class binding runs first on construction and
 * last on unbind, and the ids must match those in the activity's @BindView annotations.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.makeramen.roundedimageview.RoundedImageView;

public class RankTaskMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set only between construction and unbind; a null value marks the bindings as already cleared.
   */
  private RankTaskMainActivity target;

  @UiThread
  public RankTaskMainActivity_ViewBinding(RankTaskMainActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws, naming the field, when an id is missing or its view has a
    // different type, so a layout lacking any of these eighteen views cannot be bound.
    target.iv_back = Utils.findRequiredViewAsType(source, 2131362921, "field 'iv_back'", ImageView.class);
    target.tv_back = Utils.findRequiredViewAsType(source, 2131364445, "field 'tv_back'", TextView.class);
    target.roundedImageView = Utils.findRequiredViewAsType(source, 2131363945, "field 'roundedImageView'", RoundedImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_rank = Utils.findRequiredViewAsType(source, 2131364765, "field 'tv_rank'", TextView.class);
    target.tv_score = Utils.findRequiredViewAsType(source, 2131364808, "field 'tv_score'", TextView.class);
    target.tv_finish_01 = Utils.findRequiredViewAsType(source, 2131364581, "field 'tv_finish_01'", TextView.class);
    target.tv_finish_02 = Utils.findRequiredViewAsType(source, 2131364582, "field 'tv_finish_02'", TextView.class);
    target.tv_finish_03 = Utils.findRequiredViewAsType(source, 2131364583, "field 'tv_finish_03'", TextView.class);
    target.tv_finish_04 = Utils.findRequiredViewAsType(source, 2131364584, "field 'tv_finish_04'", TextView.class);
    target.tv_finish_05 = Utils.findRequiredViewAsType(source, 2131364585, "field 'tv_finish_05'", TextView.class);
    target.tv_finish_06 = Utils.findRequiredViewAsType(source, 2131364586, "field 'tv_finish_06'", TextView.class);
    target.tv_task_01 = Utils.findRequiredViewAsType(source, 2131364869, "field 'tv_task_01'", TextView.class);
    target.tv_task_02 = Utils.findRequiredViewAsType(source, 2131364870, "field 'tv_task_02'", TextView.class);
    target.tv_task_03 = Utils.findRequiredViewAsType(source, 2131364871, "field 'tv_task_03'", TextView.class);
    target.tv_task_04 = Utils.findRequiredViewAsType(source, 2131364872, "field 'tv_task_04'", TextView.class);
    target.tv_task_05 = Utils.findRequiredViewAsType(source, 2131364873, "field 'tv_task_05'", TextView.class);
    target.tv_task_06 = Utils.findRequiredViewAsType(source, 2131364874, "field 'tv_task_06'", TextView.class);
  }

  @Override
  public void unbind() {
    RankTaskMainActivity target = this.target;
    // Calling unbind a second time throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_back = null;
    target.roundedImageView = null;
    target.tv_name = null;
    target.tv_rank = null;
    target.tv_score = null;
    target.tv_finish_01 = null;
    target.tv_finish_02 = null;
    target.tv_finish_03 = null;
    target.tv_finish_04 = null;
    target.tv_finish_05 = null;
    target.tv_finish_06 = null;
    target.tv_task_01 = null;
    target.tv_task_02 = null;
    target.tv_task_03 = null;
    target.tv_task_04 = null;
    target.tv_task_05 = null;
    target.tv_task_06 = null;

    // The base class clears its own bindings only after this class's fields have been set to null.
    super.unbind();
  }
}
