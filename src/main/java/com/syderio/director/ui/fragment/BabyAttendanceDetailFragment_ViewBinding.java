/*
 * Binds the seven view fields of a BabyAttendanceDetailFragment, covering the list, header, date,
 * status labels and empty-state views, to views found by id in a root view. unbind later clears
 * all seven. The constructor needs the inflated layout, and unbind may run only once.
 */
package com.syderio.director.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.syderio.director.R;

public class BabyAttendanceDetailFragment_ViewBinding implements Unbinder {
    /**
     * Kept until unbind so the same fragment's fields can be nulled. Null afterwards marks the
     * binding as spent.
     */
    private BabyAttendanceDetailFragment target;

    @UiThread
    public BabyAttendanceDetailFragment_ViewBinding(BabyAttendanceDetailFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not of the requested class, naming
        // the field in the message. A layout change therefore fails here at bind time.
        target.recycleView = Utils.findRequiredViewAsType(
            source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
        target.tv_date = Utils.findRequiredViewAsType(
            source, R.id.tv_date, "field 'tv_date'", TextView.class);
        target.tv_status1 = Utils.findRequiredViewAsType(
            source, R.id.tv_status1, "field 'tv_status1'", TextView.class);
        target.tv_status2 = Utils.findRequiredViewAsType(
            source, R.id.tv_status2, "field 'tv_status2'", TextView.class);
        target.rl_head = Utils.findRequiredViewAsType(
            source, R.id.rl_head, "field 'rl_head'", RelativeLayout.class);
        target.ll_no_data = Utils.findRequiredViewAsType(
            source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
        target.tv_no = Utils.findRequiredViewAsType(
            source, R.id.tv_no, "field 'tv_no'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BabyAttendanceDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Dropping target before the fields makes a repeated call fail at the check above. The
        // resets stop the fragment holding views from a released layout.
        this.target = null;
        target.recycleView = null;
        target.tv_date = null;
        target.tv_status1 = null;
        target.tv_status2 = null;
        target.rl_head = null;
        target.ll_no_data = null;
        target.tv_no = null;
    }
}
