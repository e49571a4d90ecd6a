/*
 * Binds an AppointmentRecordUnSureFragment's refresh layout, record list and no-data layout to
 * views found by id in a root view. unbind clears them and may run only once.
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

public class AppointmentRecordUnSureFragment_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run; the guard in unbind reads this to refuse a second call.
     */
    private AppointmentRecordUnSureFragment target;

    @UiThread
    public AppointmentRecordUnSureFragment_ViewBinding(AppointmentRecordUnSureFragment target, View source) {
        this.target = target;

        // Throws if the id is not in source or the view is not of the given class.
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
        AppointmentRecordUnSureFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Dropping target first means a second unbind call throws. Nulling the fields releases the
        // fragment's hold on the views.
        this.target = null;
        target.swipeRefreshLayout = null;
        target.refreshRecyclerView = null;
        target.ll_no_data = null;
    }
}
