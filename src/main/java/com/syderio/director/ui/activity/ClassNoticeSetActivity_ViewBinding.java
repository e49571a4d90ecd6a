/*
 * Binds ClassNoticeSetActivity's single switch by id, failing if it is missing or not a
 * SwitchButton. unbind nulls the field before the base binding releases its views.
 */
package com.syderio.director.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.suke.widget.SwitchButton;

public class ClassNoticeSetActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Null after unbind, which marks the binding as cleared.
     */
    private ClassNoticeSetActivity target;

    @UiThread
    public ClassNoticeSetActivity_ViewBinding(ClassNoticeSetActivity target, View source) {
        super(target, source);

        this.target = target;

        target.switchButton01 = Utils.findRequiredViewAsType(source, R.id.switchButton01, "field 'switchButton01'", SwitchButton.class);
    }

    @Override
    public void unbind() {
        ClassNoticeSetActivity target = this.target;
        // Unbinding twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.switchButton01 = null;

        super.unbind();
    }
}
