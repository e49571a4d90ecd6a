/*
 * Runs on the main thread once the video upload succeeds. It stores the URL on the presenter and
 * the form data, then either uploads the pending image or opens the preview page straight away.
 */
package com.syderio.director.presenter;

import com.syderio.director.util.FileUtils2;
import com.syderio.director.util.VodUploadUtil;

import com.google.gson.Gson;

class VideoUrlRunnable implements Runnable {
    final VideoUploadCallback callback;
    final String videoUrl;

    VideoUrlRunnable(VideoUploadCallback callback, String videoUrl) {
        this.callback = callback;
        this.videoUrl = videoUrl;
    }

    @Override
    public void run() {
        callback.presenter.videoUrl = videoUrl;
        callback.data.videoUrl = callback.presenter.videoUrl;
        if (callback.presenter.imageMedia != null) {
            // Passing this lets ImageUploadCallback reach the original data, bundle and intent
            // through runnable.callback.
            VodUploadUtil.uploadImage(FileUtils2.getMediaPath(callback.presenter.imageMedia), new ImageUploadCallback(this));
        } else {
            callback.presenter.activity.dismissProgress();
            callback.bundle.putString("schoolSetData", new Gson().toJson(callback.data));
            callback.intent.putExtras(callback.bundle);
            callback.presenter.activity.startActivity(callback.intent);
        }
    }
}
