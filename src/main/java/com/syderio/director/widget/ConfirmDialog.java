/*
 * Builds a two-button ConfirmDialog. The builder constructor inflates the layout and adds it to
 * the dialog. setButtons attaches the two caller listeners, applies one flag to both cancel
 * settings and returns the dialog.
 */
package com.syderio.director.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.syderio.director.R;

public class ConfirmDialog extends Dialog {
    public ConfirmDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class ConfirmDialogBuilder {
        private ConfirmDialog dialog;
        private View contentView;

        /**
         * The content is added at full width with wrapped height; applyOptions later passes the
         * same view to setContentView again.
         */
        public ConfirmDialogBuilder(Context context) {
            this.dialog = new ConfirmDialog(context, 2131951912);
            this.contentView = ((LayoutInflater) context.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_agreement_face_commom, null);
            this.dialog.addContentView(this.contentView, new ViewGroup.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        /**
         * With the flag false, the back key and outside touches are both ignored, so only code
         * such as the button listeners can close the dialog.
         */
        private void applyOptions(boolean canceledOnTouchOutside) {
            this.dialog.setContentView(this.contentView);
            this.dialog.setCancelable(canceledOnTouchOutside);
            this.dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }

        /**
         * Clicking a button runs only the caller's listener, which decides whether the dialog
         * closes.
         */
        public ConfirmDialog setButtons(boolean canceledOnTouchOutside,
                                        View.OnClickListener onHomeClickListener,
                                        View.OnClickListener onCancelClickListener) {
            this.contentView.findViewById(2131362047).setOnClickListener(onHomeClickListener);
            this.contentView.findViewById(2131362031).setOnClickListener(onCancelClickListener);
            this.applyOptions(canceledOnTouchOutside);
            return this.dialog;
        }
    }
}
