/*
 * Looks up the empty-state layout, refresh layout and list of InformationContentListActivity in
 * the given root view, after the base binding has run, and assigns them to its fields. unbind
 * clears them and then the base bindings; a second call throws.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;

public class InformationContentListActivity_ViewBinding extends BaseActivity_ViewBinding {
    private InformationContentListActivity target;

    @UiThread
    public InformationContentListActivity_ViewBinding(InformationContentListActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, naming the field
        // in the message.
        target.ll_nodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'll_nodata'", LinearLayout.class);
        target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        InformationContentListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_nodata = null;
        target.srl_refresh = null;
        target.rv_list = null;

        super.unbind();
    }
}
