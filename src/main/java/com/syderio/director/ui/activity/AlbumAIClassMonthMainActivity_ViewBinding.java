/*
 * Binds the month-album activity's container, four RelativeLayout controls and count label from
 * its inflated layout, and clears them again on unbind. The constructor sets up the base binding
 * first and then fills the activity fields. Unbind reverses that order: it nulls this binding's
 * fields before handing off to the base class, and it can run only once per binding.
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

public class AlbumAIClassMonthMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AlbumAIClassMonthMainActivity target;

    @UiThread
    public AlbumAIClassMonthMainActivity_ViewBinding(AlbumAIClassMonthMainActivity activity, View view) {
        super(activity, view);
        this.target = activity;
        // Each lookup throws if the ID is missing from the layout or the view there has another
        // type, so a layout edit that drops one of these IDs fails at bind time rather than later.
        activity.mContainer = Utils.findRequiredViewAsType(view, R.id.main_container, "field 'mContainer'", ViewGroup.class);
        activity.rl_download = Utils.findRequiredViewAsType(view, R.id.rl_download, "field 'rl_download'", RelativeLayout.class);
        activity.rl_down = Utils.findRequiredViewAsType(view, R.id.rl_down, "field 'rl_down'", RelativeLayout.class);
        activity.rl_delete = Utils.findRequiredViewAsType(view, R.id.rl_delete, "field 'rl_delete'", RelativeLayout.class);
        activity.rl_transfer = Utils.findRequiredViewAsType(view, R.id.rl_transfer, "field 'rl_transfer'", RelativeLayout.class);
        activity.tv_count = Utils.findRequiredViewAsType(view, R.id.tv_count, "field 'tv_count'", TextView.class);
    }

    @Override
    public void unbind() {
        AlbumAIClassMonthMainActivity albumAIClassMonthMainActivity = this.target;
        // A null target means unbind already ran, so a second call fails instead of passing
        // silently.
        if (albumAIClassMonthMainActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        albumAIClassMonthMainActivity.mContainer = null;
        albumAIClassMonthMainActivity.rl_download = null;
        albumAIClassMonthMainActivity.rl_down = null;
        albumAIClassMonthMainActivity.rl_delete = null;
        albumAIClassMonthMainActivity.rl_transfer = null;
        albumAIClassMonthMainActivity.tv_count = null;
        super.unbind();
    }
}
