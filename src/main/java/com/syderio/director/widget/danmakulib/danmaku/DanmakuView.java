/*
 * Keeps one shared instance, which init binds to a container held weakly after clearing any
 * running danmu. addDanmaku turns an item into a single-line TextView and places it on the next
 * line in turn. It then slides the view at constant speed from the container's right edge to just
 * past its left edge over a random duration within the config's range. The end action removes the
 * view, and clear cancels and removes whatever is still running.
 */
package com.syderio.director.widget.danmakulib.danmaku;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Runs danmu over a video: each added item becomes a line of text in the container that
 * crosses it from right to left on one of the configured lines.
 */
public class DanmakuView {
    private static DanmakuView instance;

    /**
     * How the danmu run: each crossing takes between the two durations, on up to maxLines lines
     * of lineHeight px from the top.
     */
    public static class DanmakuConfig {
        /**
         * Durations are in milliseconds, as they are passed to the animator.
         */
        private long minDuration = 5000;
        private long maxDuration = 10000;
        private int maxLines = 4;
        /**
         * Pixels between the tops of successive lines, used as the top margin.
         */
        private int lineHeight = 60;

        public void setMinDuration(long minDuration) {
            this.minDuration = minDuration;
        }

        public void setMaxDuration(long maxDuration) {
            this.maxDuration = maxDuration;
        }

        public void setMaxLines(int maxLines) {
            this.maxLines = maxLines;
        }

        public void setLineHeight(int lineHeight) {
            this.lineHeight = lineHeight;
        }
    }

    private final DanmakuConfig config = new DanmakuConfig();
    /**
     * Views still animating, so that clear can stop and remove them.
     */
    private final List<TextView> running = new ArrayList<>();
    private final Random random = new Random();
    private Context context;
    /**
     * Held weakly; once the container has been collected, addDanmaku does nothing.
     */
    private WeakReference<ViewGroup> containerRef;
    private int nextLine;

    public static DanmakuView getInstance() {
        if (instance == null) {
            instance = new DanmakuView();
        }
        return instance;
    }

    public void init(Context context, ViewGroup container) {
        clear();
        this.context = context.getApplicationContext();
        this.containerRef = new WeakReference<>(container);
    }

    public DanmakuConfig getConfig() {
        return config;
    }

    public void addDanmaku(DanmakuItem item) {
        ViewGroup container = containerRef == null ? null : containerRef.get();
        if (container == null) {
            return;
        }
        TextView text = new TextView(context);
        text.setText(item.text);
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, item.textSize);
        // Color.parseColor throws IllegalArgumentException for a colour string it cannot parse.
        text.setTextColor(Color.parseColor(item.color));
        text.setShadowLayer(2, 1, 1, Color.BLACK);
        text.setSingleLine(true);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = nextLine * config.lineHeight;
        // Lines are used in turn: with a line height of 60 and 4 lines the tops are 0, 60, 120,
        // 180, then 0 again; max(1, ...) avoids a modulo by zero.
        nextLine = (nextLine + 1) % Math.max(1, config.maxLines);
        container.addView(text, params);
        running.add(text);

        int width = container.getWidth();
        // An unspecified measure gives the text's natural width, so the end point leaves it fully
        // past the left edge.
        text.measure(0, 0);
        // E.g. 5000 to 10000 ms with nextDouble 0.3 gives 6500 ms; if max is below min, min alone
        // is used.
        long duration = config.minDuration
                + (long) (random.nextDouble() * Math.max(0, config.maxDuration - config.minDuration));
        text.setTranslationX(width);
        text.animate().translationX(-text.getMeasuredWidth()).setDuration(duration)
                .setInterpolator(new LinearInterpolator())
                .withEndAction(() -> remove(text)).start();
    }

    private void remove(TextView text) {
        running.remove(text);
        if (text.getParent() instanceof ViewGroup) {
            ((ViewGroup) text.getParent()).removeView(text);
        }
    }

    public void clear() {
        // Iterates over a copy because remove takes items out of running.
        for (TextView text : new ArrayList<>(running)) {
            text.animate().cancel();
            remove(text);
        }
        nextLine = 0;
    }
}
