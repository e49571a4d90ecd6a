/*
 * Finds the parent screen's five views by id in the inflated root and stores them in the
 * fragment's fields, then clears them on unbind.
 */
package com.syderio.director.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.director.R;

public class StudentParentFragment_ViewBinding implements Unbinder {
    private StudentParentFragment target;

    @UiThread
    public StudentParentFragment_ViewBinding(StudentParentFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the given class, for
        // example if iv_no_msg is not an AppCompatImageView; the quoted field name appears in that
        // error.
        target.iv_no_msg = Utils.findRequiredViewAsType(source, R.id.iv_no_msg, "field 'iv_no_msg'", AppCompatImageView.class);
        target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
        target.iv_add = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'iv_add'", ImageView.class);
        target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    }


    @Override
    @CallSuper
    public void unbind() {
        StudentParentFragment target = this.target;
        // Clearing twice is rejected: target is nulled on the first call, so the second one
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling all five fields releases the destroyed view tree held by the fragment.
        target.iv_no_msg = null;
        target.tv_no = null;
        target.iv_add = null;
        target.srl_refresh = null;
        target.rv_list = null;
    }
}
