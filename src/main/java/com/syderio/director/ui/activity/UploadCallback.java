package com.syderio.director.ui.activity;

import com.syderio.director.app.base.BaseApp;
import com.syderio.director.util.OssUploadUtil;

/**
 * Keeps a strong reference to the activity until the upload ends. A success is passed on through
 * BaseApp.runOnMainThread, while an error updates the activity directly on the calling thread.
 */
class UploadCallback implements OssUploadUtil.OssUploadListener {
    final ModifyPersonalHeadImageMainActivity activity;

    UploadCallback(ModifyPersonalHeadImageMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int errorCode) {
        activity.dismissProgress();
        activity.showErrorToast("上传失败" + errorCode);
    }

    @Override
    public void onSuccess(String imagePath) {
        BaseApp.runOnMainThread(new UploadResultTask(this, imagePath));
    }
}
