/*
 * Binds the three views of SurveyTaskCompleteDetailMainActivity after the base binding sets its
 * own, and unbind clears them before letting the base class clear its fields.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import cn.jpush.client.android.R;

import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class SurveyTaskCompleteDetailMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SurveyTaskCompleteDetailMainActivity target;

    @UiThread
    public SurveyTaskCompleteDetailMainActivity_ViewBinding(SurveyTaskCompleteDetailMainActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the layout lacks the id or the view has another type,
        // so a layout mismatch shows up when the activity binds.
        target.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.smartTabLayout, "field 'smartTabLayout'", SmartTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.tv_remind = Utils.findRequiredViewAsType(source, R.id.tv_remind, "field 'tv_remind'", TextView.class);
    }

    @Override
    public void unbind() {
        SurveyTaskCompleteDetailMainActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.smartTabLayout = null;
        target.viewPager = null;
        target.tv_remind = null;

        super.unbind();
    }
}
