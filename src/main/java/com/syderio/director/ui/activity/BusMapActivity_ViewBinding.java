/*
 * Connects the activity's annotated view fields to views in the inflated layout and later clears
 * them. The constructor first runs the base binding, then looks up each view by id and expected
 * type. The unbind method nulls the same fields before the base unbind runs, and it may be called
 * only once per binding.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yinglan.scrolllayout.ScrollLayout;
import com.yinglan.scrolllayout.content.ContentRecyclerView;

public class BusMapActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Bound activity; it is set to null by unbind, which marks the binding as cleared.
     */
    private BusMapActivity target;

    @UiThread
    public BusMapActivity_ViewBinding(BusMapActivity target, View source) {
        super(target, source);
        this.target = target;

        target.mScrollLayout = Utils.findRequiredViewAsType(source, R.id.mScrollLayout, "field 'mScrollLayout'", ScrollLayout.class);
        target.rl_head = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rl_head'", RelativeLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_feeder, "field 'recyclerView'", ContentRecyclerView.class);
        target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
        target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
        target.ll_date = Utils.findRequiredViewAsType(source, R.id.ll_date, "field 'll_date'", LinearLayout.class);
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
        target.ll_student_pop = Utils.findRequiredViewAsType(source, R.id.ll_student_pop, "field 'll_student_pop'", LinearLayout.class);
        target.tv_name_student = Utils.findRequiredViewAsType(source, R.id.tv_name_student, "field 'tv_name_student'", TextView.class);
        target.image_head = Utils.findRequiredViewAsType(source, R.id.image_head, "field 'image_head'", RoundedImageView.class);
    }

    @Override
    public void unbind() {
        BusMapActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing the fields
        // again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mScrollLayout = null;
        target.rl_head = null;
        target.recyclerView = null;
        target.ll_content = null;
        target.tv_no = null;
        target.ll_date = null;
        target.tv_date = null;
        target.ll_student_pop = null;
        target.tv_name_student = null;
        target.image_head = null;

        super.unbind();
    }
}
