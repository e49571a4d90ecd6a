/*
 * Resolves the class task activity's refresh layout, list, empty-state image and label, floating
 * add button and delete label from the inflated layout, then clears them on unbind. Two fields use
 * IDs that differ from their names: imageView comes from iv_no_msg and textView from tv_no, so
 * renaming either ID means updating this binding too. The base binding is set up first and
 * released last.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.syderio.director.widget.DragFloatActionButton;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class AlbumMadeClassTaskMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AlbumMadeClassTaskMainActivity target;

    @UiThread
    public AlbumMadeClassTaskMainActivity_ViewBinding(AlbumMadeClassTaskMainActivity activity, View view) {
        super(activity, view);
        this.target = activity;
        activity.swipeRefreshLayout = Utils.findRequiredViewAsType(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", RefreshLayout.class);
        activity.recycleView = Utils.findRequiredViewAsType(view, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
        activity.imageView = Utils.findRequiredViewAsType(view, R.id.iv_no_msg, "field 'imageView'", ImageView.class);
        activity.textView = Utils.findRequiredViewAsType(view, R.id.tv_no, "field 'textView'", TextView.class);
        // The fab ID must hold a DragFloatActionButton; any other view type there makes the lookup
        // throw during binding.
        activity.fab = Utils.findRequiredViewAsType(view, R.id.fab, "field 'fab'", DragFloatActionButton.class);
        activity.tv_title_delete = Utils.findRequiredViewAsType(view, R.id.tv_title_delete, "field 'tv_title_delete'", TextView.class);
    }

    @Override
    public void unbind() {
        AlbumMadeClassTaskMainActivity AlbumMadeClassTaskActivity = this.target;
        // A null target means this binding was already unbound, and repeating unbind throws.
        if (AlbumMadeClassTaskActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        AlbumMadeClassTaskActivity.swipeRefreshLayout = null;
        AlbumMadeClassTaskActivity.recycleView = null;
        AlbumMadeClassTaskActivity.imageView = null;
        AlbumMadeClassTaskActivity.textView = null;
        AlbumMadeClassTaskActivity.fab = null;
        AlbumMadeClassTaskActivity.tv_title_delete = null;
        super.unbind();
    }
}
