/*
 * Assigns ClassNoticeListMainActivity's four bound fields from views looked up by id in the source
 * view, and releases them again in unbind. Each lookup fails if its view is missing or has a
 * different type. The base binding handles the parent class's views first.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.syderio.director.widget.viewpager.indicator.ScrollIndicatorView;

public class ClassNoticeListMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set in the constructor and nulled in unbind; null means the bindings are already cleared.
     */
    private ClassNoticeListMainActivity target;

    @UiThread
    public ClassNoticeListMainActivity_ViewBinding(ClassNoticeListMainActivity target, View source) {
        super(target, source);

        this.target = target;

        target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicatorView, "field 'indicatorView'", ScrollIndicatorView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.rl_toolBar_more = Utils.findRequiredViewAsType(source, R.id.rl_toolBar_more, "field 'rl_toolBar_more'", LinearLayout.class);
        target.rl_toolBar_more2 = Utils.findRequiredViewAsType(source, R.id.rl_toolBar_more2, "field 'rl_toolBar_more2'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ClassNoticeListMainActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.indicatorView = null;
        target.viewPager = null;
        target.rl_toolBar_more = null;
        target.rl_toolBar_more2 = null;

        // The base class's views are released after this class's own fields.
        super.unbind();
    }
}
