/*
 * Builds an ActionSheetDialog around one inflated layout. The builder constructor inflates the
 * content and adds it to the dialog. setButtons attaches caller listeners to views inside that
 * content, applies the cancel options and hands back the dialog. hideIcon acts on the same content
 * view and also returns the dialog, so it can be called before or after setButtons.
 */
package com.syderio.director.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.syderio.director.R;

public class ActionSheetDialog extends Dialog {
    public ActionSheetDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Each builder owns exactly one dialog and one content view, and every method acts on that
     * pair, so one builder yields one dialog.
     */
    public static class ActionSheetDialogBuilder {
        private ActionSheetDialog dialog;
        private View contentView;

        public ActionSheetDialogBuilder(Context context) {
            this.dialog = new ActionSheetDialog(context, 2131951912);
            this.contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                    inflate(R.layout.dialog_agreement_commom, null);
            // The content is added at full width with wrapped height; applyOptions later passes
            // the same view to setContentView again.
            this.dialog.addContentView(this.contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        /**
         * One flag drives both back-key cancelling and cancel-on-outside-touch, so the two cannot
         * be set apart through this builder.
         */
        private void applyOptions(boolean canceledOnTouchOutside) {
            this.dialog.setContentView(this.contentView);
            this.dialog.setCancelable(canceledOnTouchOutside);
            this.dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }

        /**
         * Each listener is looked up by id inside the content view; passing null removes any click
         * handler that view had, as View.setOnClickListener does.
         */
        public ActionSheetDialog setButtons(boolean canceledOnTouchOutside, View.OnClickListener onTopClickListener,
                                            View.OnClickListener onMiddleClickListener, View.OnClickListener onBottomClickListener,
                                            View.OnClickListener onHomeClickListener, View.OnClickListener onCancelClickListener) {
            this.contentView.findViewById(2131362226).setOnClickListener(onTopClickListener);
            this.contentView.findViewById(2131362228).setOnClickListener(onMiddleClickListener);
            this.contentView.findViewById(2131362047).setOnClickListener(onHomeClickListener);
            this.contentView.findViewById(2131362031).setOnClickListener(onCancelClickListener);
            this.applyOptions(canceledOnTouchOutside);
            return this.dialog;
        }

        /**
         * INVISIBLE keeps the icon's space in the layout, so the rest of the sheet does not shift
         * when it is hidden.
         */
        public ActionSheetDialog hideIcon() {
            this.contentView.findViewById(2131363168).setVisibility(View.INVISIBLE);
            return this.dialog;
        }
    }
}
