/*
 * Binds a WarnManageActivity's refresh layout, RecyclerView and two empty-state containers from
 * the inflated layout, and nulls them on unbind. The order is base first when binding and base
 * last when clearing.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;

public class WarnManageActivity_ViewBinding extends BaseActivity_ViewBinding {
    private WarnManageActivity target;

    @UiThread
    public WarnManageActivity_ViewBinding(WarnManageActivity target, View source) {
        super(target, source);
        this.target = target;
        // Each required lookup throws if the id is missing or the view's type differs, so a
        // mismatched layout fails here rather than in the presenter.
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", RecyclerView.class);
        target.ll_nodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'll_nodata'", LinearLayout.class);
        target.sv_nodevice = Utils.findRequiredViewAsType(source, R.id.sv_nodevice, "field 'sv_nodevice'", ScrollView.class);
    }

    @Override
    public void unbind() {
        WarnManageActivity target = this.target;
        // Because target is set to null just below, any second unbind throws this exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.refresh = null;
        target.listView = null;
        target.ll_nodata = null;
        target.sv_nodevice = null;
        // The base class releases its own bindings only after these fields are cleared.
        super.unbind();
    }
}
