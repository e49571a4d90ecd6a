// Stand-in for the app's compact DKPlayer controller (com.dueeeke.videocontroller.StandardVideoController2):
// a plain layer over the video with the cover image and a full-screen button.
package com.dueeeke.videocontroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.player.VideoView;

public class StandardVideoController2 extends BaseVideoController {
    private final ImageView thumb;
    private final ImageView fullScreenButton;

    public StandardVideoController2(Context context) {
        this(context, null);
    }

    public StandardVideoController2(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumb = new ImageView(context);
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fullScreenButton = new ImageView(context);
        fullScreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        addView(fullScreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    public ImageView getThumb() {
        return thumb;
    }

    public void setFullScreenButtonClickListener(View.OnClickListener listener) {
        fullScreenButton.setOnClickListener(listener);
    }

    /**
     * The cover shows until the video plays.
     */
    @Override
    public void setPlayState(int playState) {
        thumb.setVisibility(playState == VideoView.STATE_PLAYING || playState == VideoView.STATE_PAUSED ? View.GONE : View.VISIBLE);
    }
}
