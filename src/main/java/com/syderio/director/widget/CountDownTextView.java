package com.syderio.director.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.syderio.director.R;

/**
 * The "send code" text: start() counts down a minute on it and keeps it from being clicked
 * again until the time is up or reset() is called; then its own text comes back.
 */
public class CountDownTextView extends AppCompatTextView {
    private static final long COUNT_DOWN_MILLIS = 60_000L;

    private CountDownTimer timer;
    private CharSequence idleText;

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        if (timer != null) {
            timer.cancel();
        } else {
            idleText = getText();
        }
        setEnabled(false);
        timer = new CountDownTimer(COUNT_DOWN_MILLIS, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText(getContext().getString(R.string.count_down_text, (int) ((millisUntilFinished + 999) / 1000)));
            }

            @Override
            public void onFinish() {
                reset();
            }
        };
        timer.start();
    }

    public void reset() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            setText(idleText);
        }
        setEnabled(true);
    }
}
