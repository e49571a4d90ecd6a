package com.syderio.director.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.tencent.qcloud.tuicore.R;

/**
 * Text-input dialog. Its accessors go through the builder's static content view.
 */
public class InputDialog extends Dialog {
    public InputDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Acts on the most recently built dialog's view.
     */
    public void clearInput() {
        InputDialogBuilder.clearInput();
    }

    public String getInputText() {
        return InputDialogBuilder.getInputText();
    }

    public static class InputDialogBuilder {
        private InputDialog dialog;
        // Shared by all builders; the last inflated view wins.
        private static View contentView;

        /**
         * Each new builder replaces the static view, so earlier dialogs then read and clear the
         * newest input.
         */
        public InputDialogBuilder(Context context) {
            this.dialog = new InputDialog(context, 2131951912);
            contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(2131558817, null);
            this.dialog.setContentView(contentView);
        }

        /**
         * Fails with a NullPointerException if no builder has been created yet.
         */
        public static void clearInput() {
            ((EditText) contentView.findViewById(2131362422)).setText("");
        }

        public static String getInputText() {
            return ((EditText) contentView.findViewById(2131362422)).getText().toString();
        }

        public void setInput(String input) {
            ((EditText) contentView.findViewById(2131362422)).setText(input);
        }

        /**
         * Returns the dialog unshown, and nothing here dismisses it on a click.
         */
        public InputDialog setButtons(View.OnClickListener onCancelClickListener, View.OnClickListener onConfirmClickListener) {
            contentView.findViewById(R.id.btn_cancel).setOnClickListener(onCancelClickListener);
            contentView.findViewById(2131362085).setOnClickListener(onConfirmClickListener);
            return dialog;
        }
    }
}
