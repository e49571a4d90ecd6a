/*
 * Connects the activity's six view fields to their layout IDs and clears them again on unbind. The
 * constructor lets the base binding run first, then looks up each view with
 * Utils.findRequiredViewAsType, which fails with the quoted field name if an ID is absent or of
 * the wrong type.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;

public class SchoolInspectionAddActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null only between construction and unbind, and it also serves as the guard against
     * unbinding twice.
     */
    private SchoolInspectionAddActivity target;

    @UiThread
    public SchoolInspectionAddActivity_ViewBinding(SchoolInspectionAddActivity target, View source) {
        super(target, source);

        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tv_cancel_upload = Utils.findRequiredViewAsType(source, R.id.tv_cancel_upload, "field 'tv_cancel_upload'", TextView.class);
        target.tv_submit_upload = Utils.findRequiredViewAsType(source, R.id.tv_submit_upload, "field 'tv_submit_upload'", TextView.class);
        target.edt_describe = Utils.findRequiredViewAsType(source, R.id.edt_describe, "field 'edt_describe'", EditText.class);
        target.edt_title_name = Utils.findRequiredViewAsType(source, R.id.edt_title_name, "field 'edt_title_name'", EditText.class);
        target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    }

    @Override
    public void unbind() {
        SchoolInspectionAddActivity target = this.target;
        // A second unbind throws instead of passing silently; this binding's fields are cleared
        // before the base class clears its own.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.tv_cancel_upload = null;
        target.tv_submit_upload = null;
        target.edt_describe = null;
        target.edt_title_name = null;
        target.tv_count = null;

        super.unbind();
    }
}
