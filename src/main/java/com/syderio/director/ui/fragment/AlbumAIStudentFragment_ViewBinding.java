/*
 * Assigns the four views of AlbumAIStudentFragment from the given root view and clears them in
 * unbind. The refresh layout is looked up by a raw numeric id while the others use R.id constants.
 * Every lookup throws if its view is missing or has the wrong type.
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

public class AlbumAIStudentFragment_ViewBinding implements Unbinder {
    private AlbumAIStudentFragment target;

    @UiThread
    public AlbumAIStudentFragment_ViewBinding(AlbumAIStudentFragment target, View source)
    {
        this.target = target;
        // The view under this id must implement RefreshLayout.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, 2131363747, "field 'swipeRefreshLayout'", RefreshLayout.class);
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycleView'", RecyclerView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_no_msg, "field 'imageView'", ImageView.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'textView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        // Nulling target before the fields makes a repeated unbind throw instead of running twice.
        AlbumAIStudentFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.swipeRefreshLayout = null;
        target.recycleView = null;
        target.imageView = null;
        target.textView = null;
    }
}
