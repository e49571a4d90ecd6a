/*
 * Binds an AttendanceApprovalFragment's no-data layout, refresh layout and list to views found by
 * id in a root view. unbind clears them and may run only once.
 */
package com.syderio.director.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.syderio.director.R;

public class AttendanceApprovalFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, which uses null here to detect a repeat call.
     */
    private AttendanceApprovalFragment target;

    @UiThread
    public AttendanceApprovalFragment_ViewBinding(AttendanceApprovalFragment target, View source) {
        this.target = target;

        // Throws if the id is missing or the view has another class, naming the field.
        target.ll_nodata = Utils.findRequiredViewAsType(
            source, R.id.ll_nodata, "field 'll_nodata'", LinearLayout.class);
        target.srl_refresh = Utils.findRequiredViewAsType(
            source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
        target.rv_list = Utils.findRequiredViewAsType(
            source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        AttendanceApprovalFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing target first makes a second call throw. The field resets stop the fragment
        // referencing released views.
        this.target = null;
        target.ll_nodata = null;
        target.srl_refresh = null;
        target.rv_list = null;
    }
}
