// Stand-in for DKPlayer's video view (com.dueeeke.videoplayer.player.VideoView): a plain view that
// holds the url, controller and settings and reports play and player states. There is no decoder
// on this machine, so a started video goes from preparing to the error state.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;

public class VideoView extends FrameLayout {
    public static final int SCREEN_SCALE_DEFAULT = 0;

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;

    public static final int PLAYER_NORMAL = 10;
    public static final int PLAYER_FULL_SCREEN = 11;

    protected String url;
    protected PlayerFactory playerFactory = VideoViewManager.getConfig().playerFactory;
    protected BaseVideoController videoController;
    protected OnVideoViewStateChangeListener stateChangeListener;
    protected int playState = STATE_IDLE;
    protected int playerState = PLAYER_NORMAL;
    protected boolean looping;
    protected int screenScaleType = SCREEN_SCALE_DEFAULT;
    protected float leftVolume = 1f;
    protected float rightVolume = 1f;

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPlayerFactory(PlayerFactory playerFactory) {
        this.playerFactory = playerFactory;
    }

    public void setVideoController(BaseVideoController controller) {
        if (videoController != null) {
            removeView(videoController);
        }
        videoController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Looping, like the scale type and volume below, is only stored here, unlike DKPlayer's
     * VideoView, which hands these settings to its player engine.
     */
    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setScreenScaleType(int screenScaleType) {
        this.screenScaleType = screenScaleType;
    }

    public void setVolume(float leftVolume, float rightVolume) {
        this.leftVolume = leftVolume;
        this.rightVolume = rightVolume;
    }

    public void setOnVideoViewStateChangeListener(OnVideoViewStateChangeListener listener) {
        stateChangeListener = listener;
    }

    /**
     * Starts from idle, error or completed. With no decoder here the video can't be opened, so
     * preparing is followed by the error state.
     */
    public void start() {
        if (playState != STATE_IDLE && playState != STATE_ERROR && playState != STATE_PLAYBACK_COMPLETED) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            setPlayState(STATE_ERROR);
            return;
        }
        setPlayState(STATE_PREPARING);
        post(() -> {
            if (playState == STATE_PREPARING) {
                setPlayState(STATE_ERROR);
            }
        });
    }

    public void pause() {
        if (playState == STATE_PLAYING) {
            setPlayState(STATE_PAUSED);
        }
    }

    public void resume() {
        if (playState == STATE_PAUSED) {
            setPlayState(STATE_PLAYING);
        }
    }

    public void release() {
        if (playState != STATE_IDLE) {
            setPlayState(STATE_IDLE);
        }
    }

    public boolean isPlaying() {
        return playState == STATE_PLAYING;
    }

    /**
     * What the view shows now, or null before it has been laid out.
     */
    public Bitmap doScreenShot() {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }
        // The view tree is drawn here, unlike DKPlayer, which takes the picture from its render
        // view's current frame.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Only the player state changes here, unlike DKPlayer's startFullScreen, which also moves the
     * player into the activity's decor view so it fills the screen.
     */
    public void startFullScreen() {
        if (playerState != PLAYER_FULL_SCREEN) {
            setPlayerState(PLAYER_FULL_SCREEN);
        }
    }

    public void stopFullScreen() {
        if (playerState == PLAYER_FULL_SCREEN) {
            setPlayerState(PLAYER_NORMAL);
        }
    }

    public boolean isFullScreen() {
        return playerState == PLAYER_FULL_SCREEN;
    }

    /**
     * Leaves full screen if it is on; true when that used the back press.
     */
    public boolean onBackPressed() {
        if (isFullScreen()) {
            stopFullScreen();
            return true;
        }
        return false;
    }

    protected void setPlayState(int state) {
        playState = state;
        if (videoController != null) {
            videoController.setPlayState(state);
        }
        if (stateChangeListener != null) {
            stateChangeListener.onPlayStateChanged(state);
        }
    }

    protected void setPlayerState(int state) {
        playerState = state;
        if (videoController != null) {
            videoController.setPlayerState(state);
        }
        if (stateChangeListener != null) {
            stateChangeListener.onPlayerStateChanged(state);
        }
    }
}
