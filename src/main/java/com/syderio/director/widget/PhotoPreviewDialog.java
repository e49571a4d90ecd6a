/*
 * Shows a bitmap in a preview dialog with save and cancel actions handled by the caller. The
 * builder constructor creates the dialog and adds the inflated layout. setPreviewImage binds the
 * two listeners, sizes the image view from the screen width, sets the bitmap, applies the cancel
 * rules and returns the dialog.
 */
package com.syderio.director.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.syderio.director.R;
import com.syderio.director.util.UiUtils;

public class PhotoPreviewDialog extends Dialog {
       public PhotoPreviewDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class PhotoPreviewDialogBuilder {
        private PhotoPreviewDialog dialog;
        private View contentView;

        public PhotoPreviewDialogBuilder(Context context) {
            this.dialog = new PhotoPreviewDialog(context, 2131951912);

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            contentView = inflater.inflate(R.layout.dialog_school_qr, null);

            dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        /**
         * Back press and a tap outside both close the preview.
         */
        private void apply() {
            dialog.setContentView(contentView);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        }

        /**
         * Neither listener is wrapped, so closing the dialog after save or cancel is left to the
         * caller.
         */
        public PhotoPreviewDialog setPreviewImage(View.OnClickListener onSaveClickListener,View.OnClickListener onCancelClickListener, Bitmap bitmap) {

            contentView.findViewById(2131364558).setOnClickListener(onSaveClickListener);
            contentView.findViewById(2131364455).setOnClickListener(onCancelClickListener);

            MyRoundImageView imageView = contentView.findViewById(2131362996);

            // The cast assumes the image view sits in a RelativeLayout in the layout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();

            // The height is the screen width minus 200 dp in pixels. For example, if dp2px(200) is
            // 600 on a 1080 px wide screen, the height is 480 px.
            int defaultHeight = UiUtils.getScreenWidth() - UiUtils.dp2px(200);

            params.height = defaultHeight;

            imageView.setLayoutParams(params);

            // The bitmap is set directly and is not scaled here.
            imageView.setImageBitmap(bitmap);

            apply();

            return dialog;
        }
    }
}
