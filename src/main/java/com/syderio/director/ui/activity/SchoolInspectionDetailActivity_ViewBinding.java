/*
 * Binds the seven view fields of the detail activity to their layout IDs after the base binding
 * has run, and nulls them on unbind. Each lookup goes through Utils.findRequiredViewAsType, which
 * throws with the field's name when the view is missing or of the wrong type.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;

public class SchoolInspectionDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Cleared in unbind, so a non-null value means the bindings are live.
     */
    private SchoolInspectionDetailActivity target;

    @UiThread
    public SchoolInspectionDetailActivity_ViewBinding(SchoolInspectionDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        target.ibtn_back = Utils.findRequiredViewAsType(source, R.id.ibtn_back, "field 'ibtn_back'", ImageButton.class);
        target.tv_share = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tv_share'", TextView.class);
        target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
        // The field rv_list is bound to R.id.recyclerView; because the names differ, renaming
        // either side means editing this line.
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rv_list'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SchoolInspectionDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Throws on a second unbind; this binding's own fields are cleared before super.unbind
        // clears the base ones.
        this.target = null;

        target.ibtn_back = null;
        target.tv_share = null;
        target.srl_refresh = null;
        target.tv_title = null;
        target.tv_time = null;
        target.tv_content = null;
        target.rv_list = null;

        super.unbind();
    }
}
