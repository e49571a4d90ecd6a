/*
 * Finishes one photo upload on the main thread by forwarding the stored file path, parentId and
 * row position, together with the uploaded URL, to the presenter's submitPhotoUpload.
 */
package com.syderio.director.presenter;

import com.blankj.utilcode.util.StringUtils;

class MyFamilyUploadRunnable implements Runnable {
    private final MyFamilyUploadCallback callback;
    private final String url;

    MyFamilyUploadRunnable(MyFamilyUploadCallback callback, String url) {
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void run() {
        // An empty URL counts as a failed upload even though onSuccess was called.
        if (StringUtils.isEmpty(url)) {
            callback.presenter.activity.dismissProgress();
            callback.presenter.activity.showProgress("上传失败，请重试");
        } else {
            callback.presenter.submitPhotoUpload(callback.filePath, callback.parentId, url, callback.position);
        }
    }
}
