// Stand-in for the MP3 recorder view (com.view.MP3RecordView): while its button is held it records
// the microphone at 32 kbps into the file path, shows the seconds recorded, and hands the file and
// its length to the OnRecordCompleteListener when the button is let go.
package com.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;

public class MP3RecordView extends FrameLayout {
    // Shorter recordings are dropped.
    private static final int MIN_MILLIS = 1000;

    private final TextView hintView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String filePath;
    private int maxSeconds = 60;
    private boolean lostConnection;
    private boolean hasPermission;
    private MediaRecorder recorder;
    private long startedAt;
    private OnRecordCompleteListener onRecordCompleteListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (recorder == null) {
                return;
            }
            int seconds = (int) ((SystemClock.elapsedRealtime() - startedAt) / 1000);
            hintView.setText("正在录音 " + seconds + "\"");
            if (seconds >= maxSeconds) {
                stop(true);
            } else {
                handler.postDelayed(this, 200);
            }
        }
    };

    public MP3RecordView(Context context) {
        this(context, null);
    }

    public MP3RecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        hintView = new TextView(context);
        hintView.setTextColor(Color.WHITE);
        hintView.setBackgroundColor(0xAA000000);
        hintView.setGravity(Gravity.CENTER);
        hintView.setPadding(24, 24, 24, 24);
        addView(hintView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setVisibility(GONE);
    }

    /**
     * Holding recordButton records; hasPermission is whether the microphone may be used yet;
     * statusView is the label of the device the recording goes to.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void init(View recordButton, boolean hasPermission, TextView statusView) {
        this.hasPermission = hasPermission;
        recordButton.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    start();
                    return true;
                case MotionEvent.ACTION_UP:
                    stop(true);
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    stop(false);
                    return true;
                default:
                    return false;
            }
        });
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setOnRecordCompleteListener(OnRecordCompleteListener listener) {
        this.onRecordCompleteListener = listener;
    }

    /** While the connection is lost nothing is recorded. */
    public void setLostConnection(boolean lostConnection) {
        this.lostConnection = lostConnection;
        if (lostConnection) {
            stop(false);
        }
    }

    /** Without the microphone permission nothing is recorded. */
    public void setGetPermission(boolean hasPermission) {
        this.hasPermission = hasPermission;
    }

    private void start() {
        if (recorder != null || filePath == null || !hasPermission) {
            return;
        }
        if (lostConnection) {
            showHint("连接已断开，无法录音");
            if (onRecordCompleteListener != null) {
                onRecordCompleteListener.onError("音箱服务连接失败，是否重连？");
            }
            return;
        }
        File file = new File(filePath);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        MediaRecorder mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setAudioChannels(1);
            mediaRecorder.setAudioSamplingRate(16000);
            mediaRecorder.setAudioEncodingBitRate(32000);
            mediaRecorder.setOutputFile(filePath);
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException | RuntimeException e) {
            mediaRecorder.release();
            showHint("录音失败");
            return;
        }
        recorder = mediaRecorder;
        startedAt = SystemClock.elapsedRealtime();
        setVisibility(VISIBLE);
        handler.post(tick);
    }

    /** Ends a recording; when keep is false, or it was too short, the file is deleted. */
    private void stop(boolean keep) {
        if (recorder == null) {
            return;
        }
        MediaRecorder mediaRecorder = recorder;
        recorder = null;
        handler.removeCallbacks(tick);
        int millis = (int) (SystemClock.elapsedRealtime() - startedAt);
        boolean saved = true;
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            saved = false;
        }
        mediaRecorder.release();
        setVisibility(GONE);
        if (!keep || !saved || millis < MIN_MILLIS) {
            new File(filePath).delete();
            if (keep) {
                showHint("录音时间太短");
            }
            return;
        }
        if (onRecordCompleteListener != null) {
            onRecordCompleteListener.onRecordComplete(filePath, millis);
        }
    }

    private void showHint(String text) {
        hintView.setText(text);
        setVisibility(VISIBLE);
        handler.postDelayed(() -> {
            if (recorder == null) {
                setVisibility(GONE);
            }
        }, 1500);
    }

    public interface OnRecordCompleteListener {
        void onRecordComplete(String filePath, int milliseconds);

        /** A recording could not start; errInfo says why. */
        void onError(String errInfo);
    }
}
