/*
 * Binds the single ProgressWebView of WebViewActivityHZT and nulls it on unbind, after the base
 * binding has run.
 */
package com.syderio.director.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.syderio.director.widget.ProgressWebView;

public class WebViewActivityHZT_ViewBinding extends BaseActivity_ViewBinding {
    private WebViewActivityHZT target;

    @UiThread
    public WebViewActivityHZT_ViewBinding(WebViewActivityHZT target, View source) {
        super(target, source);
        this.target = target;
        // Throws if the layout has no mWebView or it is not a ProgressWebView.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", ProgressWebView.class);
    }

    @Override
    public void unbind() {
        WebViewActivityHZT target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mWebView = null;
        super.unbind();
    }
}
