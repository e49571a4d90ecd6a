/*
 * Binds ContactUsActivity's two shadow cards and two phone TextViews by id and clears them in
 * unbind. Each lookup throws if its view is missing or has another type. The base binding runs
 * first in the constructor and last in unbind.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.syderio.director.widget.FpShadowLayout;

public class ContactUsActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Held only so unbind can null the activity's fields; null marks the bindings as cleared.
     */
    private ContactUsActivity target;

    @UiThread
    public ContactUsActivity_ViewBinding(ContactUsActivity target, View source) {
        super(target, source);

        this.target = target;

        // The quoted field name appears in the exception raised if the view cannot be found or
        // cast.
        target.fp_shadow1 = Utils.findRequiredViewAsType(source, R.id.fp_shadow1, "field 'fp_shadow1'", FpShadowLayout.class);
        target.fp_shadow2 = Utils.findRequiredViewAsType(source, R.id.fp_shadow2, "field 'fp_shadow2'", FpShadowLayout.class);
        target.tv_phone_1 = Utils.findRequiredViewAsType(source, R.id.tv_phone_1, "field 'tv_phone_1'", TextView.class);
        target.tv_phone_2 = Utils.findRequiredViewAsType(source, R.id.tv_phone_2, "field 'tv_phone_2'", TextView.class);
    }

    @Override
    public void unbind() {
        ContactUsActivity target = this.target;
        // A repeated unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references lets the views be freed along with the layout.
        target.fp_shadow1 = null;
        target.fp_shadow2 = null;
        target.tv_phone_1 = null;
        target.tv_phone_2 = null;

        super.unbind();
    }
}
