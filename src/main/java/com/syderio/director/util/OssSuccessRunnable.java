package com.syderio.director.util;

/**
 * Runs on the main handler and delivers the stored object's key, not a URL, to onSuccess.
 */
class OssSuccessRunnable implements Runnable {

    final OssUploadCallback callback;

    OssSuccessRunnable(OssUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.listener.onSuccess(this.callback.objectKey);
    }
}
