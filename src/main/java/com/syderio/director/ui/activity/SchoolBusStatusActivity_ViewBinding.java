/*
 * Binds the status activity's list and refresh layout by id through ButterKnife and clears them on
 * unbind. The base binding always runs first when binding and last when unbinding.
 */
package com.syderio.director.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.syderio.director.widget.RefreshRecyclerView;

public class SchoolBusStatusActivity_ViewBinding extends BaseActivity_ViewBinding {

    private SchoolBusStatusActivity target;

    @UiThread
    public SchoolBusStatusActivity_ViewBinding(SchoolBusStatusActivity target, View source) {
        super(target, source);
        this.target = target;
        // A missing id or a view of the wrong type makes findRequiredViewAsType throw at bind
        // time. The quoted names serve only as text in that error.
        target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refreshRecyclerView,
                "field 'refreshRecyclerView'", RefreshRecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout,
                "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        SchoolBusStatusActivity target = this.target;
        // The stored target is cleared before the fields, so a repeated unbind throws instead of
        // nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshRecyclerView = null;
        target.swipeRefreshLayout = null;
        super.unbind();
    }
}
