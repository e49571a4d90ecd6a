/*
 * Binds the two lists of NoticeTemplateSelectMainActivity from its layout into the activity's
 * fields after the base class binds its views, and nulls them on unbind.
 */
package com.syderio.director.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;

public class NoticeTemplateSelectMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private NoticeTemplateSelectMainActivity activity;

  @UiThread
  public NoticeTemplateSelectMainActivity_ViewBinding(NoticeTemplateSelectMainActivity activity,
      View source) {
    super(activity, source);

    this.activity = activity;

    // A missing id or a non-RecyclerView view throws here, naming the field.
    activity.recyclerView1 = Utils.findRequiredViewAsType(source, R.id.recycler1, "field 'recyclerView1'", RecyclerView.class);
    activity.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.recycler2, "field 'recyclerView2'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NoticeTemplateSelectMainActivity activity = this.activity;
    // unbind may run only once, since the first call clears the stored activity.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.recyclerView1 = null;
    activity.recyclerView2 = null;

    super.unbind();
  }
}
