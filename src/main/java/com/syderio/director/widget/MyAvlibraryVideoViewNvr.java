/*
 * Adds a loading overlay to the NVR video view. The constructors inflate the overlay into the
 * view's content ConstraintLayout. start shows it with an animated GIF and hides a view with the
 * loading id; each successful frame from playVideo, or a call to close, hides it again. Each
 * overlay change is posted through runOnUiThread, which needs the view's Context to be an
 * Activity, and a failed cast or other exception is logged instead of thrown.
 */
package com.syderio.director.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.syderio.director.util.AppLog;
import com.vanwei.app.avlibrary.VideoViewNvr;
import com.vanwei.netclient.VCS_WS_FRAME_INFO;
import com.yalantis.ucrop.R;

public class MyAvlibraryVideoViewNvr extends VideoViewNvr {


    View loadingView;
    public MyAvlibraryVideoViewNvr(Context context) {
        super(context);
        initLoadingView(context);
    }

    public MyAvlibraryVideoViewNvr(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLoadingView(context);
    }

    public MyAvlibraryVideoViewNvr(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLoadingView(context);
    }

    private void initLoadingView(Context context) {
        try {
            // The overlay is inflated with no parent, so it only has layout params after addView
            // assigns ConstraintLayout defaults. The four constraints then tie it to every edge of
            // content, holding it over the video area.
            ConstraintLayout ll = (ConstraintLayout) getViewById(R.id.content);
            loadingView = LayoutInflater.from(context).inflate(R.layout.nvr_loadimageview,null);
            ll.addView(loadingView);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) loadingView.getLayoutParams();
            layoutParams.bottomToBottom = R.id.content;
            layoutParams.topToTop = R.id.content;
            layoutParams.startToStart = R.id.content;
            layoutParams.endToEnd = R.id.content;

        } catch (Exception e) {
            AppLog.logError("MyAvlibraryVideoViewNvr", e);
        }
    }

    private void hideLoadingOnClose() {
        showLoading(false);
    }

    private void hideLoadingOnPlay() {
        showLoading(false);
    }

    private void showLoadingOnStart() {
        showLoading(true);
        View stateLayout = findViewById(com.luck.picture.lib.R.id.loading);
        stateLayout.setVisibility(View.GONE);
    }

    private void showLoading(boolean show) {
        // loadingView stays null when initLoadingView failed, which makes every show or hide a
        // no-op.
        if(loadingView == null) return;
        ImageView iv_icon = loadingView.findViewById(2131362775);
        if (show) {
            loadingView.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .asGif()
                    .load(Integer.valueOf(2131820546))
                    .into(iv_icon);
        } else {
            loadingView.setVisibility(View.GONE);
            iv_icon.setImageResource(android.R.color.transparent);
        }
    }

    @Override
    public void close() {
        super.close();
        try {
            ((Activity) getContext()).runOnUiThread(() -> hideLoadingOnClose());
        } catch (Exception e) {
            AppLog.logError("MyAvlibraryVideoViewNvr", e);
        }

    }

    @Override
    public boolean playVideo(VCS_WS_FRAME_INFO frameInfo, byte[] frameData) {

        boolean b = super.playVideo(frameInfo, frameData);

        // Hides only when the library reports success and the frame has bytes; since this runs
        // once per frame, a hide is posted for each such frame.
        if (b && frameData.length > 0) {
            try {
                ((Activity) getContext()).runOnUiThread(() -> hideLoadingOnPlay());
            } catch (Exception e) {
                AppLog.logError("MyAvlibraryVideoViewNvr", e);
            }
        }

        return b;
    }

    @Override
    public void start(String ip, String usr, boolean usr4Wan, String pwd, int port) {

        super.start(ip, usr, usr4Wan, pwd, port);

        try {
            ((Activity) getContext()).runOnUiThread(() -> showLoadingOnStart());
        } catch (Exception e) {
            AppLog.logError("MyAvlibraryVideoViewNvr", e);
        }

    }

}
