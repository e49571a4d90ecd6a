// Stand-in for the app's variant of DKPlayer's standard controller
// (com.dueeeke.videocontroller.StandardVideoController): a plain layer over the video with the
// cover image, the title lines and the like, reply and share counters that the screens fill in.
package com.dueeeke.videocontroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.player.VideoView;

/**
 * Builds the cover, title lines and counters in code with no playback controls, unlike DKPlayer's
 * standard controller, which also has a play button and a progress bar.
 */
public class StandardVideoController extends BaseVideoController {
    private final ImageView thumb;
    private final TextView titleText;
    private final TextView titleText2;
    private final TextView createTimeText;
    private final TextView remarkText;
    private final ImageView ivPoint;
    private final TextView pointCountText;
    private final TextView replyCountText;
    private final TextView shareCountText;
    private final LinearLayout info;
    private final LinearLayout actions;
    private boolean showDanmuLayout;

    public StandardVideoController(Context context) {
        this(context, null);
    }

    public StandardVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumb = new ImageView(context);
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        info = new LinearLayout(context);
        info.setOrientation(LinearLayout.VERTICAL);
        titleText = addText(info);
        titleText2 = addText(info);
        createTimeText = addText(info);
        remarkText = addText(info);
        addView(info, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));

        actions = new LinearLayout(context);
        actions.setOrientation(LinearLayout.VERTICAL);
        actions.setGravity(Gravity.CENTER_HORIZONTAL);
        ivPoint = new ImageView(context);
        actions.addView(ivPoint);
        pointCountText = addText(actions);
        replyCountText = addText(actions);
        shareCountText = addText(actions);
        addView(actions, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.END));
    }

    private static TextView addText(LinearLayout parent) {
        TextView text = new TextView(parent.getContext());
        text.setTextColor(0xFFFFFFFF);
        parent.addView(text);
        return text;
    }

    public ImageView getThumb() {
        return thumb;
    }

    public void setmVideoView(VideoView videoView) {
        setMediaPlayer(videoView);
    }

    public void setTitleText(String title) {
        titleText.setText(title);
    }

    public void setTitleText2(String title) {
        titleText2.setText(title);
    }

    public void setCreateTimeText(String createTime) {
        createTimeText.setText(createTime);
    }

    public void setRemarkText(String remark) {
        remarkText.setText(remark);
    }

    public void setIvPointBg(int resId) {
        ivPoint.setBackgroundResource(resId);
    }

    public void setPointCountText(int count) {
        pointCountText.setText(String.valueOf(count));
    }

    public void setReplyCountText(int count) {
        replyCountText.setText(String.valueOf(count));
    }

    public void setShareCountText(int count) {
        shareCountText.setText(String.valueOf(count));
    }

    public void setOnPointClickListener(View.OnClickListener listener) {
        ivPoint.setOnClickListener(listener);
        pointCountText.setOnClickListener(listener);
    }

    public void setOnReplyClickListener(View.OnClickListener listener) {
        replyCountText.setOnClickListener(listener);
    }

    public void setOnShareClickListener(View.OnClickListener listener) {
        shareCountText.setOnClickListener(listener);
    }

    /**
     * Shows or hides the title lines and the counters over the video.
     */
    public void setInfoVisibility(int visibility) {
        info.setVisibility(visibility);
        actions.setVisibility(visibility);
    }

    public void setShowDanmuLayout(boolean show) {
        showDanmuLayout = show;
    }

    /**
     * The cover shows until the video plays.
     */
    @Override
    public void setPlayState(int playState) {
        thumb.setVisibility(playState == VideoView.STATE_PLAYING || playState == VideoView.STATE_PAUSED ? View.GONE : View.VISIBLE);
    }
}
