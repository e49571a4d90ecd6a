/*
 * Shows a two-button prompt whose confirm and cancel buttons call caller-supplied listeners. The
 * builder constructor creates the dialog and sets the inflated layout as its content straight
 * away. setButtonListeners binds both buttons and returns the same dialog, leaving cancel
 * behaviour at the dialog's defaults.
 */
package com.syderio.director.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.qcloud.tuicore.R;

public class TwoButtonDialog extends Dialog {

       public TwoButtonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    public static class TwoButtonDialogBuilder {
        private TwoButtonDialog dialog;
        private View contentView;
        private Context context;

        public TwoButtonDialogBuilder(Context context) {
            this.dialog = new TwoButtonDialog(context, 2131951912);

            this.context = context;

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            contentView = inflater.inflate(R.layout.dialog_pay_retry, null);

            // The content view is set here, unlike the other builders in this package, which set
            // it again in an apply step.
            dialog.setContentView(contentView);
        }


        /**
         * Both listeners are attached as given, so closing the dialog after a tap is left to the
         * caller.
         */
        public TwoButtonDialog setButtonListeners(View.OnClickListener onConfirmClickListener, View.OnClickListener onCancelClickListener) {
            contentView.findViewById(R.id.btn_sure).setOnClickListener(onConfirmClickListener);

            contentView.findViewById(R.id.btn_cancel).setOnClickListener(onCancelClickListener);

            return dialog;
        }
    }
}
