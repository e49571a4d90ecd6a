/*
 * Looks up the required AdvancedWebView for MyWebViewActivity by its raw id; a missing view or one
 * of another type makes construction throw. On unbind, the stored target is cleared before the
 * field is nulled, so a repeat unbind throws.
 */
package com.syderio.director.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.director.ui.base.BaseActivity_ViewBinding;

import im.delight.android.webview.AdvancedWebView;

public class MyWebViewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyWebViewActivity target;

  @UiThread
  public MyWebViewActivity_ViewBinding(MyWebViewActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, 2131365102, "field 'mWebView'", AdvancedWebView.class);
  }

  @Override
  public void unbind() {
    MyWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;

    // The base binding is released last, after this class's field.
    super.unbind();
  }
}
