/*
 * Follows the upload of a source video whose crop failed: once that upload succeeds, each file in
 * the app's ShortVideo folder is passed to OssUploadUtil.uploadLogFile.
 */
package com.syderio.director.ui.activity;

import com.syderio.director.util.FileUtils2;
import com.syderio.director.util.OssUploadUtil;
import com.syderio.director.util.VodUploadUtil;

import java.io.File;
import java.util.Objects;

class ShortVideoCleanCallback implements VodUploadUtil.VodUploadListener {

    final CutVideoCallback cutCallback;
    ShortVideoCleanCallback(CutVideoCallback cutVideoCallback) {
        this.cutCallback = cutVideoCallback;
    }
    @Override
    public void onError(int errorCode) {

    }

    @Override
    public void onSuccess(String imagePath) {
        File videoFile = new File(FileUtils2.getAppDir() + "/ShortVideo/");
        if (videoFile.exists() && videoFile.isDirectory()) {
            File[] files = videoFile.listFiles();
            for (File file : Objects.requireNonNull(files)) {
                OssUploadUtil uploadUtil = new OssUploadUtil();
                uploadUtil.uploadLogFile(file.getAbsolutePath());
            }
        }
    }

    @Override
    public void onProgress(long current, long max) {

    }

    @Override
    public void onFinish(String videoId) {

    }
}
