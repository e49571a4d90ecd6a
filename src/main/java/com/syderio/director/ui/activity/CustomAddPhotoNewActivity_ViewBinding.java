/*
 * Butter Knife view binding for CustomAddPhotoNewActivity: the constructor finds iv_head, iv and
 * btn_submit in the inflated layout and assigns them to the activity's fields, failing if any view
 * is missing or has another type.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;

public class CustomAddPhotoNewActivity_ViewBinding extends BaseActivity_ViewBinding {
    private CustomAddPhotoNewActivity target;

    @UiThread
    public CustomAddPhotoNewActivity_ViewBinding(CustomAddPhotoNewActivity target, View source) {
        super(target, source);
        this.target = target;
        target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
        target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
        target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
    }

    @Override
    public void unbind() {
        CustomAddPhotoNewActivity target = this.target;
        // Runs once: the target and all three view fields are cleared, and a repeated unbind
        // throws IllegalStateException.
        if (target != null) {
            this.target = null;
            target.iv_head = null;
            target.iv = null;
            target.btn_submit = null;
            super.unbind();
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
