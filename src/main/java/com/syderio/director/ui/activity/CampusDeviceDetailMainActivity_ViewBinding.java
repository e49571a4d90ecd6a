/*
 * Butter Knife binding for CampusDeviceDetailMainActivity: after the base binding runs, the
 * constructor fills the name, serial and status views and both buttons from the layout. unbind
 * nulls them and then calls the base unbind.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.xuexiang.xui.widget.layout.XUIButton;

public class CampusDeviceDetailMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    private CampusDeviceDetailMainActivity target;

    @UiThread
    public CampusDeviceDetailMainActivity_ViewBinding(CampusDeviceDetailMainActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws when its view is missing or has the wrong type, and names the field
        // in the message.
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
        target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
        target.btn_connect = Utils.findRequiredViewAsType(source, R.id.btn_connect, "field 'btn_connect'", XUIButton.class);
        target.btn_set = Utils.findRequiredViewAsType(source, R.id.btn_set, "field 'btn_set'", XUIButton.class);
    }

    @Override
    public void unbind() {
        CampusDeviceDetailMainActivity target = this.target;
        // target is cleared before the fields, so a repeated unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.tv_name = null;
        target.tv_num = null;
        target.tv_status = null;
        target.btn_connect = null;
        target.btn_set = null;

        super.unbind();
    }
}
