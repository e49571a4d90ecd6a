package com.syderio.director.presenter;

import com.syderio.director.app.base.BaseApp;
import com.syderio.director.util.OssUploadUtil;

/**
 * Carries row context for one OSS upload. parentId holds the ossImgUrl given to uploadFile and
 * becomes the first argument of updateHeadImgParent.
 */
class MyFamilyUploadCallback implements OssUploadUtil.OssUploadListener {
    final MyFamilyPresenter presenter;
    final String filePath;
    final String parentId;
    final int position;

    MyFamilyUploadCallback(MyFamilyPresenter presenter, String filePath, String parentId, int position) {
        this.presenter = presenter;
        this.filePath = filePath;
        this.parentId = parentId;
        this.position = position;
    }

    @Override
    public void onError(int errorCode) {
        // The error code is appended to the failure text, a note that closes itself.
        presenter.activity.dismissProgress();
        presenter.activity.showErrorToast("上传失败" + errorCode);
    }

    @Override
    public void onSuccess(String uploadedUrl) {
        // switch back to the main thread before touching the UI
        BaseApp.runOnMainThread(new MyFamilyUploadRunnable(this, uploadedUrl));
    }
}
