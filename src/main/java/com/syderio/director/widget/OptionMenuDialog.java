package com.syderio.director.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

            contentView = inflater.inflate(2131558823, null);

            dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        private void apply() {
            dialog.setContentView(contentView);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        }

        private void dismissDialog(View view) {
            dialog.dismiss();
        }

        public OptionMenuDialog setOptionListeners(View.OnClickListener listener1, View.OnClickListener listener2, View.OnClickListener listener3, View.OnClickListener listener4, View.OnClickListener listener5, View.OnClickListener listener6) {

            contentView.findViewById(2131363111).setOnClickListener(listener1);
            contentView.findViewById(2131363114).setOnClickListener(listener2);
            contentView.findViewById(2131363117).setOnClickListener(listener3);
            contentView.findViewById(2131363120).setOnClickListener(listener4);
            contentView.findViewById(2131363123).setOnClickListener(listener5);
            contentView.findViewById(2131363126).setOnClickListener(listener6);

            contentView.findViewById(2131362931).setOnClickListener(view -> dismissDialog(view));

            apply();

            return dialog;
        }
    }
}
