// Stand-in for LoadingDialog (com.xiasuhuei321.loadingdialog): a dialog with a spinner and a text
// while work runs, which can turn into a success or failure note that closes itself.
package com.xiasuhuei321.loadingdialog.view;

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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingDialog {
    // How long a success or failure note stays up.
    private static final long NOTE_MILLIS = 1000L;

    private final Dialog dialog;
    private final ProgressBar progressBar;
    private final TextView textView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String successText = "加载成功";
    private String failedText = "加载失败";
    private boolean interceptBack = true;
    private DismissListener dismissListener;

    public LoadingDialog(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int padding = Math.round(18 * density);
        box.setPadding(padding, padding, padding, padding);
        box.setMinimumWidth(Math.round(120 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        box.setBackground(background);
        progressBar = new ProgressBar(context);
        box.addView(progressBar);
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        textView.setText("加载中...");
        textView.setPadding(0, Math.round(8 * density), 0, 0);
        box.addView(textView);
        dialog = new Dialog(context) {
            @Override
            public void onBackPressed() {
                // With back intercepted, only close() ends the dialog.
                if (!interceptBack) {
                    close();
                }
            }
        };
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(box);
        dialog.setCancelable(!interceptBack);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setOnDismissListener(d -> {
            handler.removeCallbacksAndMessages(null);
            if (dismissListener != null) {
                dismissListener.dimiss();
            }
        });
    }

    /** Null hides the text. */
    public LoadingDialog setLoadingText(String text) {
        textView.setVisibility(text == null ? View.GONE : View.VISIBLE);
        textView.setText(text);
        return this;
    }

    public LoadingDialog setSuccessText(String text) {
        successText = text;
        return this;
    }

    public LoadingDialog setFailedText(String text) {
        failedText = text;
        return this;
    }

    /** Whether the back key is kept from closing the dialog; true unless set. */
    public LoadingDialog setInterceptBack(boolean interceptBack) {
        this.interceptBack = interceptBack;
        dialog.setCancelable(!interceptBack);
        return this;
    }

    /** Told whenever the dialog closes. */
    public LoadingDialog setDimissListener(DismissListener listener) {
        this.dismissListener = listener;
        return this;
    }

    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void close() {
        handler.removeCallbacksAndMessages(null);
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Shows the success text for a moment, then closes. */
    public void loadSuccess() {
        note(successText, 0xFF9CCC65);
    }

    /** Shows the failure text for a moment, then closes. */
    public void loadFailed() {
        note(failedText, 0xFFFF8A80);
    }

    private void note(String text, int color) {
        progressBar.setVisibility(View.GONE);
        textView.setVisibility(View.VISIBLE);
        textView.setTextColor(color);
        textView.setText(text);
        show();
        handler.postDelayed(this::close, NOTE_MILLIS);
    }

    public interface DismissListener {
        void dimiss();
    }
}
