/*
 * ButterKnife binding for AboutUsActivityDetail. The constructor looks up iv_icon in the inflated
 * layout and stores it in the activity's imageView field. unbind clears that field once before
 * passing on to the base binding, and throws if called again.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.vanwei.app.avlibrary.R;

public class AboutUsActivityDetail_ViewBinding extends BaseActivity_ViewBinding {
    private AboutUsActivityDetail target;

    @UiThread
    public AboutUsActivityDetail_ViewBinding(AboutUsActivityDetail target, View source) {
        super(target, source);

        this.target = target;

        target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'imageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        AboutUsActivityDetail target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;

        super.unbind();
    }
}
