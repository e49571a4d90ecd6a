/*
 * Binds an AlbumReplacePictureSelectorFragment's refresh layout, recycler and empty-state icon and
 * text to views found by id in a root view. unbind clears them again and may run only once.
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

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.syderio.director.R;

public class AlbumReplacePictureSelectorFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; null afterwards marks this binding as used up.
     */
    private AlbumReplacePictureSelectorFragment target;

    @UiThread
    public AlbumReplacePictureSelectorFragment_ViewBinding(AlbumReplacePictureSelectorFragment target, View source) {
        this.target = target;

        // The found view is cast to RefreshLayout, so the view with this id in the layout must be of that
        // type or binding throws.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(
            source, 2131363747, "field 'swipeRefreshLayout'", RefreshLayout.class);
        // A missing id or a view of the wrong class throws an exception whose message names the
        // field.
        target.recycleView = Utils.findRequiredViewAsType(
            source, R.id.recycler_view, "field 'recycleView'", RecyclerView.class);
        target.imageView = Utils.findRequiredViewAsType(
            source, R.id.iv_no_msg, "field 'imageView'", ImageView.class);
        target.textView = Utils.findRequiredViewAsType(
            source, R.id.tv_no, "field 'textView'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        AlbumReplacePictureSelectorFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing target before the fields makes any repeat call fail at the check above, and the
        // fragment no longer points at released views.
        this.target = null;
        target.swipeRefreshLayout = null;
        target.recycleView = null;
        target.imageView = null;
        target.textView = null;
    }
}
