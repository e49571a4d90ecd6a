/*
 * Binds the two RelativeLayout panels of ILiFangMainActivity by id from the given root view and
 * releases them on unbind. A second unbind throws IllegalStateException, because the first call
 * nulls target.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.director.ui.base.BaseActivity_ViewBinding;

public class ILiFangMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ILiFangMainActivity target;

    @UiThread
    public ILiFangMainActivity_ViewBinding(ILiFangMainActivity target, View source) {
        super(target, source);

        this.target = target;

        // Fails if the id is absent from the layout or is not a RelativeLayout.
        target.rl_01 = Utils.findRequiredViewAsType(source, 2131363803, "field 'rl_01'", RelativeLayout.class);
        target.rl_02 = Utils.findRequiredViewAsType(source, 2131363804, "field 'rl_02'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ILiFangMainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_01 = null;
        target.rl_02 = null;

        super.unbind();
    }
}
