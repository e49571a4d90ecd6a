// Stand-in for the NVR live player view (com.vanwei.app.avlibrary.VideoViewNvr): a plain view with
// a content area and a loading indicator. There is no NVR client or decoder here, so start only
// shows the indicator and no frame is ever played.
package com.vanwei.app.avlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.vanwei.netclient.VCS_WS_FRAME_INFO;

public class VideoViewNvr extends ConstraintLayout {
    private final ProgressBar loading;
    private VideoClickSimple videoClick;
    private Callback callback;
    private boolean playing;

    public VideoViewNvr(Context context) {
        this(context, null);
    }

    public VideoViewNvr(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoViewNvr(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ConstraintLayout content = new ConstraintLayout(context);
        content.setId(R.id.content);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loading = new ProgressBar(context);
        loading.setId(R.id.loading);
        loading.setVisibility(View.GONE);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topToTop = lp.bottomToBottom = lp.startToStart = lp.endToEnd = LayoutParams.PARENT_ID;
        content.addView(loading, lp);
        GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (videoClick != null) {
                    videoClick.click(VideoViewNvr.this);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (videoClick != null) {
                    videoClick.doubleClick(VideoViewNvr.this);
                }
                return true;
            }
        });
        setOnTouchListener((v, event) -> detector.onTouchEvent(event));
    }

    public void setVideoClick(VideoClickSimple videoClick) {
        this.videoClick = videoClick;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void start(String ip, String usr, boolean usr4Wan, String pwd, int port) {
        playing = false;
        post(() -> loading.setVisibility(View.VISIBLE));
    }

    /**
     * No decoder here: no frame is shown, so this always answers false.
     */
    public boolean playVideo(VCS_WS_FRAME_INFO frameInfo, byte[] frameData) {
        return false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void close() {
        playing = false;
        post(() -> loading.setVisibility(View.GONE));
    }

    public void stop() {
        close();
    }

    public interface Callback {
        void callback(int state);

        void updateItem(String id, int position);

        void playLast();

        void playNext();

        void playCurrentVideo();
    }
}
