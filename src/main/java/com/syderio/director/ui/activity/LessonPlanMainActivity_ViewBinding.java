/*
 * Binds the six views LessonPlanMainActivity uses from the inflated view and releases them on
 * unbind: indicator, pager, class selector, class name, floating plan button and date label. Each
 * lookup fails at once if its id is missing or the view has another type, and the error message
 * names the field. The base binding runs first in the constructor and last in unbind, after this
 * class's fields are cleared.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.syderio.director.R;

import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.syderio.director.widget.DragFloatActionButton;
import com.syderio.director.widget.ShadowLinearLayout;
import com.syderio.director.widget.viewpager.indicator.ScrollIndicatorView;

public class LessonPlanMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    private LessonPlanMainActivity target;

    @UiThread
    public LessonPlanMainActivity_ViewBinding(LessonPlanMainActivity target, View source) {
        super(target, source);
        this.target = target;
        target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicatorView, "field 'indicatorView'", ScrollIndicatorView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.ll_class_select = Utils.findRequiredViewAsType(source, R.id.ll_class_select, "field 'll_class_select'", ShadowLinearLayout.class);
        target.tv_class_name = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tv_class_name'", TextView.class);
        target.dfab_plan = Utils.findRequiredViewAsType(source, R.id.dfab_plan, "field 'dfab_plan'", DragFloatActionButton.class);
        target.tv_date_lesson = Utils.findRequiredViewAsType(source, R.id.tv_date_lesson, "field 'tv_date_lesson'", TextView.class);
    }

    @Override
    public void unbind() {
        LessonPlanMainActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.indicatorView = null;
            target.viewPager = null;
            target.ll_class_select = null;
            target.tv_class_name = null;
            target.dfab_plan = null;
            target.tv_date_lesson = null;
            super.unbind();
        }
    }
}
