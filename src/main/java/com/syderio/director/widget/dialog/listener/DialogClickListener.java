package com.syderio.director.widget.dialog.listener;

import com.syderio.director.widget.dialog.LoadingDialog;

/**
 * Told when a LoadingDialog closes, whether by the back key, by a timed note ending or by code.
 */
public interface DialogClickListener {
    void onDismiss(LoadingDialog dialog);
}
