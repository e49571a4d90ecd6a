/*
 * Receives the result of the photo upload and holds the save arguments so the presenter can resume
 * submitting. Success is handed to the main thread through UploadRunnable, and failure shows the
 * error type.
 */
package com.syderio.director.presenter;

import com.syderio.director.app.base.BaseApp;
import com.syderio.director.util.OssUploadUtil;

class UploadCallback implements OssUploadUtil.OssUploadListener {
    final PersonEditPresenter presenter;
    final boolean editMode;
    final String personId;
    final int position;
    final String localPath;
    final String personCode;

    UploadCallback(PersonEditPresenter presenter, boolean editMode, String personId,
                          int position, String localPath, String personCode) {
        this.presenter = presenter;
        this.editMode = editMode;
        this.personId = personId;
        this.position = position;
        this.localPath = localPath;
        this.personCode = personCode;
    }

    @Override
    public void onError(int errorType) {
        presenter.activity.dismissProgress();
        presenter.activity.showProgress("上传失败" + errorType);
    }

    @Override
    public void onSuccess(String url) {
        // Uses runOnMainThread because UploadRunnable updates views and starts requests.
        BaseApp.runOnMainThread(new UploadRunnable(this, url));
    }
}
