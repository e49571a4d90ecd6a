/*
 * Receives the result of an image upload that submit starts when no new video is queued. It holds
 * the presenter, form data, bundle and intent that the follow-up step fills in. Both outcomes are
 * handed to the main thread: success goes to ImageOnlyUploadSuccessRunnable and errors go to
 * ImageOnlyUploadFailRunnable.
 */
package com.syderio.director.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.bean.SchoolSetData;
import com.syderio.director.util.VodUploadUtil.VodUploadListener;

class ImageOnlyUploadCallback implements VodUploadListener {
    final SchoolSetPresenter presenter;
    final SchoolSetData data;
    final Bundle bundle;
    final Intent intent;

    ImageOnlyUploadCallback(SchoolSetPresenter presenter, SchoolSetData data, Bundle bundle, Intent intent) {
        this.presenter = presenter;
        this.data = data;
        this.bundle = bundle;
        this.intent = intent;
    }

    @Override
    public void onProgress(long current, long max) {

    }

    @Override
    public void onSuccess(final String imageUrl) {
        BaseApp.runOnMainThread(new ImageOnlyUploadSuccessRunnable(this, imageUrl));
    }

    @Override
    public void onFinish(String imageId) {

    }

    @Override
    public void onError(int errorCode) {
        BaseApp.runOnMainThread(new ImageOnlyUploadFailRunnable(this));
    }
}
