/*
 * Shows the image-upload error toast on the main thread when the second-stage image upload in the
 * video chain fails.
 */
package com.syderio.director.presenter;

class ImageUploadFailRunnable implements Runnable {
    final ImageUploadCallback imageCallback;

    ImageUploadFailRunnable(ImageUploadCallback imageCallback) {
        this.imageCallback = imageCallback;
    }

    @Override
    public void run() {
        imageCallback.runnable.callback.presenter.activity.showErrorToast("图片上传失败，请重试");
    }
}
