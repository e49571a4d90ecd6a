/*
 * Binds the five view fields of SelectFoodClassifyMainActivity to views in a source layout and
 * clears them again on unbind. The base binding handles the inherited fields first. Every id is
 * resolved through the imported R class.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.syderio.director.widget.MyViewPager;
import com.tencent.qcloud.tuikit.tuicontact.R;

public class SelectFoodClassifyMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Held only between construction and unbind; null afterwards marks the binding as cleared.
     */
    private SelectFoodClassifyMainActivity target;

    @UiThread
    public SelectFoodClassifyMainActivity_ViewBinding(SelectFoodClassifyMainActivity target, View source) {
        super(target, source);
        this.target = target;

        // Each lookup throws if the id is absent from source or the view is not of the given
        // class, and the quoted field name goes into that error message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", MyViewPager.class);
        target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", EditText.class);
        target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    }

    @Override
    public void unbind() {
        SelectFoodClassifyMainActivity target = this.target;
        // A second unbind call fails here rather than nulling the fields of an activity that was
        // already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.btn_submit = null;
        target.viewPager = null;
        target.edt_search = null;
        target.tv_search = null;

        super.unbind();
    }
}
