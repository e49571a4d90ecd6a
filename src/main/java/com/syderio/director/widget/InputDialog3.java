package com.syderio.director.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

/**
 * Asks for the reason of a refusal. Confirm hands the text over and closes the dialog, but an
 * empty text leaves it open so the caller can ask again.
 */
public class InputDialog3 extends AlertDialog {

    public interface OnConfirmListener {
        void onConfirm(String text);
    }

    private final EditText input;
    private final OnConfirmListener listener;

    public InputDialog3(Context context, OnConfirmListener listener) {
        super(context);
        this.listener = listener;
        setTitle("拒绝原因");
        input = new EditText(context);
        input.setHint("请填写拒绝原因");
        input.setMinLines(3);
        setView(input, 48, 24, 48, 0);
        setButton(BUTTON_NEGATIVE, "取消", (dialog, which) -> dismiss());
        // Replaced after show, so the dialog stays open for an empty text.
        setButton(BUTTON_POSITIVE, "确定", (dialog, which) -> { });
    }

    @Override
    public void show() {
        super.show();
        getButton(BUTTON_POSITIVE).setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (!text.isEmpty()) {
                dismiss();
            }
            listener.onConfirm(text);
        });
    }

    public void clearInput() {
        input.setText("");
    }
}
