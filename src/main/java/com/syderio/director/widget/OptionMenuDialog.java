/*
 * Shows a menu of six question-type options, each forwarding its tap to its own caller-supplied
 * listener, plus a close icon that dismisses the dialog. The builder constructor creates the
 * dialog and adds the inflated layout. setOptionListeners binds every option in argument order,
 * wires the close icon, applies the cancel rules and returns the dialog.
 */
package com.syderio.director.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.syderio.director.R;

public class OptionMenuDialog extends Dialog {

    public OptionMenuDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class OptionMenuDialogBuilder {
        private OptionMenuDialog dialog;
        private View contentView;

        public OptionMenuDialogBuilder(Context context) {
            this.dialog = new OptionMenuDialog(context, 2131951912);

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            contentView = inflater.inflate(R.layout.dialog_question_type_check, null);

            // The view is first added with full width and content height; apply() later sets it
            // again as the content view.
            dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        /**
         * Back press and a tap outside both close the dialog.
         */
        private void apply() {
            dialog.setContentView(contentView);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        }

        /**
         * Used only by the close icon; option taps leave closing to their listeners.
         */
        private void dismissDialog(View view) {
            dialog.dismiss();
        }

        /**
         * The argument order fixes which option each listener serves: single choice, multiple
         * choice, text, rating, scale, then date. A null argument leaves that option without a
         * handler.
         */
        public OptionMenuDialog setOptionListeners(View.OnClickListener onSingleChoiceClickListener, View.OnClickListener onMultipleChoiceClickListener, View.OnClickListener onTextClickListener, View.OnClickListener onRatingClickListener, View.OnClickListener onScaleClickListener, View.OnClickListener onDateClickListener) {

            contentView.findViewById(2131363111).setOnClickListener(onSingleChoiceClickListener);
            contentView.findViewById(R.id.ll_02).setOnClickListener(onMultipleChoiceClickListener);
            contentView.findViewById(R.id.ll_03).setOnClickListener(onTextClickListener);
            contentView.findViewById(2131363120).setOnClickListener(onRatingClickListener);
            contentView.findViewById(2131363123).setOnClickListener(onScaleClickListener);
            contentView.findViewById(2131363126).setOnClickListener(onDateClickListener);

            // Unlike the option taps, the close icon dismisses without calling any caller
            // listener.
            contentView.findViewById(R.id.iv_close).setOnClickListener(view -> dismissDialog(view));

            apply();

            return dialog;
        }
    }
}
