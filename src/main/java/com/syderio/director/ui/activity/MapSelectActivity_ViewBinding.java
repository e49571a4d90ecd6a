/*
 * Connects MapSelectActivity's view fields to the views of its inflated layout and releases them
 * again. The constructor first lets the base binding handle the base activity's fields, then looks
 * up each field's view by resource id; findRequiredViewAsType raises an error when an id is absent
 * or the view has a different type. unbind clears these fields and then the base ones. The ids
 * here must match the @BindView annotations on the activity.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;

public class MapSelectActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MapSelectActivity target;

    @UiThread
    public MapSelectActivity_ViewBinding(MapSelectActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mapView = Utils.findRequiredViewAsType(source, 2131361980, "field 'mapView'", MapView.class);
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
        target.rv_search = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rv_search'", RecyclerView.class);
        target.tv_cancel = Utils.findRequiredViewAsType(source, 2131364480, "field 'tv_cancel'", TextView.class);
        target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", EditText.class);
        target.rl_serach = Utils.findRequiredViewAsType(source, R.id.rl_serach, "field 'rl_serach'", RelativeLayout.class);
        target.pb_search = Utils.findRequiredViewAsType(source, R.id.pb_search, "field 'pb_search'", ProgressBar.class);
        target.tv_nosearch = Utils.findRequiredViewAsType(source, R.id.tv_nosearch, "field 'tv_nosearch'", TextView.class);
    }

    @Override
    public void unbind() {
        // A second call finds target already null and throws, so each binding can be released only
        // once.
        MapSelectActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling every field drops the activity's references to the views, including mapView,
        // which MapSelectActivity's lifecycle methods call without a null check.
        target.mapView = null;
        target.rv_list = null;
        target.rv_search = null;
        target.tv_cancel = null;
        target.edt_search = null;
        target.rl_serach = null;
        target.pb_search = null;
        target.tv_nosearch = null;

        super.unbind();
    }
}
