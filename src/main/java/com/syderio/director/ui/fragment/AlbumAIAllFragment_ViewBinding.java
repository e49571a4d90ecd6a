/*
 * Looks up four views by id in the fragment's root view and assigns them to AlbumAIAllFragment's
 * fields, then nulls them again in unbind. Each lookup throws if the view is absent or has another
 * type.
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

public class AlbumAIAllFragment_ViewBinding implements Unbinder {
    private AlbumAIAllFragment target;

    @UiThread
    public AlbumAIAllFragment_ViewBinding(AlbumAIAllFragment targetFragment, View view) {
        target = targetFragment;
        // The refresh layout is resolved as the RefreshLayout interface, so the view with this id
        // must implement it.
        targetFragment.swipeRefreshLayout = Utils.findRequiredViewAsType(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", RefreshLayout.class);
        targetFragment.recycleView = Utils.findRequiredViewAsType(view, R.id.recycleview, "field 'recycleView'", RecyclerView.class);
        targetFragment.imageView = Utils.findRequiredViewAsType(view, R.id.imageview, "field 'imageView'", ImageView.class);
        targetFragment.textView = Utils.findRequiredViewAsType(view, R.id.textview, "field 'textView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        // Copying target to a local and clearing the field first means a second unbind fails with
        // IllegalStateException instead of nulling the fields twice.
        AlbumAIAllFragment fragment = target;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;
        fragment.swipeRefreshLayout = null;
        fragment.recycleView = null;
        fragment.imageView = null;
        fragment.textView = null;
    }
}
