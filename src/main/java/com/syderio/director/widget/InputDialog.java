/*
 * InputDialogBuilder inflates the layout and sets it as the dialog's content; setButtons wires the
 * cancel and confirm listeners and returns the dialog. The same EditText can be read or cleared
 * from either the dialog or the builder: the dialog finds it through its window, the builder
 * through its stored content view.
 */
package com.syderio.director.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.tencent.qcloud.tuicore.R;

/**
 * Text-input dialog. Its accessors read the dialog's own content view.
 */
public class InputDialog extends Dialog {
    public InputDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Acts on this dialog's own view.
     */
    public void clearInput() {
        ((EditText) findViewById(2131362422)).setText("");
    }

    /**
     * Requires the content set by InputDialogBuilder; an InputDialog constructed directly has no
     * such view to find.
     */
    public String getInputText() {
        return ((EditText) findViewById(2131362422)).getText().toString();
    }

    /**
     * Keeps the dialog and its content view together, so the input helpers work before and after
     * setButtons.
     */
    public static class InputDialogBuilder {
        private InputDialog dialog;
        private View contentView;

        public InputDialogBuilder(Context context) {
            this.dialog = new InputDialog(context, 2131951912);
            contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.dialog_deny_reason, null);
            this.dialog.setContentView(contentView);
        }

        public void clearInput() {
            ((EditText) contentView.findViewById(2131362422)).setText("");
        }

        public String getInputText() {
            return ((EditText) contentView.findViewById(2131362422)).getText().toString();
        }

        /**
         * Replaces the whole field text; clearInput does the same with an empty string.
         */
        public void setInput(String input) {
            ((EditText) contentView.findViewById(2131362422)).setText(input);
        }

        /**
         * The listeners do not dismiss the dialog by themselves; closing it is left to the
         * caller's handlers.
         */
        public InputDialog setButtons(View.OnClickListener onCancelClickListener, View.OnClickListener onConfirmClickListener) {
            contentView.findViewById(R.id.btn_cancel).setOnClickListener(onCancelClickListener);
            contentView.findViewById(R.id.btn_sure).setOnClickListener(onConfirmClickListener);
            return dialog;
        }
    }
}
