/*
 * Binds an AppointmentRecordSureFragment's refresh layout, record list and no-data layout to views
 * found by id in a root view. unbind clears them and may run only once.
 */
package com.syderio.director.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.widget.RefreshRecyclerView;

public class AppointmentRecordSureFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is what the guard in unbind checks.
     */
    private AppointmentRecordSureFragment target;

    @UiThread
    public AppointmentRecordSureFragment_ViewBinding(AppointmentRecordSureFragment target, View source) {
        this.target = target;

        // Throws if the id is missing or the view has a different class, naming the field in the
        // message.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(
            source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.refreshRecyclerView = Utils.findRequiredViewAsType(
            source, R.id.recycleView, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
        target.ll_no_data = Utils.findRequiredViewAsType(
            source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        AppointmentRecordSureFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Target is dropped before the fields, so a repeated call throws rather than running
        // twice.
        this.target = null;
        target.swipeRefreshLayout = null;
        target.refreshRecyclerView = null;
        target.ll_no_data = null;
    }
}
