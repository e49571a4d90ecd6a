/*
 * Connects the activity's @BindView fields to their views: the constructor finds each id in the
 * source view, checks its type and stores it on the activity, and unbind clears the same fields
 * again. The base binding handles the BaseActivity fields, so its constructor runs first and its
 * unbind runs last, and unbind works only once per binding.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.syderio.director.widget.viewpager.indicator.ScrollIndicatorView;
import com.haibin.calendarview.CalendarView;
import com.makeramen.roundedimageview.RoundedImageView;

public class BabyAttendanceDailyMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Held until unbind; null afterwards marks the binding as already cleared.
     */
    private BabyAttendanceDailyMainActivity target;

    @UiThread
    public BabyAttendanceDailyMainActivity_ViewBinding(BabyAttendanceDailyMainActivity target, View source) {
        // Base fields are bound first so the subclass fields are assigned on a fully bound base.
        super(target, source);

        this.target = target;

        // A missing id or a view of another class fails here with an exception naming the field,
        // so a layout without any of these ids cannot open this screen.
        target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_class = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tv_class'", TextView.class);
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
        target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", RoundedImageView.class);
        target.ll_right = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'll_right'", LinearLayout.class);
        target.ll_left = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'll_left'", LinearLayout.class);
        target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicatorView, "field 'indicatorView'", ScrollIndicatorView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.tv_count_01 = Utils.findRequiredViewAsType(source, R.id.tv_count_01, "field 'tv_count_01'", TextView.class);
        target.tv_count_02 = Utils.findRequiredViewAsType(source, R.id.tv_count_02, "field 'tv_count_02'", TextView.class);
        target.tv_count_03 = Utils.findRequiredViewAsType(source, R.id.tv_count_03, "field 'tv_count_03'", TextView.class);
        target.ll_month_record = Utils.findRequiredViewAsType(source, R.id.ll_month_record, "field 'll_month_record'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        BabyAttendanceDailyMainActivity target = this.target;
        // A second unbind throws instead of silently nulling an activity twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so this binding no longer holds
        // the activity.
        this.target = null;

        target.mCalendarView = null;
        target.tv_name = null;
        target.tv_class = null;
        target.tv_date = null;
        target.iv_head = null;
        target.ll_right = null;
        target.ll_left = null;
        target.indicatorView = null;
        target.viewPager = null;
        target.tv_count_01 = null;
        target.tv_count_02 = null;
        target.tv_count_03 = null;
        target.ll_month_record = null;

        // The base class is unbound last, the reverse of the constructor order.
        super.unbind();
    }
}
