/*
 * Connects HelpDetailMainActivity's title, content and list fields to views found in the given
 * root view, and clears them again on unbind. The constructor assigns them after the base class
 * has bound its own fields. unbind nulls the target first, so a second call throws instead of
 * clearing twice.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.tencent.qcloud.tuikit.tuichat.R;

public class HelpDetailMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null only between construction and unbind; null marks the bindings as cleared.
     */
    private HelpDetailMainActivity target;

    @UiThread
    public HelpDetailMainActivity_ViewBinding(HelpDetailMainActivity target, View source) {
        super(target, source);

        this.target = target;

        // Throws if the view is missing or has another type, naming the field in the message.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_content = Utils.findRequiredViewAsType(source, com.tencent.qcloud.tuicore.R.id.tv_content, "field 'tv_content'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, com.tencent.qcloud.tuicore.R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        HelpDetailMainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.tv_content = null;
        target.recyclerView = null;

        super.unbind();
    }
}
