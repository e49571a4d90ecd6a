/*
 * Binds the four view fields of LeaveMessageActivity to their layout IDs when constructed and
 * nulls them again on unbind. The base binding runs first when binding and last when unbinding.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.syderio.director.widget.RefreshRecyclerView;

public class LeaveMessageActivity_ViewBinding extends BaseActivity_ViewBinding {
    private LeaveMessageActivity target;

    @UiThread
    public LeaveMessageActivity_ViewBinding(LeaveMessageActivity target, View source) {
        super(target, source);
        this.target = target;
        // Each lookup is required: a missing view, or one of another class, makes
        // findRequiredViewAsType throw with the quoted field name in the message.
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_include, "field 'recycleView'", RefreshRecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefresh_include, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.img_empty_view, "field 'imageView'", ImageView.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.tv_empty_hint, "field 'textView'", TextView.class);
    }

    @Override
    public void unbind() {
        LeaveMessageActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding can be unbound
        // only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.recycleView = null;
            target.swipeRefreshLayout = null;
            target.imageView = null;
            target.textView = null;
            super.unbind();
        }
    }
}
