/*
 * Binds BaseActivity's shared toolbar views by id from a root view and clears them again on
 * unbind. The app bar is looked up as optional and may end up null. The navigation area, more
 * button, title, subtitle and cancel views are required, so building the binding fails for a
 * layout that lacks one of them. unbind nulls every bound field and the activity reference, and a
 * second call finds the reference gone and throws IllegalStateException.
 */
package com.syderio.director.ui.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.director.R;

public class BaseActivity_ViewBinding implements Unbinder {
    private BaseActivity activity;

    @UiThread
    public BaseActivity_ViewBinding(BaseActivity baseActivity, View view) {
        this.activity = baseActivity;
        baseActivity.mAppBar = Utils.findOptionalViewAsType(view, R.id.app_bar, "field 'mAppBar'", RelativeLayout.class);
        baseActivity.mToolbarNavigation = Utils.findRequiredViewAsType(view, R.id.ll_toolbar_navigation, "field 'mToolbarNavigation'", LinearLayout.class);
        baseActivity.mIbToolbarMore = Utils.findRequiredViewAsType(view, R.id.iv_toolbar_more, "field 'mIbToolbarMore'", ImageView.class);
        baseActivity.mToolbarTitle = Utils.findRequiredViewAsType(view, R.id.tv_toolbar_title, "field 'mToolbarTitle'", TextView.class);
        baseActivity.mToolbarSubTitle = Utils.findRequiredViewAsType(view, R.id.tv_toolbar_sub_title, "field 'mToolbarSubTitle'", TextView.class);
        baseActivity.tvTitleCancel = Utils.findRequiredViewAsType(view, R.id.tv_title_cancel, "field 'tvTitleCancel'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseActivity baseActivity = this.activity;
        // The activity reference doubles as the bound flag: null means unbind has already run.
        if (baseActivity != null) {
            this.activity = null;
            baseActivity.mAppBar = null;
            baseActivity.mToolbarNavigation = null;
            baseActivity.mIbToolbarMore = null;
            baseActivity.mToolbarTitle = null;
            baseActivity.mToolbarSubTitle = null;
            baseActivity.tvTitleCancel = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
