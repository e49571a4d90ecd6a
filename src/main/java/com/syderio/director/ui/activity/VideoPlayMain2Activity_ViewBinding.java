/*
 * Binding class that looks up the activity's recycler view, back button and switch in the inflated
 * layout and assigns them to its fields after the base binding runs. unbind clears those fields
 * and then the base bindings.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.kyleduo.switchbutton.SwitchButton;

public class VideoPlayMain2Activity_ViewBinding extends BaseActivity_ViewBinding {
    private VideoPlayMain2Activity target;

    @UiThread
    public VideoPlayMain2Activity_ViewBinding(VideoPlayMain2Activity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws when the view is missing or has another type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.ll_back = Utils.findRequiredViewAsType(source, 2131363161, "field 'll_back'", LinearLayout.class);
        target.sb_text = Utils.findRequiredViewAsType(source, 2131363998, "field 'sb_text'", SwitchButton.class);
    }

    @Override
    public void unbind() {
        VideoPlayMain2Activity target = this.target;
        // Unbinding twice throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.ll_back = null;
        target.sb_text = null;

        super.unbind();
    }
}
