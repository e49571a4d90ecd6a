/*
 * Binds four toolbar views of a BaseFragmentActivity when constructed and clears them on unbind,
 * following the Butter Knife Unbinder contract. The constructor looks up each view in the given
 * source view and writes it straight into the activity's fields, and unbind nulls those same
 * fields.
 */
package com.syderio.director.ui.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BaseFragmentActivity_ViewBinding
        implements Unbinder
{
    private BaseFragmentActivity target;

    @UiThread
    public BaseFragmentActivity_ViewBinding(BaseFragmentActivity target, View source)
    {
        this.target = target;
        // Each lookup throws if the id is missing or the view has another type, so the layout must
        // contain all four views.
        target.mAppBar = Utils.findRequiredViewAsType(source, 2131361933, "field 'mAppBar'", RelativeLayout.class);
        target.mToolbarNavigation = Utils.findRequiredViewAsType(source, 2131362910, "field 'mToolbarNavigation'", ImageView.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, 2131364385, "field 'mToolbarTitle'", TextView.class);
        target.mToolbarSubTitle = Utils.findRequiredViewAsType(source, 2131364383, "field 'mToolbarSubTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        BaseFragmentActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target before the fields makes a second unbind call throw
        // IllegalStateException.
        this.target = null;
        target.mAppBar = null;
        target.mToolbarNavigation = null;
        target.mToolbarTitle = null;
        target.mToolbarSubTitle = null;
    }
}
