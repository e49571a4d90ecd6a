/*
 * Wraps one MediaPlayer at a time and reports progress, completion, errors, buffering and seeks to
 * an optional PlayerListener. A source is chosen by recording it with a state tag: playUrl does
 * this for network URLs and releases any old player. prepare then builds and wires a player for
 * that tag. Progress comes from a self-reposting Runnable on a Handler that reports every
 * updateInterval ms while the playing flag is set. An optional PlaybackController is told of
 * prepare, start, pause and reset, and releasePlayer tears the player down and nulls it so the
 * next prepare starts fresh.
 */
package com.syderio.director.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.IOException;

public class AudioPlayer {
    /**
     * Every call site checks this for null, so leaving it unset only silences the callbacks.
     */
    private PlayerListener listener;
    private Context context;
    /**
     * Starts at -1, which matches none of the source cases in prepare's switch.
     */
    private int state = -1;
    private int rawResId;
    private String assetPath;
    private File sourceFile;
    private String url;

    private int duration;
    /**
     * This class's own notion of active playback. prepare and start set it; pause and
     * releasePlayer clear it. It gates progress callbacks and can differ from
     * mediaPlayer.isPlaying().
     */
    private boolean playing = false;
    private MediaPlayer mediaPlayer = null;
    private PlaybackController controller;

    /**
     * Used only as tags compared in prepare's switch.
     */
    private static final int STATE_ASSET = 3;
    private static final int STATE_FILE = 1;
    private static final int STATE_NET = 4;
    private static final int STATE_RAW = 2;
    /**
     * Message code that makes the handler drop any pending progress runnable.
     */
    private static final int MESSAGE_TERMINATE = 100;
    /**
     * Period of the progress loop; at 500 ms a 30-second clip yields about 60 onProgress calls.
     */
    private int updateInterval=500;// 默认更新时间间隔为500毫秒

    public static interface PlayerListener {
        public void onProgress(int duration); // 毫秒为单位

        public void onError(MediaPlayer mediaPlayer, int what, int extra);

        public void onCompletion(MediaPlayer mediaPlayer);

        public void onSeekComplete(MediaPlayer mediaPlayer);

        public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent);
    }

    public static interface PlaybackController {
        public void prepare();
        public void start();
        public void pause();
        public void reset();
    }

    /**
     * Built without an explicit Looper, so it runs on the Looper of the thread that constructs the
     * AudioPlayer. Progress ticks and the terminate message are both handled there.
     */
    private Handler progressHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Any message also reports a position if still active. After releasePlayer the flag is
            // false and the player is null, so the terminate message itself reports nothing.
            if(listener!=null&&mediaPlayer!=null&&isActive())
                listener.onProgress(mediaPlayer.getCurrentPosition());

            if (msg.what == MESSAGE_TERMINATE) {
                if(progressHandler!=null)
                    progressHandler.removeCallbacks(progressRunnable);
            }
            // Returning false lets the Handler's own handleMessage run as well; the base Handler's
            // version does nothing.
            return false;
        }
    });

    // 处理进度条更新
    private Runnable progressRunnable =new Runnable() {
        public void run() {
            if (listener != null&&mediaPlayer!=null&&isActive())
                listener.onProgress(mediaPlayer.getCurrentPosition());
            // Re-posts itself unconditionally; the loop stops only when pause, the error listener
            // or the terminate message removes it.
            progressHandler.postDelayed(progressRunnable,updateInterval);
        }
    };

    public void stop(){
        releasePlayer();
    }

    /**
     * Reflects the local flag, not the native player's state.
     */
    public boolean isActive(){
        return playing;
    }

    public boolean isPlaying(){
        return mediaPlayer!=null&&mediaPlayer.isPlaying();
    }

    public boolean isPrepared(){
        return mediaPlayer!=null;
    }

    /**
     * True for an existing player whose flag is off, which is the state after pause.
     */
    public boolean isPaused(){
        return mediaPlayer!=null&&!playing;
    }

    public void pause(){
        this.playing=false;
        // removeCallbacks drops every pending post of the runnable, including several stacked by
        // repeated start calls.
        progressHandler.removeCallbacks(progressRunnable);
        //暂停播放
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            if(controller!=null)
            controller.pause();
        }
    }

    public void start(){
        if (mediaPlayer != null) {
            this.playing=true;
            // Each call posts another copy of the loop without removing earlier ones; pause clears
            // them all.
            progressHandler.postDelayed(progressRunnable, updateInterval);
            //开始播放
            mediaPlayer.start();
        }
    }

    public void setLooping(boolean isLoop) {
        if(mediaPlayer!=null)
        mediaPlayer.setLooping(isLoop);
    }

    public void playUrl(String url) {
        // Only records the source and drops the old player; the caller must call prepare to build
        // and start the new one.
        this.url = url;
        this.state = STATE_NET;
        releasePlayer();
    }

    public boolean prepare() {
        //设置播放器
        if(state==STATE_RAW){
            // MediaPlayer.create returns a player already prepared for the raw resource, so the
            // switch needs no STATE_RAW case.
            mediaPlayer = MediaPlayer.create(context, rawResId);
        }else {
            mediaPlayer = new MediaPlayer();
        }
        try {
            switch (state) {
                case STATE_FILE:
                    mediaPlayer.setDataSource(sourceFile.getAbsolutePath());
                    mediaPlayer.prepare();
                    break;
                case STATE_ASSET:
                    //提取相应的资源
                    AssetFileDescriptor fileDescriptor = context.getAssets().openFd(assetPath);
                    mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor
                            .getStartOffset(), fileDescriptor.getLength());
                    fileDescriptor.close();
                    mediaPlayer.prepare();
                    break;
                case STATE_NET:
                    mediaPlayer.setDataSource(url);
                    // Network sources prepare asynchronously and playback starts only in
                    // onPrepared below, while file and asset sources block until ready.
                    mediaPlayer.prepareAsync();
                    break;
            }
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    if (listener != null)
                        listener.onCompletion(mediaPlayer);
                    // The player is released after completion, so replaying requires a new
                    // prepare.
                    releasePlayer();
                }
            });

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {// 准备好了的事件
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    //开始播放
                    mediaPlayer.start();
                    progressHandler.postDelayed(progressRunnable, updateInterval);
                    // Reads through the field rather than the callback argument; both refer to the
                    // same player on this path.
                    duration=AudioPlayer.this.mediaPlayer.getDuration();
                    if(controller!=null){
                        // On this path the controller hears prepare and then start, in that order.
                        controller.prepare();
                        controller.start();
                    }
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                    if (listener != null)
                        listener.onError(mediaPlayer, what, extra);
                    if (AudioPlayer.this.mediaPlayer != null)
                        releasePlayer();
                    // releasePlayer above also queues the terminate message; this line removes the
                    // loop immediately as well.
                    progressHandler.removeCallbacks(progressRunnable);
                    return false;
                }
            });
            mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                    if (listener != null)
                        listener.onBufferingUpdate(mediaPlayer, percent);
                }
            });
            mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayer mediaPlayer) {
                    if (listener != null)
                        listener.onSeekComplete(mediaPlayer);
                }
            });
        } catch (IOException e) {
            // On an I/O failure the half-built player is released and nulled, so prepare returns
            // false below.
            e.printStackTrace();
            releasePlayer();
        }
        // True whenever a player object exists, even while a network source is still preparing.
        playing=mediaPlayer != null;
        return playing;
    }

    public void releasePlayer() {
        playing=false;
        duration=0;
        if (mediaPlayer != null) {
            // The loop is stopped by a queued message rather than removed directly, so removal
            // happens on the Handler's next turn. The flag is already false, so any tick before
            // then reports nothing.
            Message message = new Message();
            message.what = MESSAGE_TERMINATE; // 结束进度更新
            progressHandler.sendMessage(message);
            mediaPlayer.stop(); // 停止音乐
            mediaPlayer.reset(); //用于重新调整实例
            if(controller!=null)
            controller.reset();
            mediaPlayer.release(); //释放MediaPlayer对象
            // Clearing the field makes isPrepared, isPaused and isPlaying all false and lets
            // prepare build a new player.
            mediaPlayer=null;
        }
    }
}
