/*
 * Binds the tab indicator, the bottom action bar and its buttons, the count label and the picker
 * anchor of the class album screen, and clears them on unbind, on top of the base activity
 * bindings.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.syderio.director.widget.tab.AlphaTabsIndicator;

public class AlbumAIClassMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AlbumAIClassMainActivity target;

    @UiThread
    public AlbumAIClassMainActivity_ViewBinding(AlbumAIClassMainActivity target, View source) {
        super(target, source);

        this.target = target;

        // Every lookup is required, so the layout must contain all seven ids or binding fails with
        // a message that names the field.
        target.alphaTabsIndicator = Utils.findRequiredViewAsType(source, R.id.alphaTabsIndicator, "field 'alphaTabsIndicator'", AlphaTabsIndicator.class);
        target.rl_download = Utils.findRequiredViewAsType(source, R.id.rl_download, "field 'rl_download'", RelativeLayout.class);
        target.rl_down = Utils.findRequiredViewAsType(source, R.id.rl_down, "field 'rl_down'", RelativeLayout.class);
        target.rl_delete = Utils.findRequiredViewAsType(source, R.id.rl_delete, "field 'rl_delete'", RelativeLayout.class);
        target.rl_transfer = Utils.findRequiredViewAsType(source, R.id.rl_transfer, "field 'rl_transfer'", RelativeLayout.class);
        target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
        target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        AlbumAIClassMainActivity target = this.target;
        // Unbinding twice throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are nulled before the base class unbinds so that the activity keeps no references
        // to views of the destroyed layout.
        target.alphaTabsIndicator = null;
        target.rl_download = null;
        target.rl_down = null;
        target.rl_delete = null;
        target.rl_transfer = null;
        target.tv_count = null;
        target.ll = null;

        super.unbind();
    }
}
