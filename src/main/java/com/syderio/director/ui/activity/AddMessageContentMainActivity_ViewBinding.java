/*
 * Connects the activity's edit field to its layout view, binding through the superclass first, and
 * releases it in unbind before the superclass unbinds.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;

public class AddMessageContentMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AddMessageContentMainActivity target;

    @UiThread
    public AddMessageContentMainActivity_ViewBinding(AddMessageContentMainActivity target, View source) {
        super(target, source);

        this.target = target;

        // Throws if the layout has no view with this id or that view is not an EditText.
        target.edt_content = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edt_content'", EditText.class);
    }

    @Override
    public void unbind() {
        AddMessageContentMainActivity target = this.target;
        // A second unbind fails here because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edt_content = null;

        super.unbind();
    }
}
