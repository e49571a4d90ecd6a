/*
 * Binds InformationDetailActivity's back button, share text, WebView, progress bar and refresh
 * layout from the given root view, after the base class binding. unbind nulls the target first, so
 * a repeated call throws, and then clears the five fields and the base bindings.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;

public class InformationDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null only between construction and unbind.
     */
    private InformationDetailActivity target;

    @UiThread
    public InformationDetailActivity_ViewBinding(InformationDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, naming the field
        // in the message.
        target.ibtn_back = Utils.findRequiredViewAsType(source, 2131362778, "field 'ibtn_back'", ImageButton.class);
        target.tv_share = Utils.findRequiredViewAsType(source, 2131364828, "field 'tv_share'", TextView.class);
        // This is the WebView the activity configures in setupWebView and destroys in onDestroy.
        target.webView = Utils.findRequiredViewAsType(source, 2131365102, "field 'webView'", WebView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, 2131363643, "field 'progressBar'", ProgressBar.class);
        target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        InformationDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ibtn_back = null;
        target.tv_share = null;
        target.webView = null;
        target.progressBar = null;
        target.srl_refresh = null;

        super.unbind();
    }
}
