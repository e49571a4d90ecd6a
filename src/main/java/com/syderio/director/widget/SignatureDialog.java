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
        private SignatureView signatureView;

        public SignatureDialogBuilder(Context context) {
            this.dialog = new SignatureDialog(context, 2131951912);

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            contentView = inflater.inflate(2131558829, null);

            dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        private void apply() {
            dialog.setContentView(contentView);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        }

        public SignatureDialog setButtonListeners(View.OnClickListener listener1, View.OnClickListener listener2, View.OnClickListener listener3) {
            contentView.findViewById(2131362085).setOnClickListener(listener1);

            contentView.findViewById(R.id.btn_cancel).setOnClickListener(listener2);

            contentView.findViewById(2131362040).setOnClickListener(listener3);

            signatureView = contentView.findViewById(2131364067);


            apply();

            return dialog;
        }

        public void clearSignature() {
            signatureView.clear();
        }

        public Bitmap getSignatureBitmap() {
            return signatureView.getBitmap();
        }


    }
}
