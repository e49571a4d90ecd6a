/*
 * Binds the record screen's list, refresh layout, image and text views by id after the superclass
 * binding. unbind clears the same four fields before delegating to the superclass.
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

public class AddMessageRecordActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AddMessageRecordActivity target;

    @UiThread
    public AddMessageRecordActivity_ViewBinding(AddMessageRecordActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view's class does not match, so
        // the layout must hold a RefreshRecyclerView under recycleView.
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RefreshRecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    }

    @Override
    public void unbind() {
        AddMessageRecordActivity target = this.target;
        // A repeated unbind throws here because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields drops the activity's references to the views once bindings are
        // released.
        target.recycleView = null;
        target.swipeRefreshLayout = null;
        target.imageView = null;
        target.textView = null;

        super.unbind();
    }
}
