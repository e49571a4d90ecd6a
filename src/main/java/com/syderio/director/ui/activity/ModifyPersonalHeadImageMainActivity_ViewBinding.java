/*
 * Binds the photo view and the menu button of ModifyPersonalHeadImageMainActivity by resource id
 * after the base binding runs, and clears both on unbind. findRequiredViewAsType fails when a view
 * is missing or has another type, so the layout must contain both.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.github.chrisbanes.photoview.PhotoView;

public class ModifyPersonalHeadImageMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ModifyPersonalHeadImageMainActivity target;

    @UiThread
    public ModifyPersonalHeadImageMainActivity_ViewBinding(ModifyPersonalHeadImageMainActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mPhotoView = Utils.findRequiredViewAsType(source, 2131363607, "field 'mPhotoView'", PhotoView.class);
        target.image_more = Utils.findRequiredViewAsType(source, 2131362821, "field 'image_more'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ModifyPersonalHeadImageMainActivity target = this.target;
        // A second unbind throws, because the first call sets target to null.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mPhotoView = null;
        target.image_more = null;

        super.unbind();
    }
}
