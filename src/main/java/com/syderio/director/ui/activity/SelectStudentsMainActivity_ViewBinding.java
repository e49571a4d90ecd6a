/*
 * Binds the activity's single RecyclerView field from the source layout and nulls it on unbind.
 * The base binding handles inherited fields first on bind and last on unbind.
 */
package com.syderio.director.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;

public class SelectStudentsMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SelectStudentsMainActivity target;


    @UiThread
    public SelectStudentsMainActivity_ViewBinding(SelectStudentsMainActivity target, View source) {
        super(target, source);

        this.target = target;

        // Throws if recycler_view is missing from source or is not a RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SelectStudentsMainActivity target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;

        super.unbind();
    }
}
