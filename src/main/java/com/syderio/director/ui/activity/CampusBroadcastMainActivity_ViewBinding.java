/*
 * Butter Knife binding for CampusBroadcastMainActivity: after the base binding runs, the
 * constructor fills each annotated view field from the inflated layout. unbind nulls those fields
 * and then defers to the base. Popup views are not included, since the activity finds those
 * itself.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.view.MP3RecordView;

public class CampusBroadcastMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    private CampusBroadcastMainActivity target;

    @UiThread
    public CampusBroadcastMainActivity_ViewBinding(CampusBroadcastMainActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws when the view is missing or has the wrong type, and puts
        // the quoted field name in the message.
        target.tv_device = Utils.findRequiredViewAsType(source, R.id.tv_device, "field 'tv_device'", TextView.class);
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
        target.btn_speak = Utils.findRequiredViewAsType(source, R.id.btn_speak, "field 'btn_speak'", Button.class);
        target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
        target.ll_ = Utils.findRequiredViewAsType(source, R.id.ll_, "field 'll_'", LinearLayout.class);
        target.iv_add = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'iv_add'", ImageView.class);
        target.mViewRecord = Utils.findRequiredViewAsType(source, 2131365078, "field 'mViewRecord'", MP3RecordView.class);
    }

    @Override
    public void unbind() {
        CampusBroadcastMainActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.tv_device = null;
        target.recycleView = null;
        target.btn_speak = null;
        target.ll = null;
        target.ll_ = null;
        target.iv_add = null;
        target.mViewRecord = null;

        // The subclass fields are cleared before the base unbind clears its own.
        super.unbind();
    }
}
