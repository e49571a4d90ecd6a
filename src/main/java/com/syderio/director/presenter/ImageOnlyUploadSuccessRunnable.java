/*
 * Final step of the image-only submit path, run on the main thread: it records the uploaded URL on
 * the presenter and the form data, closes the loading dialog, and opens the preview page with the
 * data as JSON.
 */
package com.syderio.director.presenter;

import com.google.gson.Gson;

class ImageOnlyUploadSuccessRunnable implements Runnable {
    final ImageOnlyUploadCallback callback;
    final String imageUrl;

    ImageOnlyUploadSuccessRunnable(ImageOnlyUploadCallback callback, String imageUrl) {
        this.callback = callback;
        this.imageUrl = imageUrl;
    }

    @Override
    public void run() {
        callback.presenter.imageUrl = imageUrl;
        callback.presenter.activity.dismissProgress();
        callback.data.imgUrl = callback.presenter.imageUrl;
        callback.bundle.putString("schoolSetData", new Gson().toJson(callback.data));
        callback.intent.putExtras(callback.bundle);
        callback.presenter.activity.startActivity(callback.intent);
    }
}
