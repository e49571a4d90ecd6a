/*
 * Attaches the layout's edt and image views to the activity's fields when constructed.
 * Construction fails if either view is missing or has the wrong type. The parent binding runs
 * first on bind and last on unbind.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.internal.Utils;

import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.yalantis.ucrop.R;

public class AddMarkMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AddMarkMainActivity activity;

    @UiThread
    public AddMarkMainActivity_ViewBinding(AddMarkMainActivity activity, View view) {
        super(activity, view);
        this.activity = activity;
        activity.edt = Utils.findRequiredViewAsType(view, R.id.edt, "field 'edt'", EditText
                .class);
        activity.image = Utils.findRequiredViewAsType(view, R.id.image, "field 'image'",
                AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        AddMarkMainActivity activity = this.activity;
        // A second unbind finds the reference already cleared and throws.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The reference is dropped before the fields are cleared, so the binding no longer
            // holds the activity.
            this.activity = null;

            activity.edt = null;
            activity.image = null;

            super.unbind();
        }
    }
}
