/*
 * Binds the input field and the clear icon of ModifyPersonalInformationMainActivity by resource id
 * after the base binding runs, and clears both on unbind. findRequiredViewAsType fails when a view
 * is missing or has another type, so the layout must contain both.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.internal.Utils;

import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.yalantis.ucrop.R;

public class ModifyPersonalInformationMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ModifyPersonalInformationMainActivity target;

    @UiThread
    public ModifyPersonalInformationMainActivity_ViewBinding(ModifyPersonalInformationMainActivity target, View source) {
        super(target, source);

        this.target = target;

        target.edt = Utils.findRequiredViewAsType(source, 2131362375, "field 'edt'", EditText.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        ModifyPersonalInformationMainActivity target = this.target;
        // A second unbind throws, because the first call sets target to null.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.edt = null;
        target.image = null;

        super.unbind();
    }
}
