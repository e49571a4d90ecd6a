/*
 * Connects LessonPlanMainFragment's view fields to the inflated layout and disconnects them again.
 * The constructor looks up each id in the given root view and assigns the typed view directly to
 * the fragment's package-private fields, so those fields cannot be private. unbind nulls every
 * field and the stored target, so the fragment keeps no view references afterward. Each binding
 * must be unbound exactly once.
 */
package com.syderio.director.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.director.R;

public class LessonPlanMainFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound. The constructor sets it and unbind clears it, so null means the
     * bindings are already released.
     */
    private LessonPlanMainFragment target;

    @UiThread
    public LessonPlanMainFragment_ViewBinding(LessonPlanMainFragment target, View source) {
        this.target = target;

        target.tv_copy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tv_copy'", TextView.class);
        target.tv_save = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
        target.tv_day_01 = Utils.findRequiredViewAsType(source, R.id.tv_day_01, "field 'tv_day_01'",TextView.class);
        target.edt_am_01 = Utils.findRequiredViewAsType(source, R.id.edt_am_01, "field 'edt_am_01'", EditText.class);
        target.edt_pm_01 =Utils.findRequiredViewAsType(source, R.id.edt_pm_01, "field 'edt_pm_01'", EditText.class);


        target.tv_day_02 = Utils.findRequiredViewAsType(source, R.id.tv_day_02, "field 'tv_day_02'",TextView.class);
        target.edt_am_02 = Utils.findRequiredViewAsType(source, R.id.edt_am_02, "field 'edt_am_02'", EditText.class);
        target.edt_pm_02 =Utils.findRequiredViewAsType(source, R.id.edt_pm_02, "field 'edt_pm_02'", EditText.class);


        target.tv_day_03 = Utils.findRequiredViewAsType(source, R.id.tv_day_03, "field 'tv_day_03'",TextView.class);
        target.edt_am_03 = Utils.findRequiredViewAsType(source, R.id.edt_am_03, "field 'edt_am_03'", EditText.class);
        target.edt_pm_03 =Utils.findRequiredViewAsType(source, R.id.edt_pm_03, "field 'edt_pm_03'", EditText.class);


        target.tv_day_04 = Utils.findRequiredViewAsType(source, R.id.tv_day_04, "field 'tv_day_04'",TextView.class);
        target.edt_am_04 = Utils.findRequiredViewAsType(source, R.id.edt_am_04, "field 'edt_am_04'", EditText.class);
        target.edt_pm_04 =Utils.findRequiredViewAsType(source, R.id.edt_pm_04, "field 'edt_pm_04'", EditText.class);


        target.tv_day_05 = Utils.findRequiredViewAsType(source, R.id.tv_day_05, "field 'tv_day_05'",TextView.class);
        target.edt_am_05 = Utils.findRequiredViewAsType(source, R.id.edt_am_05, "field 'edt_am_05'", EditText.class);
        target.edt_pm_05 =Utils.findRequiredViewAsType(source, R.id.edt_pm_05, "field 'edt_pm_05'", EditText.class);


        target.tv_day_06 = Utils.findRequiredViewAsType(source, R.id.tv_day_06, "field 'tv_day_06'",TextView.class);
        target.edt_am_06 = Utils.findRequiredViewAsType(source, R.id.edt_am_06, "field 'edt_am_06'", EditText.class);
        target.edt_pm_06 =Utils.findRequiredViewAsType(source, R.id.edt_pm_06, "field 'edt_pm_06'", EditText.class);


        target.tv_day_07 = Utils.findRequiredViewAsType(source, R.id.tv_day_07, "field 'tv_day_07'",TextView.class);
        target.edt_am_07 = Utils.findRequiredViewAsType(source, R.id.edt_am_07, "field 'edt_am_07'", EditText.class);
        target.edt_pm_07 =Utils.findRequiredViewAsType(source, R.id.edt_pm_07, "field 'edt_pm_07'", EditText.class);

        // Each lookup is independent, so the order does not matter, but every one must succeed for
        // the constructor to finish.
        target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
        target.pv_image = Utils.findRequiredViewAsType(source, R.id.pv_image, "field 'pv_image'", ImageView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        LessonPlanMainFragment target = this.target;
        // A second call finds target null and throws, so unbind cannot be repeated.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first and then each field the constructor set is nulled. This list
        // must match the constructor's field for field.
        this.target = null;

        target.tv_copy = null;
        target.tv_save = null;
        target.tv_day_01 = null;
        target.edt_am_01 = null;
        target.edt_pm_01 = null;

        target.tv_day_02 = null;
        target.edt_am_02 = null;
        target.edt_pm_02 = null;

        target.tv_day_03 = null;
        target.edt_am_03 = null;
        target.edt_pm_03 = null;

        target.tv_day_04 = null;
        target.edt_am_04 = null;
        target.edt_pm_04 = null;

        target.tv_day_05 = null;
        target.edt_am_05 = null;
        target.edt_pm_05 = null;

        target.tv_day_06 = null;
        target.edt_am_06 = null;
        target.edt_pm_06 = null;

        target.tv_day_07 = null;
        target.edt_am_07 = null;
        target.edt_pm_07 = null;
        target.rl_content = null;
        target.pv_image = null;
    }
}
