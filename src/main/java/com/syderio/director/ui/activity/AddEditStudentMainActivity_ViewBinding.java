/*
 * Assigns the recycler view, the add-parent button and two linear layouts of an
 * AddEditStudentMainActivity from the root view by id, after the base binding resolves its own
 * views. unbind nulls the four fields and then releases the base views.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;

public class AddEditStudentMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AddEditStudentMainActivity target;

  @UiThread
  public AddEditStudentMainActivity_ViewBinding(AddEditStudentMainActivity target, View source) {
    super(target, source);
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    // The button and the share layout are looked up by literal numeric ids, which must match the
    // ids used by the activity's @BindView annotations.
    target.btn_add_Parent = Utils.findRequiredViewAsType(source, 2131362030, "field 'btn_add_Parent'", Button.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.ll_share = Utils.findRequiredViewAsType(source, 2131363289, "field 'll_share'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddEditStudentMainActivity target = this.target;
    // A cleared binding cannot be cleared again; the second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.btn_add_Parent = null;
    target.ll = null;
    target.ll_share = null;

    // The base cleanup runs after this class's fields are nulled.
    super.unbind();
  }
}
