/*
 * Shows a fixed tip layout in a dialog that keeps the status and navigation bars hidden while it
 * is open. The builder inflates the layout and adds it, and build() wires the close icon, applies
 * the content and cancel rules, and returns the dialog. show() sets the window unfocusable while
 * the window is added and the immersive flags are set, then restores focus.
 */
package com.syderio.director.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import com.syderio.director.R;

public class ImmersiveDialog extends Dialog {

    public ImmersiveDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Hides both system bars and lays content behind them; sticky mode hides the bars again after
     * a swipe. The call has no effect below API 19.
     */
    private void applyImmersiveFlags(View decorView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    @Override
    public void show() {
        // Keeping the window unfocusable while it is added stops it from taking focus before its
        // decor view carries the immersive flags.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        );

        super.show();

        applyImmersiveFlags(getWindow().getDecorView());

        // Clearing the flag after the flags are set lets the dialog receive input again.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    public static class ImmersiveDialogBuilder {
        private ImmersiveDialog dialog;
        private View contentView;

        public ImmersiveDialogBuilder(Context context) {
            this.dialog = new ImmersiveDialog(context, 2131951913);

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            contentView = inflater.inflate(R.layout.dialog_video_tip, null);

            // The view is first added with full width and content height; apply() later sets the
            // same view as the content view.
            dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        private void apply() {
            dialog.setContentView(contentView);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        }

        /**
         * The checks make a close tap harmless if the dialog is already hidden.
         */
        private void dismissDialog(View view) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        /**
         * Each call rebinds the close icon and reapplies the content, returning the same dialog
         * instance.
         */
        public ImmersiveDialog build() {
            contentView.findViewById(R.id.iv_close).setOnClickListener(this::dismissDialog);
            apply();
            return dialog;
        }
    }
}
