/*
 * Binds the four views of SchoolActivityMineListFragment: the constructor looks each one up by id
 * in the inflated source view and stores it in the fragment's package-private fields, and unbind
 * clears them again. Each instance serves one binding, and unbind may run only once.
 */
package com.syderio.director.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.director.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 名称：SchoolActivityMineListFragment_ViewBinding<br>
 * 描述：  学校活动（我的）列表页面<br>
 */

public class SchoolActivityMineListFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment from construction until unbind; null marks the binding as released.
     */
    private SchoolActivityMineListFragment target;

    @UiThread
    public SchoolActivityMineListFragment_ViewBinding(SchoolActivityMineListFragment target,
                                                      View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException, naming the quoted field, if the id
        // is absent or the view has another type.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeRefreshLayout'", RefreshLayout.class);
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycleView'", RecyclerView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'imageView'", ImageView.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'textView'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SchoolActivityMineListFragment target = this.target;
        // A second unbind fails at once instead of silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.recycleView = null;
        target.imageView = null;
        target.textView = null;
    }
}
