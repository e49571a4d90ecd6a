/*
 * Binds the seventeen views of LeaveDetailMainActivity with ButterKnife. The constructor looks
 * each id up in the source view and assigns it to the activity field. unbind nulls the same
 * fields, then lets the base binding clear its own.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;

public class LeaveDetailMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    private LeaveDetailMainActivity target;

    /**
     * Each typed lookup throws when its id is absent or the view has another type, so the layout
     * must contain every one of these views.
     */
    @UiThread
    public LeaveDetailMainActivity_ViewBinding(LeaveDetailMainActivity target, View source) {
        super(target, source);

        this.target = target;

        target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
        target.tv_apply_time = Utils.findRequiredViewAsType(source, R.id.tv_apply_time, "field 'tv_apply_time'", TextView.class);
        target.tv_leave_name = Utils.findRequiredViewAsType(source, R.id.tv_leave_name, "field 'tv_leave_name'", TextView.class);
        target.tv_appointment = Utils.findRequiredViewAsType(source, R.id.tv_appointment, "field 'tv_appointment'", TextView.class);
        target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
        target.tv_reason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tv_reason'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.deny_reason = Utils.findRequiredViewAsType(source, R.id.deny_reason, "field 'deny_reason'", TextView.class);
        target.tv_approve_time = Utils.findRequiredViewAsType(source, R.id.tv_approve_time, "field 'tv_approve_time'", TextView.class);
        target.tv_time_name = Utils.findRequiredViewAsType(source, R.id.tv_time_name, "field 'tv_time_name'", TextView.class);
        target.ll_appointment = Utils.findRequiredViewAsType(source, R.id.ll_appointment, "field 'll_appointment'", LinearLayout.class);
        target.ll_1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll_1'", LinearLayout.class);
        target.ll_3 = Utils.findRequiredViewAsType(source, R.id.ll_3, "field 'll_3'", LinearLayout.class);
        target.ll_time = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'll_time'", LinearLayout.class);
        target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
        target.tv_change = Utils.findRequiredViewAsType(source, R.id.tv_change, "field 'tv_change'", TextView.class);
        // findRequiredView returns a plain View, which matches the field type, so only the view's
        // presence is checked here.
        target.view_mid = Utils.findRequiredView(source, R.id.view_mid, "field 'view_mid'");
    }

    @Override
    public void unbind() {
        LeaveDetailMainActivity target = this.target;
        // Throws on a second call. target is nulled before the fields, so a repeat call cannot
        // pass this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_status = null;
        target.tv_apply_time = null;
        target.tv_leave_name = null;
        target.tv_appointment = null;
        target.tv_type = null;
        target.tv_reason = null;
        target.tv_time = null;
        target.deny_reason = null;
        target.tv_approve_time = null;
        target.tv_time_name = null;
        target.ll_appointment = null;
        target.ll_1 = null;
        target.ll_3 = null;
        target.ll_time = null;
        target.tv_delete = null;
        target.tv_change = null;
        // Every field set in the constructor is cleared here, so the activity no longer references
        // the layout's views.
        target.view_mid = null;

        // Subclass fields are cleared before the base binding's, the reverse of the constructor's
        // order.
        super.unbind();
    }
}
