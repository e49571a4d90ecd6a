/*
 * Binds the SwipeRefreshLayout and the RefreshRecyclerView of SchoolNoticeMessageFragment by id,
 * and clears both in unbind, which may run once.
 */
package com.syderio.director.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.widget.RefreshRecyclerView;

public class SchoolNoticeMessageFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, so a second unbind throws.
     */
    private SchoolNoticeMessageFragment target;

    @UiThread
    public SchoolNoticeMessageFragment_ViewBinding(SchoolNoticeMessageFragment target,
                                                   View source) {
        this.target = target;

        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        // The recycleView id must hold a RefreshRecyclerView, or the lookup throws
        // IllegalStateException naming refreshRecyclerView.
        target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SchoolNoticeMessageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.refreshRecyclerView = null;
    }
}
