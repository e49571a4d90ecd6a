/*
 * Binds the fl_content frame of testActivity after the base binding, and nulls it again on unbind
 * before the base is cleared.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;

public class testActivity_ViewBinding extends BaseActivity_ViewBinding {
    private testActivity target;

    @UiThread
    public testActivity_ViewBinding(testActivity target, View source) {
        super(target, source);
        this.target = target;
        // Throws if fl_content is missing or is not a FrameLayout.
        target.fl_content = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'fl_content'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        testActivity target = this.target;
        // A repeated unbind throws because target was nulled the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.fl_content = null;
        super.unbind();
    }
}
