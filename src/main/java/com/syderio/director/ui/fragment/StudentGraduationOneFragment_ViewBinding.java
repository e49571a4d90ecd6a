/*
 * Finds the four views of the first graduation screen by id in the inflated root and stores them
 * in the fragment's fields, then clears those fields again on unbind.
 */
package com.syderio.director.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.widget.RefreshRecyclerView;

public class StudentGraduationOneFragment_ViewBinding implements Unbinder {
    private StudentGraduationOneFragment target;

    @UiThread
    public StudentGraduationOneFragment_ViewBinding(StudentGraduationOneFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has a
        // different class; the quoted field name goes into that error message.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refreshRecyclerView, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
        target.iv_check = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'iv_check'", CheckBox.class);
        target.btn_graduation = Utils.findRequiredViewAsType(source, R.id.btn_graduation, "field 'btn_graduation'", Button.class);
    }


    @Override
    @CallSuper
    public void unbind() {
        StudentGraduationOneFragment target = this.target;
        // The binding can be cleared only once; a second unbind throws because target was nulled
        // the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the destroyed view tree.
        target.swipeRefreshLayout = null;
        target.refreshRecyclerView = null;
        target.iv_check = null;
        target.btn_graduation = null;
    }
}
