/*
 * Posted by UploadCallback.onSuccess with the uploaded path, it hands that path on to
 * ImageCheckTask through a further BaseApp.runOnMainThread call.
 */
package com.syderio.director.ui.activity;

import com.syderio.director.app.base.BaseApp;

class UploadResultTask implements Runnable {
    final UploadCallback callback;
    final String imagePath;

    UploadResultTask(UploadCallback callback, String imagePath) {
        this.callback = callback;
        this.imagePath = imagePath;
    }

    @Override
    public void run() {
        BaseApp.runOnMainThread(new ImageCheckTask(this));
    }
}
