/*
 * Builds a TipDialog whose content is inflated and set in the builder constructor. setButtons
 * attaches three caller listeners, to a row view and two buttons, and returns the dialog;
 * setMessage fills a text view in the same content.
 */
package com.syderio.director.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.qcloud.tuicore.R;

public class TipDialog extends Dialog {
    public TipDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class TipDialogBuilder {
        private TipDialog dialog;
        private View contentView;

        public TipDialogBuilder(Context context) {
            this.dialog = new TipDialog(context, 2131951912);
            this.contentView = ((LayoutInflater) context.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_class_check, null);
            this.dialog.setContentView(this.contentView);
        }

        /**
         * Cancel behaviour is left at Dialog's default, and none of the listeners closes the
         * dialog by itself.
         */
        public TipDialog setButtons(View.OnClickListener onReportClickListener,
                                    View.OnClickListener onCancelClickListener,
                                    View.OnClickListener onConfirmClickListener) {
            this.contentView.findViewById(R.id.ll_class).setOnClickListener(onReportClickListener);
            this.contentView.findViewById(R.id.btn_cancel).setOnClickListener(onCancelClickListener);
            this.contentView.findViewById(R.id.btn_sure).setOnClickListener(onConfirmClickListener);
            return this.dialog;
        }

        /**
         * Writes to the view immediately, so it can be called before or after the dialog is shown.
         */
        public void setMessage(String message) {
            ((TextView) this.contentView.findViewById(2131364474)).setText(message);
        }
    }
}
