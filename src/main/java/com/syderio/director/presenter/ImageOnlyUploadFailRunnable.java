/*
 * On the main thread, closes the loading dialog that submit opened and shows the image-upload
 * error toast.
 */
package com.syderio.director.presenter;

class ImageOnlyUploadFailRunnable implements Runnable {
    final ImageOnlyUploadCallback callback;

    ImageOnlyUploadFailRunnable(ImageOnlyUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.presenter.activity.dismissProgress();
        callback.presenter.activity.showErrorToast("图片上传失败，请重试");
    }
}
