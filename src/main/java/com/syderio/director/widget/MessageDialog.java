/*
 * Shows a cancelable message dialog with a title, a body text and one clickable view bound to the
 * caller's listener. The builder constructor creates the dialog and adds the inflated layout.
 * setMessage fills both texts, binds the listener, applies the cancel rules and returns the dialog
 * for the caller to show.
 */
package com.syderio.director.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.qcloud.tuikit.tuichat.R;

public class MessageDialog extends Dialog {

       public MessageDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    public static class MessageDialogBuilder {
        private MessageDialog dialog;
        private View contentView;

        public MessageDialogBuilder(Context context) {
            this.dialog = new MessageDialog(context, 2131951912);

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            contentView = inflater.inflate(R.layout.dialog_succeed, null);

            dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        /**
         * One flag drives both back-press cancel and tap-outside cancel; setMessage always passes
         * true.
         */
        private void apply(boolean isCancel) {
            dialog.setContentView(contentView);
            dialog.setCancelable(isCancel);
            dialog.setCanceledOnTouchOutside(isCancel);
        }

        /**
         * The listener is attached as given and does not dismiss the dialog itself.
         */
        public MessageDialog setMessage(String title, String content, View.OnClickListener listener) {

            ((TextView) contentView.findViewById(R.id.tv_title)).setText(title);

            ((TextView) contentView.findViewById(com.tencent.qcloud.tuicore.R.id.tv_content)).setText(content);

            // This is the only view that reaches the caller's listener.
            contentView.findViewById(2131362780).setOnClickListener(listener);

            apply(true);

            return dialog;
        }
    }
}
