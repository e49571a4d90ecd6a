/*
 * Runs on the main thread after an upload. An empty URL ends with a retry message. Otherwise the
 * URL is stored as uploadedPath for later SMS-verified saves, and submission continues through
 * checkAndSubmit.
 */
package com.syderio.director.presenter;

import com.blankj.utilcode.util.StringUtils;

class UploadRunnable implements Runnable {
    final UploadCallback callback;
    final String url;

    UploadRunnable(UploadCallback callback, String url) {
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void run() {
        if (StringUtils.isEmpty(url)) {
            callback.presenter.activity.dismissProgress();
            callback.presenter.activity.showProgress("上传失败，请重试");
            return;
        }

        callback.presenter.uploadedPath = url;
        callback.presenter.checkAndSubmit(callback.editMode, callback.personId, url, callback.position, callback.localPath, callback.personCode);
    }
}
