/*
 * Connects the indicatorView and viewPager fields of AttendanceApprovalActivity to views found by
 * id in the inflated layout, and clears them again on unbind. The base binding handles its own
 * fields first on bind and last on unbind.
 */
package com.syderio.director.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.syderio.director.widget.viewpager.indicator.ScrollIndicatorView;

public class AttendanceApprovalActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AttendanceApprovalActivity target;

    @UiThread
    public AttendanceApprovalActivity_ViewBinding(AttendanceApprovalActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has another type; the
        // quoted field name appears in that error message.
        target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicatorView'", ScrollIndicatorView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        AttendanceApprovalActivity target = this.target;
        // target is nulled on the first unbind, so a second call reaches this throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.indicatorView = null;
        target.viewPager = null;

        super.unbind();
    }
}
