/*
 * Fills ClassRemoveMainActivity's six bound fields (swipe layout, recycler view, select-all box,
 * remove button, search box and search trigger) from views found by id in the source view. unbind
 * clears the same fields. Each lookup throws if its view is absent or has a different type.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.syderio.director.widget.RefreshRecyclerView;
import com.tencent.qcloud.tuikit.tuicontact.R;

public class ClassRemoveMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null from construction until unbind; null signals that the bindings are cleared.
     */
    private ClassRemoveMainActivity target;

    @UiThread
    public ClassRemoveMainActivity_ViewBinding(ClassRemoveMainActivity target, View source) {
        super(target, source);

        this.target = target;

        // The string passed with each lookup names the field in the error raised when the view is
        // missing.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
        target.iv_check = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'iv_check'", CheckBox.class);
        target.btn_remove = Utils.findRequiredViewAsType(source, R.id.btn_remove, "field 'btn_remove'", Button.class);
        target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", EditText.class);
        target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    }

    @Override
    public void unbind() {
        ClassRemoveMainActivity target = this.target;
        // Calling unbind again after clearing throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound view so the activity no longer references its views after unbind.
        target.swipeRefreshLayout = null;
        target.refreshRecyclerView = null;
        target.iv_check = null;
        target.btn_remove = null;
        target.edt_search = null;
        target.tv_search = null;

        // The parent binding releases the base class's views last.
        super.unbind();
    }
}
