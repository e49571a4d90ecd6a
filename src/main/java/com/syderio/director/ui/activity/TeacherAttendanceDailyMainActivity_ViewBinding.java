/*
 * Binds the eight calendar-screen views of TeacherAttendanceDailyMainActivity onto its
 * package-visible fields after the base class binds its own, and releases them on unbind.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.syderio.director.widget.group.GroupRecyclerView;
import com.haibin.calendarview.CalendarView;
import com.makeramen.roundedimageview.RoundedImageView;

public class TeacherAttendanceDailyMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    private TeacherAttendanceDailyMainActivity target;

    /**
     * Must run on the UI thread; each id is looked up inside the view passed in.
     */
    @UiThread
    public TeacherAttendanceDailyMainActivity_ViewBinding(TeacherAttendanceDailyMainActivity target, View view) {
        super(target, view);
        this.target = target;

        // Each lookup checks both presence and type and fails with a message naming the field, so
        // a layout change to any of these ids breaks the screen at bind time.
        target.mCalendarView = Utils.findRequiredViewAsType(view, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
        target.refreshRecyclerView = Utils.findRequiredViewAsType(view, R.id.refreshRecyclerView, "field 'refreshRecyclerView'", GroupRecyclerView.class);
        target.tv_name = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_class = Utils.findRequiredViewAsType(view, R.id.tv_class, "field 'tv_class'", TextView.class);
        target.tv_date = Utils.findRequiredViewAsType(view, R.id.tv_date, "field 'tv_date'", TextView.class);
        target.iv_head = Utils.findRequiredViewAsType(view, R.id.iv_head, "field 'iv_head'", RoundedImageView.class);
        target.ll_right = Utils.findRequiredViewAsType(view, R.id.ll_right, "field 'll_right'", LinearLayout.class);
        target.ll_left = Utils.findRequiredViewAsType(view, R.id.ll_left, "field 'll_left'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        TeacherAttendanceDailyMainActivity target = this.target;
        // A null target means unbind already ran, so a second call throws instead of passing
        // silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mCalendarView = null;
            target.refreshRecyclerView = null;
            target.tv_name = null;
            target.tv_class = null;
            target.tv_date = null;
            target.iv_head = null;
            target.ll_right = null;
            target.ll_left = null;
            // The base bindings are released only after this class's fields, the reverse of the
            // constructor, which binds the base first.
            super.unbind();
        }
    }
}
