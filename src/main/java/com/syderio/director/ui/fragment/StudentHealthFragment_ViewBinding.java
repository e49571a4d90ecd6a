/*
 * Finds the health screen's refresh layout, list and no-data panel by id in the inflated root and
 * stores them in the fragment's fields, then clears them on unbind.
 */
package com.syderio.director.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.director.R;

public class StudentHealthFragment_ViewBinding implements Unbinder
{
    private StudentHealthFragment target;


    @UiThread
    public StudentHealthFragment_ViewBinding(StudentHealthFragment target, View source)
    {
        this.target = target;

        // Each lookup throws if the id is missing or the view has a different class; the quoted
        // field name appears in that error.
        target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
        target.ll_nodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'll_nodata'", LinearLayout.class);
    }


    @Override
    @CallSuper
    public void unbind()
    {
        StudentHealthFragment target = this.target;
        // Bindings can be cleared only once; a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these releases the fragment's references to the destroyed views.
        target.srl_refresh = null;
        target.rv_list = null;
        target.ll_nodata = null;
    }
}
