/*
 * Binds the four views a WXBindActivity uses, which are the phone input, code input, countdown
 * code button and bind button, and nulls them on unbind. The base binding runs before these
 * lookups and is cleared after them.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.syderio.director.widget.CountDownTextView;

public class WXBindActivity_ViewBinding extends BaseActivity_ViewBinding {
    private WXBindActivity target;

    @UiThread
    public WXBindActivity_ViewBinding(WXBindActivity target, View source) {
        super(target, source);
        this.target = target;
        // Each lookup throws if the layout lacks the id or the view has another type, so every one
        // of these fields is non-null once binding succeeds.
        target.edt_phone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edt_phone'", EditText.class);
        target.edt_vcode = Utils.findRequiredViewAsType(source, R.id.edt_vcode, "field 'edt_vcode'", EditText.class);
        target.cdtv_code = Utils.findRequiredViewAsType(source, R.id.cdtv_code, "field 'cdtv_code'", CountDownTextView.class);
        target.btn_bind = Utils.findRequiredViewAsType(source, R.id.btn_bind, "field 'btn_bind'", Button.class);
    }

    @Override
    public void unbind() {
        WXBindActivity target = this.target;
        // target is nulled on the first call, so a repeated unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.edt_phone = null;
        target.edt_vcode = null;
        target.cdtv_code = null;
        target.btn_bind = null;
        // Clearing the base binding last mirrors the constructor's order.
        super.unbind();
    }
}
