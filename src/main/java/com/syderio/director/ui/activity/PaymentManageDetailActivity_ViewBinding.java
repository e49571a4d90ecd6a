/*
 * Wires the payment detail screen's text views and child list into PaymentManageDetailActivity
 * from the view tree passed in, and clears them again on unbind. The constructor lets the base
 * binding run first, then looks up each id in source. Each lookup is required, so a layout that
 * lacks one of these ids, or holds a view of another type under it, fails while the binding is
 * built. unbind can succeed only once, because it nulls the stored target before it clears the
 * fields.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;

public class PaymentManageDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and nulled by the first unbind; that null is what makes a second unbind
   * throw.
   */
  private PaymentManageDetailActivity target;

  @UiThread
  public PaymentManageDetailActivity_ViewBinding(PaymentManageDetailActivity target, View source) {
    // The base binding binds its own views on the same target before this class adds its fields.
    super(target, source);

    this.target = target;

    // The quoted field name only feeds the exception message when the view is missing or has the
    // wrong type.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_name1 = Utils.findRequiredViewAsType(source, R.id.tv_name1, "field 'tv_name1'", TextView.class);
    target.tv_deal_num = Utils.findRequiredViewAsType(source, R.id.tv_deal_num, "field 'tv_deal_num'", TextView.class);
    target.tv_pay_name = Utils.findRequiredViewAsType(source, R.id.tv_pay_name, "field 'tv_pay_name'", TextView.class);
    target.tv_pay_type = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tv_pay_type'", TextView.class);
    target.tv_pay_time = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tv_pay_time'", TextView.class);
    target.tv_merchant_name = Utils.findRequiredViewAsType(source, R.id.tv_merchant_name, "field 'tv_merchant_name'", TextView.class);
    target.tv_merchant_num = Utils.findRequiredViewAsType(source, R.id.tv_merchant_num, "field 'tv_merchant_num'", TextView.class);
    target.rv_child = Utils.findRequiredViewAsType(source, R.id.rv_child, "field 'rv_child'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PaymentManageDetailActivity target = this.target;
    // A repeated unbind reaches this line because the first call already cleared this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_money = null;
    target.tv_name1 = null;
    target.tv_deal_num = null;
    target.tv_pay_name = null;
    target.tv_pay_type = null;
    target.tv_pay_time = null;
    target.tv_merchant_name = null;
    target.tv_merchant_num = null;
    target.rv_child = null;

    // The base cleanup runs last, after this class has released its own fields.
    super.unbind();
  }
}
