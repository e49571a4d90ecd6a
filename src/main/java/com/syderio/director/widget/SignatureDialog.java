/*
 * Shows a signature pad in a dialog with confirm, cancel and clear buttons wired to caller
 * listeners. The builder constructor creates the dialog and adds the layout. setButtonListeners
 * binds the buttons, finds the signature view, applies the cancel rules and returns the dialog.
 * clearSignature and getSignatureBitmap work on that view, so they depend on setButtonListeners
 * having run first.
 */
package com.syderio.director.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qcloud.tuicore.R;

public class SignatureDialog extends Dialog {

       public SignatureDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


      public static class SignatureDialogBuilder {
        private SignatureDialog dialog;
        private View contentView;
        /**
         * Set only in setButtonListeners; until then the two signature methods have no view to
         * work on.
         */
        private SignatureView signatureView;

        public SignatureDialogBuilder(Context context) {
            this.dialog = new SignatureDialog(context, 2131951912);

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            contentView = inflater.inflate(R.layout.dialog_sign_notice, null);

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
         * The clear button only calls its listener; the caller can call clearSignature from it to
         * wipe the pad.
         */
        public SignatureDialog setButtonListeners(View.OnClickListener onConfirmClickListener, View.OnClickListener onCancelClickListener, View.OnClickListener onClearClickListener) {
            contentView.findViewById(R.id.btn_sure).setOnClickListener(onConfirmClickListener);

            contentView.findViewById(R.id.btn_cancel).setOnClickListener(onCancelClickListener);

            contentView.findViewById(2131362040).setOnClickListener(onClearClickListener);

            signatureView = contentView.findViewById(2131364067);


            apply();

            return dialog;
        }

        public void clearSignature() {
            signatureView.clear();
        }

        /**
         * Returns whatever SignatureView.getBitmap produces at the moment of the call, so it is
         * typically read from the confirm listener.
         */
        public Bitmap getSignatureBitmap() {
            return signatureView.getBitmap();
        }


    }
}
