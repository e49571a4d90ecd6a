/*
 * Builds a dark rounded box in code and reuses one dialog for a spinner with a message or for a
 * short coloured note. Every public show call goes through showBox, which drops any pending
 * auto-close, sets the spinner's visibility, the text colour, the message and the dim flag, then
 * shows the dialog if it is not already up. Success and error notes also post a delayed dismiss.
 * Any dismissal removes that post, and only a cancel (the back key) reaches the
 * DialogClickListener.
 */
package com.syderio.director.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syderio.director.widget.dialog.listener.DialogClickListener;

/**
 * Small dark box in the middle of the screen: a spinner with a message while work runs, or a
 * short success or error note that closes itself.
 */
public class LoadingDialog extends Dialog {

    /**
     * Dim darkens the screen behind the box, Clear leaves it as it is.
     */
    public enum DialogMode {
        Dim, Clear
    }

    // How long a success or error note stays up.
    private static final long NOTE_MILLIS = 1500L;
    private static final int SUCCESS_COLOR = 0xFF9CCC65;
    private static final int ERROR_COLOR = 0xFFFF8A80;

    private final ProgressBar progressBar;
    private final TextView messageView;
    /**
     * Bound to the main looper, so the timed dismiss runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One Runnable kept in a field, so removeCallbacks can match and drop the exact post made by
     * showSuccess or showError.
     */
    private final Runnable autoDismiss = this::dismiss;
    private DialogClickListener dismissListener;

    public LoadingDialog(Context context) {
        super(context);
        // Called before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setMinimumWidth(dp(context, 120));
        int padding = dp(context, 16);
        box.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(dp(context, 8));
        box.setBackground(background);

        progressBar = new ProgressBar(context);
        box.addView(progressBar);
        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setTextSize(14);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(0, dp(context, 8), 0, 0);
        box.addView(messageView);
        setContentView(box);

        Window window = getWindow();
        if (window != null) {
            // Makes the default dialog frame transparent, so only the rounded box shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Touches outside the box do nothing, but the back key can still cancel, and that is the
        // only path to dismissListener.
        setCanceledOnTouchOutside(false);
        // super. targets Dialog's own listener rather than the overload below. Any dismissal,
        // timed or not, drops a pending auto-close so it cannot close a later showing of the same
        // dialog.
        super.setOnDismissListener(dialog -> handler.removeCallbacks(autoDismiss));
        // The listener is for the user giving up the wait (back key), not for code closing the box.
        setOnCancelListener(dialog -> {
            if (dismissListener != null) {
                dismissListener.onDismiss(LoadingDialog.this);
            }
        });
    }

    /**
     * Converts dp to pixels by screen density, rounded; for example, 16 dp at density 2.75 gives
     * 44 px.
     */
    private static int dp(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public void setOnDismissListener(DialogClickListener listener) {
        this.dismissListener = listener;
    }

    public void setMessage(String message) {
        messageView.setText(message);
        // A null or empty message hides the view, so its 8 dp top padding leaves no gap under the
        // spinner.
        messageView.setVisibility(message == null || message.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void showLoading(String message) {
        showMessage(message, DialogMode.Dim);
    }

    /**
     * Spinner and message; stays up until dismissed.
     */
    public void showMessage(String message, DialogMode mode) {
        showBox(message, mode, true, Color.WHITE);
    }

    public void showSuccess(String message) {
        showBox(message, DialogMode.Dim, false, SUCCESS_COLOR);
        // Posted after showBox, because showBox starts by removing this same Runnable.
        handler.postDelayed(autoDismiss, NOTE_MILLIS);
    }

    public void showError(String message, DialogMode mode) {
        showBox(message, mode, false, ERROR_COLOR);
        handler.postDelayed(autoDismiss, NOTE_MILLIS);
    }

    private void showBox(String message, DialogMode mode, boolean spinning, int textColor) {
        // Drops any auto-close still pending. Otherwise showSuccess followed by showLoading 1 s
        // later would close the spinner after 0.5 s.
        handler.removeCallbacks(autoDismiss);
        progressBar.setVisibility(spinning ? View.VISIBLE : View.GONE);
        messageView.setTextColor(textColor);
        setMessage(message);
        Window window = getWindow();
        if (window != null) {
            // Set on every call because one dialog serves several modes: a Clear call after a Dim
            // one must remove the flag again.
            if (mode == DialogMode.Clear) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }
        // When the dialog is already up, only the content set above changes.
        if (!isShowing()) {
            show();
        }
    }
}
