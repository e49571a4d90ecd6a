/*
 * ButterKnife binding for AboutUsActivity that assigns the nine annotated view fields from the
 * inflated layout and clears them later. The superclass binds first in the constructor and unbinds
 * last, so the base activity's views are in place before these and are released after them. unbind
 * may run only once: it nulls target before clearing the fields, so a second call throws
 * IllegalStateException.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;

public class AboutUsActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AboutUsActivity target;

    @UiThread
    public AboutUsActivity_ViewBinding(AboutUsActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup is required: ButterKnife's findRequiredViewAsType throws when the id is
        // missing or the view has another type, and the message names the field.
        target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_01, "field 'tv_version'", TextView.class);
        target.tv_version2 = Utils.findRequiredViewAsType(source, R.id.tv_02, "field 'tv_version2'", TextView.class);
        target.tv_version3 = Utils.findRequiredViewAsType(source, R.id.tv_03, "field 'tv_version3'", TextView.class);
        target.tv_top = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tv_top'", TextView.class);
        target.rl_about = Utils.findRequiredViewAsType(source, R.id.rl_about, "field 'rl_about'", RelativeLayout.class);
        target.rl_version = Utils.findRequiredViewAsType(source, R.id.rl_version, "field 'rl_version'", RelativeLayout.class);
        target.contact_us = Utils.findRequiredViewAsType(source, R.id.contact_us, "field 'contact_us'", RelativeLayout.class);
        target.tv_private_01 = Utils.findRequiredViewAsType(source, R.id.tv_private_01, "field 'tv_private_01'", TextView.class);
        target.tv_private_02 = Utils.findRequiredViewAsType(source, R.id.tv_private_02, "field 'tv_private_02'", TextView.class);
    }

    @Override
    public void unbind() {
        AboutUsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what lets the null check above reject a second unbind.
        this.target = null;

        target.tv_version = null;
        target.tv_version2 = null;
        target.tv_version3 = null;
        target.tv_top = null;
        target.rl_about = null;
        target.rl_version = null;
        target.contact_us = null;
        target.tv_private_01 = null;
        target.tv_private_02 = null;
        super.unbind();
    }
}
