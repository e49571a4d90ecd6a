/*
 * Binds the six views of the promotion screen onto StudentPromotionMainActivity after the base
 * binding has bound its own. unbind nulls all six before the base clears its views, and it throws
 * on a second call.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.syderio.director.widget.RefreshRecyclerView;

public class StudentPromotionMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private StudentPromotionMainActivity target;

  @UiThread
  public StudentPromotionMainActivity_ViewBinding(StudentPromotionMainActivity target, View source) {
    super(target, source);

    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // The field refreshRecyclerView is bound from the id recycleView, so the field name and the id
    // differ.
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    target.iv_check = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'iv_check'", CheckBox.class);
    // Two of the views are found by literal id numbers instead of R.id names; each must still
    // exist in the layout, or binding fails.
    target.btn_promotion = Utils.findRequiredViewAsType(source, 2131362068, "field 'btn_promotion'", Button.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_class_name = Utils.findRequiredViewAsType(source, 2131364474, "field 'tv_class_name'", TextView.class);
  }

  @Override
  public void unbind() {
    StudentPromotionMainActivity target = this.target;
    // A released binding cannot be unbound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.refreshRecyclerView = null;
    target.iv_check = null;
    target.btn_promotion = null;
    target.tv_name = null;
    target.tv_class_name = null;

    super.unbind();
  }
}
