/*
 * Binds the recyclerView field of SurveyTaskQuestionRecycleViewMainActivity to R.id.recyclerView
 * and clears it on unbind, with the base binding handling the shared views.
 */
package com.syderio.director.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;

public class SurveyTaskQuestionRecycleViewMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SurveyTaskQuestionRecycleViewMainActivity target;

  @UiThread
  public SurveyTaskQuestionRecycleViewMainActivity_ViewBinding(
      SurveyTaskQuestionRecycleViewMainActivity target, View source) {
    super(target, source);

    this.target = target;

    // Fails with the "field 'recyclerView'" description if the layout lacks that id or the view is
    // not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SurveyTaskQuestionRecycleViewMainActivity target = this.target;
    // A second call to unbind throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
