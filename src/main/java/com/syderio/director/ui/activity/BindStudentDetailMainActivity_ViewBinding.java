/*
 * Looks up the fourteen views of BindStudentDetailMainActivity's layout by id and stores them in
 * its fields, then clears them on unbind. The base binding is constructed first and unbound last.
 * So these subclass fields are set after the base's and released before them. target is the only
 * state here, and the first unbind sets it to null.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.makeramen.roundedimageview.RoundedImageView;

public class BindStudentDetailMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null from construction until unbind; unbind uses a null value to detect a repeat call.
     */
    private BindStudentDetailMainActivity target;

    @UiThread
    public BindStudentDetailMainActivity_ViewBinding(BindStudentDetailMainActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each call throws IllegalStateException, with the quoted field name in its message, if
        // source lacks the id or holds a view of another class. The activity's layout must
        // therefore contain all fourteen ids with these types.
        target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
        target.tv_apply_time = Utils.findRequiredViewAsType(source, R.id.tv_apply_time, "field 'tv_apply_time'", TextView.class);
        target.image_01 = Utils.findRequiredViewAsType(source, R.id.image_01, "field 'image_01'", RoundedImageView.class);
        target.image_02 = Utils.findRequiredViewAsType(source, R.id.image_02, "field 'image_02'", RoundedImageView.class);
        target.tv_student_name = Utils.findRequiredViewAsType(source, R.id.tv_student_name, "field 'tv_student_name'", TextView.class);
        target.tv_parent_name = Utils.findRequiredViewAsType(source, R.id.tv_parent_name, "field 'tv_parent_name'", TextView.class);
        target.tv_relation = Utils.findRequiredViewAsType(source, R.id.tv_relation, "field 'tv_relation'", TextView.class);
        target.tv_cellphone = Utils.findRequiredViewAsType(source, R.id.tv_cellphone, "field 'tv_cellphone'", TextView.class);
        target.tv_classname = Utils.findRequiredViewAsType(source, R.id.tv_classname, "field 'tv_classname'", TextView.class);
        target.tv_approve_time = Utils.findRequiredViewAsType(source, R.id.tv_approve_time, "field 'tv_approve_time'", TextView.class);
        target.ll_time = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'll_time'", LinearLayout.class);
        target.ll_03 = Utils.findRequiredViewAsType(source, R.id.ll_03, "field 'll_03'", LinearLayout.class);
        target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
        target.tv_sure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tv_sure'", TextView.class);
    }

    @Override
    public void unbind() {
        BindStudentDetailMainActivity target = this.target;
        // Throws on a second unbind, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each view lets the activity drop its references to the view tree once unbound;
        // any later read of these fields sees null.
        target.tv_status = null;
        target.tv_apply_time = null;
        target.image_01 = null;
        target.image_02 = null;
        target.tv_student_name = null;
        target.tv_parent_name = null;
        target.tv_relation = null;
        target.tv_cellphone = null;
        target.tv_classname = null;
        target.tv_approve_time = null;
        target.ll_time = null;
        target.ll_03 = null;
        target.tv_cancel = null;
        target.tv_sure = null;

        super.unbind();
    }
}
