/*
 * Holds one ConfirmDialog builder for a context and the dialog it last produced. showDialog
 * rebuilds the dialog from the builder on each call and shows it if hidden. dismissDialog closes
 * it, and does nothing before the first showDialog or while the dialog is hidden.
 */
package com.syderio.director.util;

import android.content.Context;
import android.view.View;

import com.syderio.director.widget.ConfirmDialog;

public class DialogHolder {

    public ConfirmDialog dialog;
    public ConfirmDialog.ConfirmDialogBuilder dialogBuilder;

    public DialogHolder(Context context) {
        this.dialogBuilder = new ConfirmDialog.ConfirmDialogBuilder(context);
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void showDialog(boolean isShow, View.OnClickListener yesListener, View.OnClickListener noListener) {
        this.dialog = dialogBuilder.setButtons(isShow, yesListener, noListener);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
