/*
 * Binds each @BindView field of PaySelectActivity to its view under the given root and nulls them
 * again on unbind, using ButterKnife's Utils lookups. The constructor is marked for the UI thread
 * and must finish before any bound field is used, and unbind may run only once.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;

public class PaySelectActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null between construction and unbind; null afterwards marks the bindings as cleared.
   */
  private PaySelectActivity target;

  @UiThread
  public PaySelectActivity_ViewBinding(PaySelectActivity target, View source) {
    // The base binding handles the inherited views first.
    super(target, source);

    this.target = target;

    // Each findRequiredViewAsType looks the id up under source and casts it to the given class. It
    // throws with the quoted field name if the view is missing or of another type, so a layout
    // lacking any of these ids fails here rather than at first use.
    target.ll_result = Utils.findRequiredViewAsType(source, R.id.ll_result, "field 'll_result'", LinearLayout.class);
    target.iv_result = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'iv_result'", ImageView.class);
    target.tv_result = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tv_result'", TextView.class);
    target.ll_wait = Utils.findRequiredViewAsType(source, R.id.ll_wait, "field 'll_wait'", LinearLayout.class);
    target.tv_can = Utils.findRequiredViewAsType(source, R.id.tv_can, "field 'tv_can'", TextView.class);
    target.tv_refresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'tv_refresh'", TextView.class);
    target.ll_complete = Utils.findRequiredViewAsType(source, R.id.ll_complete, "field 'll_complete'", LinearLayout.class);
    target.tv_complete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tv_complete'", TextView.class);
    target.tv_open_order = Utils.findRequiredViewAsType(source, R.id.tv_open_order, "field 'tv_open_order'", TextView.class);
    target.tv_back_page = Utils.findRequiredViewAsType(source, R.id.tv_back_page, "field 'tv_back_page'", TextView.class);
    target.rl_select = Utils.findRequiredViewAsType(source, R.id.rl_select, "field 'rl_select'", RelativeLayout.class);
    target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
    target.iv_uppay = Utils.findRequiredViewAsType(source, R.id.iv_uppay, "field 'iv_uppay'", ImageView.class);
    target.iv_wxpay = Utils.findRequiredViewAsType(source, R.id.iv_wxpay, "field 'iv_wxpay'", ImageView.class);
    target.rl_wxpay = Utils.findRequiredViewAsType(source, R.id.rl_wxpay, "field 'rl_wxpay'", RelativeLayout.class);
    target.rl_uppay = Utils.findRequiredViewAsType(source, R.id.rl_uppay, "field 'rl_uppay'", RelativeLayout.class);
    target.tv_pay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tv_pay'", TextView.class);
    target.rl_webview = Utils.findRequiredViewAsType(source, R.id.rl_webview, "field 'rl_webview'", RelativeLayout.class);
    target.tv_closeweb = Utils.findRequiredViewAsType(source, R.id.tv_closeweb, "field 'tv_closeweb'", TextView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  /**
   * A second call throws, because target is nulled on the first. The fields are cleared so the
   * activity no longer holds the views, and the base class clears its own fields last.
   */
  @Override
  public void unbind() {
    PaySelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_result = null;
    target.iv_result = null;
    target.tv_result = null;
    target.ll_wait = null;
    target.tv_can = null;
    target.tv_refresh = null;
    target.ll_complete = null;
    target.tv_complete = null;
    target.tv_open_order = null;
    target.tv_back_page = null;
    target.rl_select = null;
    target.tv_amount = null;
    target.iv_uppay = null;
    target.iv_wxpay = null;
    target.rl_wxpay = null;
    target.rl_uppay = null;
    target.tv_pay = null;
    target.rl_webview = null;
    target.tv_closeweb = null;
    target.webview = null;
    target.progressBar = null;

    super.unbind();
  }
}
