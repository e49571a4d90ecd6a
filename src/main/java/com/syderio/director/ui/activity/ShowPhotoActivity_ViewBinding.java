/*
 * Binds ten view fields of ShowPhotoActivity from a source layout after the base binding has run.
 * On unbind it nulls them before the base clears its own fields. Every id is resolved through the
 * imported R class, so each one must exist in the inflated layout.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.syderio.director.widget.PhotoViewPager;
import com.vanwei.app.avlibrary.R;

public class ShowPhotoActivity_ViewBinding extends BaseActivity_ViewBinding{

    /**
     * Set in the constructor and cleared by unbind; null means the binding is no longer active.
     */
    private ShowPhotoActivity target;

    @UiThread
    public ShowPhotoActivity_ViewBinding(ShowPhotoActivity target, View source) {
        super(target, source);
        this.target = target;

        // Each lookup throws when the id is absent or the view has another class, and the message
        // names the field. The pager must be a PhotoViewPager, not just any ViewPager.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", PhotoViewPager.class);
        target.iv_point = Utils.findRequiredViewAsType(source, R.id.iv_point, "field 'iv_point'", ImageView.class);
        target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
        target.tv_pager = Utils.findRequiredViewAsType(source, R.id.tv_pager, "field 'tv_pager'", TextView.class);
        target.tv_point_count = Utils.findRequiredViewAsType(source, R.id.tv_point_count, "field 'tv_point_count'", TextView.class);
        target.tv_reply_count = Utils.findRequiredViewAsType(source, R.id.tv_reply_count, "field 'tv_reply_count'", TextView.class);
        target.tv_share_count = Utils.findRequiredViewAsType(source, R.id.tv_share_count, "field 'tv_share_count'", TextView.class);
        target.tv_album_name = Utils.findRequiredViewAsType(source, R.id.tv_album_name, "field 'tv_album_name'", TextView.class);
        target.iv_reply = Utils.findRequiredViewAsType(source, R.id.iv_reply, "field 'iv_reply'", ImageView.class);
        target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ShowPhotoActivity target = this.target;
        // Unbinding twice fails here instead of touching an activity that was already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are nulled so the activity keeps no references to its views after unbind.
        target.viewPager = null;
        target.iv_point = null;
        target.iv_share = null;
        target.tv_pager = null;
        target.tv_point_count = null;
        target.tv_reply_count = null;
        target.tv_share_count = null;
        target.tv_album_name = null;
        target.iv_reply = null;
        target.ll_back = null;

        super.unbind();
    }
}
