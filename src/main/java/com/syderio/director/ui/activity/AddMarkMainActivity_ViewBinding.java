package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.internal.Utils;

import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.yalantis.ucrop.R;

public class AddMarkMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AddMarkMainActivity activity2;

    @UiThread
    public AddMarkMainActivity_ViewBinding(AddMarkMainActivity activity2, View view) {
        super(activity2, view);
        this.activity2 = activity2;
        // Throws at bind time if the layout lacks this id or the view has another type.
        activity2.edt = Utils.findRequiredViewAsType(view, R.id.edt, "field 'edt'", EditText
                .class);
        activity2.image = Utils.findRequiredViewAsType(view, R.id.image, "field 'image'",
                AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        AddMarkMainActivity activity2 = this.activity2;
        // The field is nulled on the first call, so a second unbind throws.
        if (activity2 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activity2 = null;

            // Cleared so the activity holds no views after unbinding.
            activity2.edt = null;
            activity2.image = null;

            super.unbind();
        }
    }
}
