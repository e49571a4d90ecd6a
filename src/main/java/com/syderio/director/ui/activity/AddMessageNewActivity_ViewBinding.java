/*
 * Connects the composing activity's four view fields to its layout by id after the superclass
 * binding. unbind nulls the same fields so the activity stops holding those views.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;

public class AddMessageNewActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AddMessageNewActivity target;

    @UiThread
    public AddMessageNewActivity_ViewBinding(AddMessageNewActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if its id is missing from the layout or the view has another type, so
        // the layout must provide all four views.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
        target.ll_arrow = Utils.findRequiredViewAsType(source, R.id.ll_arrow, "field 'll_arrow'", LinearLayout.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    }

    @Override
    public void unbind() {
        AddMessageNewActivity target = this.target;
        // Unbinding twice fails here, since the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are cleared before super.unbind, reversing the constructor, which bound the
        // superclass first.
        target.recyclerView = null;
        target.tv_date = null;
        target.ll_arrow = null;
        target.btnSubmit = null;

        super.unbind();
    }
}
