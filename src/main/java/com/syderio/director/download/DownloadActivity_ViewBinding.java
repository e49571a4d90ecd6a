/*
 * Connects the activity's RecyclerView and empty-state layout from the inflated view. On unbind it
 * clears them before handing off to the base bindings. A second unbind throws
 * IllegalStateException because the stored target is already null.
 */
package com.syderio.director.download;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;

public class DownloadActivity_ViewBinding extends BaseActivity_ViewBinding {
    private DownloadActivity target;

    @UiThread
    public DownloadActivity_ViewBinding(DownloadActivity target, View view) {
        super(target, view);
        this.target = target;
        // findRequiredViewAsType fails when the id is absent or the view has another type, and its
        // message names the field.
        target.recycleView = Utils.findRequiredViewAsType(view, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
        target.ll_no_task = Utils.findRequiredViewAsType(view, R.id.ll_no_task, "field 'll_no_task'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        DownloadActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.recycleView = null;
            target.ll_no_task = null;
            super.unbind();
        }
    }
}
