/*
 * Shows the video-upload error toast on the main thread when the video upload in submit fails.
 */
package com.syderio.director.presenter;

class VideoUploadFailRunnable implements Runnable {
    final VideoUploadCallback callback;

    VideoUploadFailRunnable(VideoUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.presenter.activity.showErrorToast("视频上传失败，请重试");
    }
}
