/*
 * Exposes two video surfaces, a com.vanwei VideoViewNvr and the project's CacheVideoView, two
 * controller views, a danmaku FrameLayout, a class name text and a logo.
 */
package com.syderio.director.view;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.syderio.director.widget.CacheVideoView;
import com.syderio.director.widget.StandardVideoController3;
import com.vanwei.app.avlibrary.VideoControlView;
import com.vanwei.app.avlibrary.VideoViewNvr;

public interface LiveView {
    VideoViewNvr getVideoViewNvr();

    StandardVideoController3 getVideoController();

    FrameLayout getDanmakuLayout();

    TextView getClassNameView();

    ImageView getLogoView();

    CacheVideoView getVideoView();

    VideoControlView getVideoControlView();
}
