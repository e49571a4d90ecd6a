/*
 * Binds the seven views WebViewActivity needs: a web view, a toolbar container, a sign image, a
 * submit button, a bottom bar, a loading GIF and a full-screen video frame. They are released on
 * unbind. The web view is the com.tencent.smtt.sdk WebView rather than android.webkit's, so the
 * activity's field must have that type for the cast to succeed.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.cunoraz.gifview.library.GifView;
import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.tencent.smtt.sdk.WebView;

public class WebViewActivity_ViewBinding extends BaseActivity_ViewBinding {
    private WebViewActivity target;

    @UiThread
    public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
        super(target, source);
        this.target = target;

        // The layout's mWebView must be the SDK WebView class; an android.webkit WebView there
        // would fail this type check.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
        // rl_toolBar_more is cast to LinearLayout despite its prefix, so the layout view must be a
        // LinearLayout.
        target.rl_toolBar_more = Utils.findRequiredViewAsType(source, R.id.rl_toolBar_more, "field 'rl_toolBar_more'", LinearLayout.class);
        target.iv_sign = Utils.findRequiredViewAsType(source, R.id.iv_sign, "field 'iv_sign'", ImageView.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
        target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
        // The loading indicator is a GifView from the gifview library.
        target.gif_loading = Utils.findRequiredViewAsType(source, R.id.gif_loading, "field 'gif_loading'", GifView.class);
        // The frame for full-screen video is required as well, so the layout must contain it even
        // when no video plays.
        target.video_fullView = Utils.findRequiredViewAsType(source, R.id.video_fullView, "field 'video_fullView'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        WebViewActivity target = this.target;
        // target is nulled on the first unbind, making any later call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mWebView = null;
        target.rl_toolBar_more = null;
        target.iv_sign = null;
        target.btnSubmit = null;
        target.ll_bottom = null;
        target.gif_loading = null;
        target.video_fullView = null;
        // The base binding is cleared only after all seven fields.
        super.unbind();
    }
}
