/*
 * Looks up the smart album activity's title label, refresh layout and list in the inflated layout,
 * assigns them to its fields, and clears them on unbind. The base binding is set up before these
 * lookups and torn down after them, and a binding can be unbound only once.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class AlbumAIMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AlbumAIMainActivity target;

    @UiThread
    public AlbumAIMainActivity_ViewBinding(AlbumAIMainActivity activity, View view) {
        super(activity, view);
        this.target = activity;
        activity.tv_in_auto_fit = Utils.findRequiredViewAsType(view, R.id.tv_in_auto_fit, "field 'tv_in_auto_fit'", TextView.class);
        // The view under this ID must be an RefreshLayout instance, or the lookup throws.
        activity.swipeRefreshLayout = Utils.findRequiredViewAsType(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", RefreshLayout.class);
        activity.recycleView = Utils.findRequiredViewAsType(view, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AlbumAIMainActivity AlbumAIMainActivity = this.target;
        // The target is nulled on the first unbind, so this check turns a repeated unbind into an
        // IllegalStateException.
        if (AlbumAIMainActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        AlbumAIMainActivity.tv_in_auto_fit = null;
        AlbumAIMainActivity.swipeRefreshLayout = null;
        AlbumAIMainActivity.recycleView = null;
        super.unbind();
    }
}
