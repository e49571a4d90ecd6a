/*
 * Binds each view field of a SchoolVideoAddMainActivity to its view in the layout when
 * constructed, and sets those fields back to null on unbind. Every lookup uses
 * Utils.findRequiredViewAsType, which fails if the id is absent or the view has a different type,
 * so the layout and the field types must agree.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;

public class SchoolVideoAddMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set only between construction and unbind. A null value means the bindings were already
     * cleared.
     */
    private SchoolVideoAddMainActivity target;

    @UiThread
    public SchoolVideoAddMainActivity_ViewBinding(SchoolVideoAddMainActivity target, View source) {
        // The base binding runs before this class assigns its own fields.
        super(target, source);

        this.target = target;

        target.tv_cancel_upload = Utils.findRequiredViewAsType(source, R.id.tv_cancel_upload, "field 'tv_cancel_upload'", TextView.class);
        target.tv_submit_upload = Utils.findRequiredViewAsType(source, R.id.tv_submit_upload, "field 'tv_submit_upload'", TextView.class);
        target.edt_title = Utils.findRequiredViewAsType(source, R.id.edt_title, "field 'edt_title'", EditText.class);
        target.ll_mode = Utils.findRequiredViewAsType(source, R.id.ll_mode, "field 'll_mode'", LinearLayout.class);
      target.tv_mode_name = Utils.findRequiredViewAsType(source, R.id.tv_mode_name, "field 'tv_mode_name'", TextView.class);
        target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
        target.iv_video = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'iv_video'", ImageView.class);
        target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);

    }

    @Override
    public void unbind() {
        SchoolVideoAddMainActivity target = this.target;
        // A second unbind throws here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

      target.tv_cancel_upload = null;
      target.tv_submit_upload = null;
      target.edt_title = null;
      target.ll_mode = null;
      target.tv_mode_name = null;
      target.tv_count = null;
      target.iv_video = null;
      target.ll = null;
        // The base fields are cleared last, after this class's fields, which is the reverse of the
        // construction order.
        super.unbind();
    }
}
