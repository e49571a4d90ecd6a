/*
 * Receives OkServer download callbacks and logs start, progress and removal to standard output,
 * and errors as a stack trace. When a download finishes and the file exists, FileOpenUtil opens it
 * with the application context: as media if MediaTypeUtils matches its absolute path, otherwise as
 * an ordinary file.
 */
package com.syderio.director.download;

import com.syderio.director.app.base.BaseApp;
import com.syderio.director.util.MediaTypeUtils;
import com.syderio.director.util.FileOpenUtil;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.download.DownloadListener;

import java.io.File;

public class LogDownloadListener extends DownloadListener {

    public LogDownloadListener() {
        super("LogDownloadListener");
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
        progress.exception.printStackTrace();
    }

    @Override
    public void onFinish(File file, Progress progress) {
        // A null or missing file is ignored, so nothing is opened.
        if (file != null && file.exists()) {
            if (MediaTypeUtils.isMediaFile(file.getAbsolutePath())) {
                FileOpenUtil.openMediaFile(BaseApp.getAppContext2(), file.getAbsolutePath());
            } else {
                FileOpenUtil.openFile(BaseApp.getAppContext2(), file.getAbsolutePath());
            }
        }

    }

    @Override
    public void onRemove(Progress progress) {
        System.out.println("onRemove: " + progress);
    }

}
