/*
 * Builds a CommonDialog whose content is inflated and set in the builder constructor. setup wires
 * the close icon to dismiss, attaches the two caller listeners, fills four text views, toggles the
 * optional views and the cancel behaviour, then returns the dialog. getInputText and setHintRed
 * work on an EditText in the same content view, so they can be used before or after setup.
 */
package com.syderio.director.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.syderio.director.R;

public class CommonDialog extends Dialog {
    public CommonDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * The context is used only for inflating; the dialog and the content view are shared by every
     * method call.
     */
    public static class CommonDialogBuilder {
        private Context context;
        private CommonDialog dialog;
        private View contentView;

        public CommonDialogBuilder(Context context) {
            this.dialog = new CommonDialog(context, 2131951912);
            this.context = context;
            this.contentView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                    inflate(R.layout.dialog_bind_service_card, null);
            this.dialog.setContentView(this.contentView);
        }

        /**
         * Uses dismiss rather than cancel, so any cancel listener set on the dialog is not called.
         */
        private void onCancelClick(View v) {
            this.dialog.dismiss();
        }

        /**
         * Each call replaces the listeners, texts and visibility states, so the values from the
         * last call win.
         */
        public CommonDialog setup(View.OnClickListener onLeftClickListener, View.OnClickListener onRightClickListener,
                                  String title, String title_ops, String btn_ops, String btn_cancel_ops, boolean showInput, boolean showCancel) {
            contentView.findViewById(R.id.iv_close).setOnClickListener(v -> {
                onCancelClick(v);
            });
            contentView.findViewById(R.id.btn_submit).setOnClickListener(onLeftClickListener);
            contentView.findViewById(2131364450).setOnClickListener(onRightClickListener);
            ((TextView) contentView.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.tv_title)).setText(title);
            ((TextView) contentView.findViewById(com.tencent.qcloud.tuicore.R.id.tv_tip)).setText(title_ops);
            ((TextView) contentView.findViewById(2131364669)).setText(btn_ops);
            ((TextView) contentView.findViewById(2131364670)).setText(btn_cancel_ops);
            // showInput toggles two views together; one of them also shows the btn_cancel_ops
            // text, so that text is hidden whenever showInput is false.
            if (showInput) {
                contentView.findViewById(2131364670).setVisibility(View.VISIBLE);
                contentView.findViewById(2131362391).setVisibility(View.VISIBLE);
            } else {
                contentView.findViewById(2131364670).setVisibility(View.GONE);
                contentView.findViewById(2131362391).setVisibility(View.GONE);
            }
            // With showCancel false, neither the close icon nor the back key can close the dialog,
            // so the caller's listeners must dismiss it.
            if (showCancel) {
                contentView.findViewById(R.id.iv_close).setVisibility(View.VISIBLE);
                this.dialog.setCancelable(true);
            } else {
                contentView.findViewById(R.id.iv_close).setVisibility(View.GONE);
                this.dialog.setCancelable(false);
            }
            // Touches outside the dialog never close it, whatever showCancel is set to.
            this.dialog.setCanceledOnTouchOutside(false);
            return this.dialog;
        }

        /**
         * Reads the text live on each call, so it reflects anything typed while the dialog is
         * shown.
         */
        public String getInputText() {
            return ((EditText) contentView.findViewById(2131362390)).getText().toString();
        }

        /**
         * Only the hint colour of this builder's input changes, and nothing here restores the
         * earlier colour.
         */
        public void setHintRed() {
            ((EditText) contentView.findViewById(2131362390)).setHintTextColor(Color.parseColor("#FFFF6F61"));
        }
    }
}
