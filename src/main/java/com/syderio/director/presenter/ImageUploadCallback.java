/*
 * Second stage of the video-then-image chain, started by VideoUrlRunnable once the video URL is
 * known. It reaches the presenter, form data, bundle and intent through runnable.callback. On
 * success it stores the image URL and opens the preview page; on error it posts
 * ImageUploadFailRunnable.
 */
package com.syderio.director.presenter;

import com.syderio.director.app.base.BaseApp;
import com.syderio.director.util.VodUploadUtil.VodUploadListener;

import com.google.gson.Gson;

class ImageUploadCallback implements VodUploadListener {
    final VideoUrlRunnable runnable;

    ImageUploadCallback(VideoUrlRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onProgress(long current, long max) {

    }

    @Override
    public void onSuccess(final String url) {
        // The upload reports on its own thread, so the activity is touched on the main thread.
        BaseApp.runOnMainThread(() -> {
            runnable.callback.presenter.imageUrl = url;
            runnable.callback.presenter.activity.dismissProgress();
            runnable.callback.data.imgUrl = runnable.callback.presenter.imageUrl;
            // By now data.videoUrl is already set, so the JSON carries both uploaded URLs.
            runnable.callback.bundle.putString("schoolSetData", new Gson().toJson(runnable.callback.data));
            runnable.callback.intent.putExtras(runnable.callback.bundle);
            runnable.callback.presenter.activity.startActivity(runnable.callback.intent);
        });
    }

    @Override
    public void onFinish(String imageId) {

    }

    @Override
    public void onError(int errorCode) {
        BaseApp.runOnMainThread(new ImageUploadFailRunnable(this));
    }
}
