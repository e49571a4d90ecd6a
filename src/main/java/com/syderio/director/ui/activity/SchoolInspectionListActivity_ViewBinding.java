/*
 * Binds the inspection list activity's refresh layout, list and empty-state layout by view id when
 * constructed, and sets them back to null on unbind.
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

public class SchoolInspectionListActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SchoolInspectionListActivity target;

    @UiThread
    public SchoolInspectionListActivity_ViewBinding(SchoolInspectionListActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup is required: a missing id or a view of another class throws at construction,
        // so the layout must contain all three ids.
        target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
        target.ll_nodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'll_nodata'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SchoolInspectionListActivity target = this.target;
        // A second unbind throws because the first one cleared target; the fields are nulled
        // before the base class unbinds.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.srl_refresh = null;
        target.rv_list = null;
        target.ll_nodata = null;

        super.unbind();
    }
}
