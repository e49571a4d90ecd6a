/*
 * Binds the list container, the bottom download and delete bars, the selection counter and the
 * draggable floating button of a SchoolVideoMainActivity, and nulls them on unbind. Four of the
 * six lookups use literal resource ids, and every lookup is required, so each id must exist in the
 * bound layout with the stated type.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.syderio.director.widget.DragFloatActionButton;

public class SchoolVideoMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Cleared by unbind. A null value marks the bindings as released.
     */
    private SchoolVideoMainActivity target;

    @UiThread
    public SchoolVideoMainActivity_ViewBinding(SchoolVideoMainActivity target, View source) {
        super(target, source);

        this.target = target;

        // These literal ids must match the ones in the @BindView annotations of the activity.
        target.mContainer = Utils.findRequiredViewAsType(source, 2131362572, "field 'mContainer'", ViewGroup.class);
        target.rl_download = Utils.findRequiredViewAsType(source, 2131363836, "field 'rl_download'", RelativeLayout.class);
        target.rl_down = Utils.findRequiredViewAsType(source, 2131363835, "field 'rl_down'", RelativeLayout.class);
        target.rl_delete = Utils.findRequiredViewAsType(source, 2131363833, "field 'rl_delete'", RelativeLayout.class);
        target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
        target.floatingActionButton = Utils.findRequiredViewAsType(source, R.id.floatingActionButton, "field 'floatingActionButton'", DragFloatActionButton.class);
    }

    @Override
    public void unbind() {
        SchoolVideoMainActivity target = this.target;
        // A repeated unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

      target.mContainer = null;
      target.rl_download = null;
      target.rl_down = null;
      target.rl_delete = null;
      target.tv_count = null;
      target.floatingActionButton = null;


        // The base fields are released after this class's own.
        super.unbind();
    }
}
