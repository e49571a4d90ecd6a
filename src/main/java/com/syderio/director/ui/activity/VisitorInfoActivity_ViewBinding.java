/*
 * Copies the views of an inflated layout into a VisitorInfoActivity's fields and clears them
 * again. The constructor lets the base binding do its lookups first, then finds each required view
 * by id and casts it to its field's type. unbind reverses this, clearing this class's fields
 * before the base's, and may run only once per binding.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.tencent.qcloud.tuikit.tuicontact.R;

public class VisitorInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
    private VisitorInfoActivity target;

    @UiThread
    public VisitorInfoActivity_ViewBinding(VisitorInfoActivity target, View source) {
        super(target, source);
        this.target = target;
        // findRequiredViewAsType throws if the id is absent from the layout or the view has
        // another type, so a layout missing any of these views fails at bind time instead of
        // leaving a null field.
        target.refresh = Utils.findRequiredViewAsType(source, 2131363746, "field 'refresh'", SwipeRefreshLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", RecyclerView.class);
        target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", EditText.class);
        target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
        target.ll_nodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'll_nodata'", LinearLayout.class);
        target.sv_nodevice = Utils.findRequiredViewAsType(source, R.id.sv_nodevice, "field 'sv_nodevice'", ScrollView.class);
    }

    @Override
    public void unbind() {
        VisitorInfoActivity target = this.target;
        // The first unbind sets target to null, so a second call hits this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.refresh = null;
        target.listView = null;
        target.edt_search = null;
        target.tv_search = null;
        target.ll_nodata = null;
        target.sv_nodevice = null;
        // The base binding is cleared last, mirroring the constructor where it bound first.
        super.unbind();
    }
}
