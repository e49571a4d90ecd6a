package com.syderio.director.widget.dialog.listener;

import com.syderio.director.widget.dialog.LoadingDialog;

/**
 * Told when the user gives up a LoadingDialog's wait with the back key, not when a timed note
 * ends or code closes it: callers cancel their work here.
 */
public interface DialogClickListener {
    void onDismiss(LoadingDialog dialog);
}
