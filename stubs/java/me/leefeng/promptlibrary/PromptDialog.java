// Stand-in for PromptLibrary's (me.leefeng.promptlibrary) PromptDialog: shows an action sheet of
// PromptButtons at the bottom of the activity; a tapped button closes it and runs its listener.
package me.leefeng.promptlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PromptDialog {
    private final Activity activity;
    private final Builder builder = new Builder();
    private Dialog dialog;

    public PromptDialog(Activity activity) {
        this.activity = activity;
    }

    /** The settings every prompt of this dialog uses. */
    public Builder getDefaultBuilder() {
        return builder;
    }

    public void showAlertSheet(String title, boolean cancelable, PromptButton... buttons) {
        dismiss();
        float density = activity.getResources().getDisplayMetrics().density;
        LinearLayout sheet = new LinearLayout(activity);
        sheet.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(builder.round * density);
        sheet.setBackground(background);
        if (title != null && !title.isEmpty()) {
            sheet.addView(row(title, 0xFF999999, density));
        }
        dialog = new Dialog(activity);
        for (PromptButton button : buttons) {
            TextView row = row(button.getText(), 0xFF007AFF, density);
            row.setOnClickListener(v -> {
                dismiss();
                if (button.getListener() != null) {
                    button.getListener().onClick(button);
                }
            });
            sheet.addView(row);
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(sheet);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private TextView row(String text, int color, float density) {
        TextView row = new TextView(activity);
        row.setText(text);
        row.setTextColor(color);
        row.setTextSize(16);
        row.setGravity(Gravity.CENTER);
        int padding = Math.round(14 * density);
        row.setPadding(padding, padding, padding, padding);
        return row;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    public static class Builder {
        /**
         * This stub never reads it, so touches behind a sheet behave as with a plain Dialog;
         * PromptLibrary applies this setting.
         */
        private boolean touchAble;
        private float round = 8f;
        /**
         * This stub never reads it, since it shows no timed prompt; PromptLibrary uses it for its
         * timed prompts.
         */
        private long loadingDuration = 1000L;

        /** Whether touches reach the screen behind a prompt. */
        public Builder touchAble(boolean touchAble) {
            this.touchAble = touchAble;
            return this;
        }

        /** Corner radius of the prompts, in dp. */
        public Builder round(float round) {
            this.round = round;
            return this;
        }

        /** How long a timed prompt stays up, in milliseconds. */
        public Builder loadingDuration(long loadingDuration) {
            this.loadingDuration = loadingDuration;
            return this;
        }
    }
}
