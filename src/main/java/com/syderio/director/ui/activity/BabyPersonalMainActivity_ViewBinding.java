/*
 * Connects BabyPersonalMainActivity's @BindView fields: the constructor, after the base binding,
 * finds and type-checks each id in the source view and stores it on the activity, and unbind nulls
 * those fields before unbinding the base class. Unbinding a second time throws.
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

public class BabyPersonalMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Null after unbind, which marks the binding as cleared.
     */
    private BabyPersonalMainActivity target;

    @UiThread
    public BabyPersonalMainActivity_ViewBinding(BabyPersonalMainActivity target, View source) {
        super(target, source);

        this.target = target;

        // Throws naming the field if the layout lacks this id or it is not a ViewGroup; the same
        // check applies to the fields below.
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.mContainer, "field 'mContainer'", ViewGroup.class);
        target.rl_download = Utils.findRequiredViewAsType(source, R.id.rl_download, "field 'rl_download'", RelativeLayout.class);
        target.rl_down = Utils.findRequiredViewAsType(source, R.id.rl_down, "field 'rl_down'", RelativeLayout.class);
        target.rl_delete = Utils.findRequiredViewAsType(source, R.id.rl_delete, "field 'rl_delete'", RelativeLayout.class);
        target.rl_transfer = Utils.findRequiredViewAsType(source, R.id.rl_transfer, "field 'rl_transfer'", RelativeLayout.class);
        target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    }

    @Override
    public void unbind() {
        BabyPersonalMainActivity target = this.target;
        // A second unbind fails here instead of repeating the clearing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContainer = null;
        target.rl_download = null;
        target.rl_down = null;
        target.rl_delete = null;
        target.rl_transfer = null;
        target.tv_count = null;

        // The base class is cleared last, the reverse of the constructor order.
        super.unbind();
    }
}
