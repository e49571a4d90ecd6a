/*
 * Builds an input dialog around a common layout, with an optional title, a text field and one or
 * two buttons. The builder setters only record the title, hint, text, button labels, listeners and
 * the cancelable flag. A terminal call, setSingleButton or setDualButtons, applies the button
 * layout and listeners, enables or disables the field, and then runs apply(). apply() copies the
 * stored text, title and hint onto the views and sets the dialog's cancel rules. getText reads the
 * field's current contents, so it is meant for button listeners.
 */
package com.syderio.director.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.util.UiUtils;
import com.yalantis.ucrop.R;

public class InputDialog2 extends Dialog {

    public InputDialog2(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class InputDialogBuilder {
        private InputDialog2 dialog;
        private View contentView;
        /**
         * Label for the lone button; null gives the default label in setSingleButton.
         */
        private String singleButtonText;
        /**
         * Listener for the lone button, read only when setSingleButton runs.
         */
        private View.OnClickListener singleButtonListener;

        /**
         * Stored text, hint and title stay null until set, and apply() copies only the non-null
         * ones.
         */
        private String text;
        private String hint;
        private String title;

        private String cancelText;
        private String confirmText;

        /**
         * Read in apply(), so it must be set before the terminal setSingleButton or setDualButtons
         * call.
         */
        private boolean cancelable = true;

        /**
         * Both listeners are read in setDualButtons, so the setters must run before it.
         */
        private View.OnClickListener cancelListener;
        private View.OnClickListener confirmListener;

        public InputDialogBuilder(Context context) {
            this.dialog = new InputDialog2(context, 2131951912);

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(R.layout.dialog_commom, null);
            dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        /**
         * A non-null stored text always replaces what the field shows. For example, setText("A")
         * followed by setDualButtons(true, "B") shows "A", because apply() runs after the initial
         * text "B" is set.
         */
        private void apply() {
            if (text != null) {
                ((EditText) contentView.findViewById(R.id.content)).setText(text);
            } else if (customView != null) {
                ((LinearLayout) contentView.findViewById(R.id.content)).removeAllViews();
                ((LinearLayout) contentView.findViewById(R.id.content)).addView(customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // The title and the hint are set along with the text, not in its place.
            if (title != null) {
                contentView.findViewById(butterknife.R.id.title).setVisibility(View.VISIBLE);
                ((TextView) contentView.findViewById(butterknife.R.id.title)).setText(title);
            }
            if (hint != null) {
                ((EditText) contentView.findViewById(R.id.content)).setHint(hint);
            }
            // Back press follows the cancelable flag, but a tap outside never closes the dialog.
            dialog.setContentView(contentView);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(false);
        }

        private View customView ;

        /**
         * 设置单个按钮的点击事件
         */
        public InputDialogBuilder setSingleButtonAction(String buttonText, View.OnClickListener listener) {
            // Only records the values, which setSingleButton reads later; calling this after
            // setSingleButton changes nothing.
            this.singleButtonText = buttonText;
            this.singleButtonListener = listener;
            return this;
        }


        /**
         * 显示单个按钮布局
         */
        private void showSingleButtonLayout() {
            // Hides the cancel button and shows the confirm button.
            contentView.findViewById(2131362113).setVisibility(View.GONE);
            contentView.findViewById(2131364178).setVisibility(View.VISIBLE);

        }

        /**
         * 显示双按钮布局
         */
        private void showDualButtonLayout() {
            // Shows both the cancel and confirm buttons.
            contentView.findViewById(2131362113).setVisibility(View.VISIBLE);
            contentView.findViewById(2131364178).setVisibility(View.VISIBLE);
        }

        /**
         * Turns the confirm button into the only button, bound to the stored single-button
         * listener and label, or to the default label when no label is stored. isEnable decides
         * whether the field is editable; when it is true, the field also gets the input
         * background. The method ends by running apply() and returns the dialog.
         */
        public InputDialog2 setSingleButton(boolean isEnable) {
            // 显示单个按钮布局
            showSingleButtonLayout();

            // 隐藏双按钮布局中的取消按钮
            contentView.findViewById(2131362113).setVisibility(View.GONE);

            // 设置单个按钮点击事件
            contentView.findViewById(2131364178).setOnClickListener(singleButtonListener);

            // 设置单个按钮文本
            if (singleButtonText != null) {
                ((TextView) contentView.findViewById(2131364178)).setText(singleButtonText);
            } else {
                ((TextView) contentView.findViewById(2131364178)).setText("确定");
            }


            // A disabled field still shows its text but cannot be edited.
            if (isEnable) {
                contentView.findViewById(R.id.content).setEnabled(true);
                ((EditText) contentView.findViewById(R.id.content)).setBackgroundResource(2131232717);
            } else {
                contentView.findViewById(R.id.content).setEnabled(false);
            }

            apply();

            return dialog;
        }

        /**
         * Takes effect only when apply() next runs.
         */
        public InputDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * 设置多行输入
         *
         */
        public void setMultiLineInput(int number) {
            // Changes the field's view directly rather than storing a value. Its hint is replaced
            // later if a hint was stored with setHint, because apply() sets that afterwards.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ((EditText) contentView.findViewById(R.id.content)).getLayoutParams();
            // The height becomes 80 dp converted to pixels by UiUtils.dp2px, and the top gravity
            // aligns the field within its LinearLayout parent.
            params.height = UiUtils.dp2px(80);
            params.gravity = Gravity.TOP;
            ((EditText) contentView.findViewById(R.id.content)).setBackgroundResource(2131232717);
            ((EditText) contentView.findViewById(R.id.content)).setLayoutParams(params);
            ((EditText) contentView.findViewById(R.id.content)).setHint("请输入内容（选填，限20字）");
            ((EditText) contentView.findViewById(R.id.content)).setMaxEms(number);
        }

        /**
         * Text setters store values only; apply() puts them on the views.
         */
        public InputDialogBuilder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public InputDialogBuilder setText(String text) {
            this.text = text;
            return this;
        }

        public InputDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public InputDialogBuilder setNegativeButton(String string, View.OnClickListener listener) {
            this.cancelText = string;
            this.cancelListener = listener;
            return this;
        }

        /**
         * The label and listener are read by setDualButtons; a null label gives the default label
         * there.
         */
        public InputDialogBuilder setPositiveButton(String string, View.OnClickListener listener) {
            this.confirmText = string;
            this.confirmListener = listener;
            return this;
        }

        /**
         * Shows both buttons, binds the stored cancel and confirm listeners, and labels them with
         * the stored texts or with defaults when those are null. isEnable decides whether the
         * field is editable and whether it gets the input background. A non-empty firstName fills
         * the field, unless apply() later writes a stored text over it.
         */
        public InputDialog2 setDualButtons(boolean isEnable,String firstName) {
            // 显示双按钮布局
            showDualButtonLayout();

            // 显示双按钮布局中的取消按钮
            contentView.findViewById(2131362113).setVisibility(View.VISIBLE);

            // 设置取消按钮点击事件
            contentView.findViewById(2131362113).setOnClickListener(cancelListener);

            // 设置确定按钮点击事件
            contentView.findViewById(2131364178).setOnClickListener(confirmListener);

            // 设置确定按钮文本
            if (confirmText != null) {
                ((TextView) contentView.findViewById(2131364178)).setText(confirmText);
            } else {
                ((TextView) contentView.findViewById(2131364178)).setText("确定");
            }

            // 设置取消按钮文本
            if (cancelText != null) {
                ((TextView) contentView.findViewById(2131362113)).setText(cancelText);
            } else {
                ((TextView) contentView.findViewById(2131362113)).setText("取消");
            }

            // When isEnable is false, the field keeps any text but cannot be edited.
            if (isEnable) {
                contentView.findViewById(R.id.content).setEnabled(true);
                ((EditText) contentView.findViewById(R.id.content)).setBackgroundResource(2131232717);
            } else {
                contentView.findViewById(R.id.content).setEnabled(false);
            }

            // 设置初始文本
            if (!StringUtils.isEmpty(firstName)) {
                ((EditText) contentView.findViewById(R.id.content)).setText(firstName);
            }

            // Runs last so the stored title, hint and text are applied after the buttons are set
            // up.
            apply();
            return dialog;
        }

        /**
         * Reads the field's live contents each call, including anything the user typed after the
         * dialog was shown.
         */
        public String getText(){
            return  ((EditText) contentView.findViewById(R.id.content)).getText().toString();
        }
    }
}
