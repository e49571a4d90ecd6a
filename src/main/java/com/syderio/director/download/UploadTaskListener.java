/*
 * Prints every callback of an OkGo upload task, where T is the type of the finished upload's
 * result, with the task's Progress to System.out. The superclass gets the fixed tag
 * "UploadTaskListener". Each event is only printed; nothing is retried or stored.
 */
package com.syderio.director.download;

import com.lzy.okgo.model.Progress;
import com.lzy.okserver.upload.UploadListener;

/**
 * Logs each upload event to stdout, the upload side of LogDownloadListener.
 */
public class UploadTaskListener<T> extends UploadListener<T> {

    public UploadTaskListener() {
        super("UploadTaskListener");
    }

    @Override
    public void onStart(Progress progress) {
        System.out.println("onStart: " + progress);
    }

    @Override
    public void onProgress(Progress progress) {
        System.out.println("onProgress: " + progress);
    }

    @Override
    public void onError(Progress progress) {
        System.out.println("onError: " + progress);
        // A failure's Progress may carry no exception, in which case only the line is printed.
        if (progress.exception != null) {
            progress.exception.printStackTrace();
        }
    }

    @Override
    public void onFinish(T result, Progress progress) {
        System.out.println("onFinish: " + progress);
    }

    @Override
    public void onRemove(Progress progress) {
        System.out.println("onRemove: " + progress);
    }
}
