/*
 * Binds the four views of SchoolNoticeListFragment by id into its package-private fields and
 * clears them in unbind, which may be called only once.
 */
package com.syderio.director.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.director.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class SchoolNoticeListFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and null after unbind.
     */
    private SchoolNoticeListFragment target;

    @UiThread
    public SchoolNoticeListFragment_ViewBinding(SchoolNoticeListFragment target,
                                                View source) {
        this.target = target;

        // Throws IllegalStateException, naming the field, if a view is missing or has the wrong
        // type, so a layout without these ids fails at bind time and not later with a
        // NullPointerException.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeRefreshLayout'", RefreshLayout.class);
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycleView'", RecyclerView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'imageView'", ImageView.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'textView'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SchoolNoticeListFragment target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.recycleView = null;
        target.imageView = null;
        target.textView = null;
    }
}
