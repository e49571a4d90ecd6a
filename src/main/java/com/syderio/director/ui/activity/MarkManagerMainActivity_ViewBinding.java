/*
 * Connects MarkManagerMainActivity's button and list fields to the inflated layout by resource id
 * after the base binding runs, and nulls them in unbind before releasing the base fields.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;

public class MarkManagerMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MarkManagerMainActivity target;

    @UiThread
    public MarkManagerMainActivity_ViewBinding(MarkManagerMainActivity target, View source) {
        super(target, source);

        this.target = target;

        target.btn_sure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btn_sure'", Button.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MarkManagerMainActivity target = this.target;
        // unbind may run only once; a second call finds target cleared and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.btn_sure = null;
        target.recyclerView = null;

        super.unbind();
    }
}
