/*
 * Adds a bar to the top end corner of a StandardVideoController with buttons for the previous and
 * next video and a danmu group holding an on/off checkbox and a send button. Each control forwards
 * to one of two optional listeners and does nothing while that listener is unset. The danmu group
 * follows setShowDanmuLayout, so it stays visible until that is called with false.
 */
package com.syderio.director.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dueeeke.videocontroller.StandardVideoController;

/**
 * Controller of the classroom camera video: besides the standard controls, buttons for the
 * previous and next camera and, while the danmu layout is shown, a danmu on/off switch and a
 * button to send one.
 */
public class StandardVideoController3 extends StandardVideoController {

    /**
     * Receives the danmu switch state and the send taps from the bar.
     */
    public interface OnDanmuListener {
        void onSwitchDanmu(boolean isChecked);

        void onSendDanmu();
    }

    /**
     * Receives taps on the previous and next buttons.
     */
    public interface OnLastNextVideoPlayListener {
        void onPlayNext();

        void onPlayLast();
    }

    /**
     * Kept so setShowDanmuLayout can show or hide the switch and the send button together.
     */
    private final LinearLayout danmuLayout;
    private OnDanmuListener onDanmuListener;
    private OnLastNextVideoPlayListener onLastNextVideoPlayListener;

    public StandardVideoController3(Context context) {
        this(context, null);
    }

    public StandardVideoController3(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0x66000000);
        TextView last = addButton(bar, "上一个");
        last.setOnClickListener(v -> {
            if (onLastNextVideoPlayListener != null) {
                onLastNextVideoPlayListener.onPlayLast();
            }
        });
        TextView next = addButton(bar, "下一个");
        next.setOnClickListener(v -> {
            if (onLastNextVideoPlayListener != null) {
                onLastNextVideoPlayListener.onPlayNext();
            }
        });

        danmuLayout = new LinearLayout(context);
        danmuLayout.setGravity(Gravity.CENTER_VERTICAL);
        CheckBox danmuSwitch = new CheckBox(context);
        danmuSwitch.setText("弹幕");
        danmuSwitch.setTextColor(Color.WHITE);
        // Checked before the listener is attached, so no onSwitchDanmu call fires during
        // construction.
        danmuSwitch.setChecked(true);
        danmuSwitch.setOnCheckedChangeListener((button, isChecked) -> {
            if (onDanmuListener != null) {
                onDanmuListener.onSwitchDanmu(isChecked);
            }
        });
        danmuLayout.addView(danmuSwitch);
        TextView send = addButton(danmuLayout, "发弹幕");
        send.setOnClickListener(v -> {
            if (onDanmuListener != null) {
                onDanmuListener.onSendDanmu();
            }
        });
        bar.addView(danmuLayout);
        // The bar keeps its own size and is pinned to the top end corner of the controller.
        addView(bar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    /**
     * Makes a white text button with 8 dp of padding on each side, appends it to parent and
     * returns it so the caller can set its click handler.
     */
    private static TextView addButton(LinearLayout parent, String text) {
        TextView button = new TextView(parent.getContext());
        button.setText(text);
        button.setTextColor(Color.WHITE);
        int padding = (int) (8 * parent.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        parent.addView(button);
        return button;
    }

    public void setOnDanmuListener(OnDanmuListener onDanmuListener) {
        this.onDanmuListener = onDanmuListener;
    }

    public void setOnLastNextVideoPlayListener(OnLastNextVideoPlayListener onLastNextVideoPlayListener) {
        this.onLastNextVideoPlayListener = onLastNextVideoPlayListener;
    }

    @Override
    public void setShowDanmuLayout(boolean show) {
        // The base class handles the change first; GONE then frees the group's space, so the bar
        // shrinks to the two video buttons.
        super.setShowDanmuLayout(show);
        danmuLayout.setVisibility(show ? VISIBLE : GONE);
    }
}
