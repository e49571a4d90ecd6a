/*
 * Builds a confirmation dialog that shows a remote image with a title and a description. The
 * builder constructor creates the dialog and sets the inflated layout as its content straight
 * away. setContent then wires both buttons, fills the text views, starts the image load and
 * returns that same dialog for the caller to show. Calling setContent again rewires the same
 * views.
 */
package com.syderio.director.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syderio.director.util.ImageLoader;
import com.tencent.qcloud.tuicore.R;

public class ImageConfirmDialog extends Dialog {

    public ImageConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class ImageConfirmDialogBuilder {
        private ImageConfirmDialog dialog;
        private View contentView;
        private Context context;

        public ImageConfirmDialogBuilder(Context context) {
            // The dialog and its layout are created once per builder, so each builder yields one
            // dialog instance.
            this.dialog = new ImageConfirmDialog(context, 2131951912);

            this.context = context;

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            contentView = inflater.inflate(R.layout.dialog_feeder_confirm, null);

            dialog.setContentView(contentView);
        }

        /**
         * The cancel button closes the dialog without calling the caller's listener.
         */
        private void dismissDialog(View view) {
            dialog.dismiss();
        }

        public ImageConfirmDialog setContent(View.OnClickListener listener, String url, String title, String desc, String confirmTxt) {
            // The caller's listener is attached as given, so it must dismiss the dialog itself if
            // needed.
            contentView.findViewById(R.id.btn_sure).setOnClickListener(listener);

            contentView.findViewById(R.id.btn_cancel).setOnClickListener(view -> dismissDialog(view));

            ((TextView) contentView.findViewById(R.id.tv_name)).setText(title);

            ((TextView) contentView.findViewById(2131364742)).setText(desc);

            ((Button) contentView.findViewById(R.id.btn_cancel)).setText(confirmTxt);


            // The url is passed through ImageLoader.getImageUrl with 0 before it is loaded into
            // the image view. The trailing resource id is handed to the loader along with it.
            ImageLoader.getInstance().loadImage(context, ImageLoader.getImageUrl(url, 0), 2, 8, (ImageView) contentView.findViewById(2131362818),
                    2131231215);

            return dialog;
        }
    }
}
