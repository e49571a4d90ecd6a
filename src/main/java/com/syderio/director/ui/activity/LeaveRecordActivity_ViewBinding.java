/*
 * Binds the tab strip and pager of LeaveRecordActivity from the inflated view, failing if either
 * id is missing or has the wrong type. unbind clears them again. The constructor runs the base
 * binding first, and unbind clears this class's fields before calling the base.
 */
package com.syderio.director.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import cn.jpush.client.android.R;

import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class LeaveRecordActivity_ViewBinding extends BaseActivity_ViewBinding {
    private LeaveRecordActivity target;

    @UiThread
    public LeaveRecordActivity_ViewBinding(LeaveRecordActivity target, View source) {
        super(target, source);
        this.target = target;
        target.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.smart_tab_layout, "field 'smartTabLayout'", SmartTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        LeaveRecordActivity target = this.target;
        // A second unbind throws, since the first one sets target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.smartTabLayout = null;
            target.viewPager = null;
            super.unbind();
        }
    }
}
