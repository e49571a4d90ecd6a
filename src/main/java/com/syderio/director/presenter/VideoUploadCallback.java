/*
 * Receives the result of the video upload that submit starts when a new video file was picked, and
 * keeps the form data, bundle and intent for later steps. Success posts VideoUrlRunnable with the
 * returned URL, which may chain an image upload; errors post VideoUploadFailRunnable. Both run on
 * the main thread.
 */
package com.syderio.director.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.bean.SchoolSetData;
import com.syderio.director.util.VodUploadUtil.VodUploadListener;

class VideoUploadCallback implements VodUploadListener {
    final SchoolSetPresenter presenter;
    final SchoolSetData data;
    final Bundle bundle;
    final Intent intent;

    VideoUploadCallback(SchoolSetPresenter presenter, SchoolSetData data, Bundle bundle, Intent intent) {
        this.presenter = presenter;
        this.data = data;
        this.bundle = bundle;
        this.intent = intent;
    }

    @Override
    public void onProgress(long current, long max) {

    }

    @Override
    public void onSuccess(final String videoUrl) {
        BaseApp.runOnMainThread(new VideoUrlRunnable(this, videoUrl));
    }

    @Override
    public void onFinish(String videoId) {

    }

    @Override
    public void onError(int errorCode) {
        BaseApp.runOnMainThread(new VideoUploadFailRunnable(this));
    }
}
