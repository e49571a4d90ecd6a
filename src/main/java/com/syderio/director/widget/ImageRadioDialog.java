/*
 * Builds a dialog that shows an image and a line of text above a radio group, with cancel and
 * confirm buttons wired to listeners the caller sets on the builder. The listeners are stored by
 * the setters and read only in setContent, so they must be set first. setContent loads the image,
 * sets the text, applies the content and cancel rules, and returns the dialog. getSelectedIndex
 * turns the radio group's checked button into an index.
 */
package com.syderio.director.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.syderio.director.util.ImageLoader;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yalantis.ucrop.R;

public class ImageRadioDialog extends Dialog {

    public ImageRadioDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class ImageRadioDialogBuilder {
        private ImageRadioDialog dialog;
        private View contentView;
        private Context context;
        /**
         * Kept after setContent so the image view loaded there is reachable from the builder.
         */
        private RoundedImageView imageView;

        /**
         * Stays null unless setCancelListener runs before setContent; a null listener leaves the
         * button without a click handler.
         */
        private View.OnClickListener cancelListener;
        private View.OnClickListener confirmListener;

        public ImageRadioDialogBuilder(Context context) {
            this.dialog = new ImageRadioDialog(context, 2131951912);

            this.context = context;

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            contentView = inflater.inflate(R.layout.dialog_teacher_check_photo, null);

            // The view is first added with full width and content height; apply() later sets it
            // again as the content view.
            dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        /**
         * Back and system cancel close the dialog, but a tap outside does not.
         */
        private void apply() {
            dialog.setContentView(contentView);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
        }

        /**
         * Reads the listener fields now, so any setConfirmListener or setCancelListener call made
         * after this has no effect on the buttons.
         */
        public ImageRadioDialog setContent(String picUrl,String content) {

            contentView.findViewById(2131362113).setOnClickListener(cancelListener);

            contentView.findViewById(2131364178).setOnClickListener(confirmListener);

            imageView = contentView.findViewById(R.id.image);

            // The url goes through ImageLoader.getImageUrl with 0 before it loads into the rounded
            // image view, together with the numeric arguments and the resource id shown.
            ImageLoader.getInstance().loadImage(context, ImageLoader.getImageUrl(picUrl, 0), 2, 10, imageView,
                    2131231215);

            ((TextView)  contentView.findViewById(R.id.tv_name)).setText(content);

            apply();

            return dialog;
        }

        public ImageRadioDialogBuilder setConfirmListener(View.OnClickListener confirmListener) {
            this.confirmListener = confirmListener;
            return this;
        }

        public ImageRadioDialogBuilder setCancelListener(View.OnClickListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        /**
         * Maps each of four radio button ids to 0 to 3 in order, so checking the third button
         * gives 2. getCheckedRadioButtonId returns -1 when nothing is checked, which matches no
         * case and leaves the result at -1.
         */
        public int getSelectedIndex() {
            int selectedIndex = -1; // 默认值为 -1，表示没有选中选项
            RadioGroup radioGroup = this.contentView.findViewById(2131363701);
            switch (radioGroup.getCheckedRadioButtonId()) {
                case 2131363697:
                    selectedIndex = 0;
                    break;
                case 2131363698:
                    selectedIndex = 1;
                    break;
                case 2131363699:
                    selectedIndex = 2;
                    break;
                case 2131363700:
                    selectedIndex = 3;
                    break;
            }
            return selectedIndex;
        }
    }




}
