/*
 * Binds the four views of the tag selection screen to the activity's fields after the base
 * bindings, and clears them again on unbind.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.syderio.director.widget.MultiLineChooseLayout;

public class TaskMarkSelectMainActivity_ViewBinding extends BaseActivity_ViewBinding {

    private TaskMarkSelectMainActivity target;

    @UiThread
    public TaskMarkSelectMainActivity_ViewBinding(TaskMarkSelectMainActivity target, View view) {
        super(target, view);
        this.target = target;

        // findRequiredViewAsType fails when an id is missing from the layout or its view has
        // another type, naming the field in the message.
        target.ll_add = Utils.findRequiredViewAsType(view, R.id.ll_add, "field 'll_add'", LinearLayout.class);
        target.btn_sure = Utils.findRequiredViewAsType(view, R.id.btn_sure, "field 'btn_sure'", Button.class);
        target.multiChoose = Utils.findRequiredViewAsType(view, R.id.multiChoose, "field 'multiChoose'", MultiLineChooseLayout.class);
        target.multiChoose2 = Utils.findRequiredViewAsType(view, R.id.multiChoose2, "field 'multiChoose2'", MultiLineChooseLayout.class);
    }

    @Override
    public void unbind() {
        TaskMarkSelectMainActivity target = this.target;
        // A second unbind throws. The target reference is cleared before the fields so this check
        // holds, and the base class unbinds last.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.ll_add = null;
            target.btn_sure = null;
            target.multiChoose = null;
            target.multiChoose2 = null;
            super.unbind();
        }
    }
}
