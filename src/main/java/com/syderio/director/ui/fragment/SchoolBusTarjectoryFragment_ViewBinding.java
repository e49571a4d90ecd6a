/*
 * Binds the ten views of SchoolBusTarjectoryFragment by id from the inflated layout into the
 * fragment's package-private fields, and clears them all again in unbind. The source view must
 * contain every id, and unbind may run only once per instance.
 */
package com.syderio.director.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.director.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * 类描述：    SchoolBusTarjectoryFragment_ViewBinding
 */

public class SchoolBusTarjectoryFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind sets it to null to mark the binding as
     * released.
     */
    private SchoolBusTarjectoryFragment target;

    @UiThread
    public SchoolBusTarjectoryFragment_ViewBinding(SchoolBusTarjectoryFragment target,
                                                   View source) {
        this.target = target;

        // Each lookup throws IllegalStateException, with the quoted field name in the message, if
        // the id is missing or the view has a different type; the first failure stops the rest, so
        // later fields stay unset.
        target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
        target.tv_get_on_num = Utils.findRequiredViewAsType(source, R.id.tv_get_on_num, "field 'tv_get_on_num'", TextView.class);
        target.tv_get_off_num = Utils.findRequiredViewAsType(source, R.id.tv_get_off_num, "field 'tv_get_off_num'", TextView.class);
        target.tv_driver = Utils.findRequiredViewAsType(source, R.id.tv_driver, "field 'tv_driver'", TextView.class);
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
        target.ll_car_num = Utils.findRequiredViewAsType(source, R.id.ll_car_num, "field 'll_car_num'", LinearLayout.class);
        target.ll_nodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'll_nodata'", NestedScrollView.class);
        // riv_nodata has no getter on the fragment; it is bound so that initViews can resize it.
        target.riv_nodata = Utils.findRequiredViewAsType(source, R.id.riv_nodata, "field 'riv_nodata'", RoundedImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SchoolBusTarjectoryFragment target = this.target;
        // A second call fails here, so a double release is reported instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the fragment's references to the old view tree, so those views
        // can be collected once the fragment's view is gone.
        target.tv_number = null;
        target.tv_get_on_num = null;
        target.tv_get_off_num = null;
        target.tv_driver = null;
        target.tv_phone = null;
        target.swipeRefreshLayout = null;
        target.recycleView = null;
        target.ll_car_num = null;
        target.ll_nodata = null;
        target.riv_nodata = null;
    }
}
