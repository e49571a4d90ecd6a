/*
 * Binds ReplyAddActivity's six view fields to the layout after the base binding runs, and unbind
 * sets them back to null before the base clears its own. A missing or wrongly typed view makes the
 * constructor throw, and a second unbind throws IllegalStateException.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.tencent.qcloud.tuicore.R;

public class ReplyAddActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ReplyAddActivity target;

  @UiThread
  public ReplyAddActivity_ViewBinding(ReplyAddActivity target, View source) {
    super(target, source);

    this.target = target;

    // These ids come from the same R class the activity imports, so the two files must change
    // together.
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, 2131362012, "field 'btnSubmit'", Button.class);
    target.tv_03 = Utils.findRequiredViewAsType(source, R.id.tv_2022, "field 'tv_03'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.recyclerSchool, "field 'recyclerView2'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ReplyAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.tv_num = null;
    target.btnSubmit = null;
    target.tv_03 = null;
    target.recyclerView = null;
    target.recyclerView2 = null;

    super.unbind();
  }
}
