/*
 * Connects each view field of VideoClassroomActivity to its view in the layout, and clears those
 * fields again on unbind. The superclass binds the base activity's views first, then each field is
 * found by its layout id and cast to its declared class. findRequiredViewAsType fails if a view is
 * missing or has the wrong type, and the error names the quoted field. unbind nulls every field so
 * the views can be released. It also clears target, which makes a second unbind throw.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.syderio.director.widget.CacheVideoView;
import com.syderio.director.widget.viewpager.indicator.ScrollIndicatorView;
import com.vanwei.app.avlibrary.VideoControlView;
import com.vanwei.app.avlibrary.VideoViewNvr;

public class VideoClassroomActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Activity being bound. It is null after unbind, which is how a repeated unbind is detected.
     */
    private VideoClassroomActivity target;

    @UiThread
    public VideoClassroomActivity_ViewBinding(VideoClassroomActivity target, View source) {
        super(target, source);
        this.target = target;
        // Each id must exist in the layout with a matching class, for example R.id.vv must be a
        // CacheVideoView, or binding fails for that field.
        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.vv, "field 'mVideoView'", CacheVideoView.class);
        target.mVideoViewNvr = Utils.findRequiredViewAsType(source, R.id.vv_nvr, "field 'mVideoViewNvr'", VideoViewNvr.class);
        target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
        target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tvClassName'", TextView.class);
        target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicatorView'", ScrollIndicatorView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.rl_video = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rl_video'", RelativeLayout.class);
        target.video_control_view = Utils.findRequiredViewAsType(source, R.id.video_control_view, "field 'video_control_view'", VideoControlView.class);
        target.fl_danmaku = Utils.findRequiredViewAsType(source, R.id.fl_danmaku, "field 'fl_danmaku'", FrameLayout.class);
        target.iv_tip = Utils.findRequiredViewAsType(source, R.id.iv_tip, "field 'iv_tip'", ImageView.class);
        target.iv_last = Utils.findRequiredViewAsType(source, R.id.iv_last, "field 'iv_last'", ImageView.class);
        target.iv_next = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'iv_next'", ImageView.class);
        target.fullscreenOver = Utils.findRequiredViewAsType(source, R.id.fullscreenOver, "field 'fullscreenOver'", ImageView.class);
        target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        VideoClassroomActivity target = this.target;
        // Throws on a second call, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mVideoView = null;
        target.mVideoViewNvr = null;
        target.iv_logo = null;
        target.tvClassName = null;
        target.indicatorView = null;
        target.viewPager = null;
        target.rl_video = null;
        target.video_control_view = null;
        target.fl_danmaku = null;
        target.iv_tip = null;
        target.iv_last = null;
        target.iv_next = null;
        target.fullscreenOver = null;
        target.ll_back = null;
        // The base class clears its own bindings after this class has cleared its fields.
        super.unbind();
    }
}
