/*
 * Builds an EditTextDialog around an inflated layout. setButtons wires three caller listeners and
 * returns the dialog, setMessage fills a text view, and getInputText reads the entry field. All of
 * these act on the content view created in the constructor, so the text methods can be called
 * before or after setButtons.
 */
package com.syderio.director.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.qcloud.tuicore.R;

public class EditTextDialog extends Dialog {
    public EditTextDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class EditTextDialogBuilder {
        private EditTextDialog dialog;
        private View contentView;

        public EditTextDialogBuilder(Context context) {
            this.dialog = new EditTextDialog(context, 2131951912);
            this.contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                    inflate(R.layout.dialog_class_add, null);
            this.dialog.setContentView(this.contentView);
        }

        /**
         * No cancel settings are changed, so the dialog keeps Dialog's default cancel behaviour,
         * and no listener closes it by itself.
         */
        public EditTextDialog setButtons(View.OnClickListener onReportClickListener, View.OnClickListener onCancelClickListener,
                                         View.OnClickListener onConfirmClickListener) {
            this.contentView.findViewById(2131363217).setOnClickListener(onReportClickListener);
            this.contentView.findViewById(R.id.btn_cancel).setOnClickListener(onCancelClickListener);
            this.contentView.findViewById(R.id.btn_sure).setOnClickListener(onConfirmClickListener);
            return this.dialog;
        }

        /**
         * Reads the field's current text; the builder keeps the view, so this still works after
         * the dialog is dismissed.
         */
        public String getInputText() {
            return ((EditText) contentView.findViewById(2131362388)).getText().toString();
        }

        /**
         * Writes straight to the view, so the message updates even while the dialog is shown.
         */
        public void setMessage(String message) {
            ((TextView) this.contentView.findViewById(2131364596)).setText(message);
        }
    }
}
