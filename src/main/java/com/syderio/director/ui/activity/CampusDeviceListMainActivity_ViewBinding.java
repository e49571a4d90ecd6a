/*
 * Butter Knife binding for CampusDeviceListMainActivity: the constructor fills the refresh layout
 * and list fields after the base binding, and unbind nulls them before the base unbind.
 */
package com.syderio.director.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class CampusDeviceListMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    private CampusDeviceListMainActivity target;

    @UiThread
    public CampusDeviceListMainActivity_ViewBinding(CampusDeviceListMainActivity target, View source) {
        super(target, source);

        this.target = target;

        // Throws when a view is missing or has the wrong type; the quoted field name appears in
        // the message.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'swipeRefreshLayout'", RefreshLayout.class);
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CampusDeviceListMainActivity target = this.target;
        // target is cleared first, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.swipeRefreshLayout = null;
        target.recycleView = null;

        super.unbind();
    }
}
