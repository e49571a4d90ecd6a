/*
 * Binds the ten view fields of AttendanceForClasssActivity from the inflated layout after the base
 * binding runs. On unbind it nulls all ten before handing back to the base unbind.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;

public class AttendanceForClasssActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AttendanceForClasssActivity target;

    @UiThread
    public AttendanceForClasssActivity_ViewBinding(AttendanceForClasssActivity target, View source) {
        super(target, source);

        this.target = target;

        // Ids written as numbers and ids written as R constants are looked up the same way. Any
        // missing view, or a view of another type, throws with the quoted field name in its
        // message.
        target.yesterday = Utils.findRequiredViewAsType(source, 2131363328, "field 'yesterday'", LinearLayout.class);
        target.tomorrow = Utils.findRequiredViewAsType(source, 2131363310, "field 'tomorrow'", LinearLayout.class);
        target.date = Utils.findRequiredViewAsType(source, 2131364830, "field 'date'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
        // These five text views are the ones the activity's TabListViews getters return to the
        // presenter.
        target.tvTotal = Utils.findRequiredViewAsType(source, 2131364920, "field 'tvTotal'", TextView.class);
        target.tvNotArrive = Utils.findRequiredViewAsType(source, R.id.tv_not_arrive, "field 'tvNotArrive'", TextView.class);
        target.tvArrive = Utils.findRequiredViewAsType(source, 2131364434, "field 'tvArrive'", TextView.class);
        target.tvOutSchool = Utils.findRequiredViewAsType(source, 2131364726, "field 'tvOutSchool'", TextView.class);
        target.tvLeave = Utils.findRequiredViewAsType(source, R.id.tv_leave, "field 'tvLeave'", TextView.class);
    }

    @Override
    public void unbind() {
        AttendanceForClasssActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every field drops the activity's references to the views once the bindings end.
        target.yesterday = null;
        target.tomorrow = null;
        target.date = null;
        target.refreshLayout = null;
        target.recyclerView = null;
        target.tvTotal = null;
        target.tvNotArrive = null;
        target.tvArrive = null;
        target.tvOutSchool = null;
        target.tvLeave = null;

        super.unbind();
    }
}
