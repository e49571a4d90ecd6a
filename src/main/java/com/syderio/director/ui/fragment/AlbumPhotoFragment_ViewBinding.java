/*
 * Binds the four view fields of an AlbumPhotoFragment to views looked up by id in a root view, and
 * clears them again through ButterKnife's Unbinder. The constructor needs the inflated layout;
 * unbind may run only once per binding.
 */
package com.syderio.director.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.widget.RefreshRecyclerView;

public class AlbumPhotoFragment_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can reach the same fragment; set to null once unbind has run.
     */
    private AlbumPhotoFragment target;

    @UiThread
    public AlbumPhotoFragment_ViewBinding(AlbumPhotoFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or the view is not of the given
        // class, naming the field in the message.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(
            source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.refreshRecyclerView = Utils.findRequiredViewAsType(
            source, R.id.recycleView, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
        target.iv_no_msg = Utils.findRequiredViewAsType(
            source, R.id.iv_no_msg, "field 'iv_no_msg'", ImageView.class);
        target.tv_no = Utils.findRequiredViewAsType(
            source, R.id.tv_no, "field 'tv_no'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        AlbumPhotoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling target first makes a second unbind fail at the check above; the resets stop the
        // fragment holding views from a released layout.
        this.target = null;
        target.swipeRefreshLayout = null;
        target.refreshRecyclerView = null;
        target.iv_no_msg = null;
        target.tv_no = null;
    }
}
