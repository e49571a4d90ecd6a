package com.syderio.director.ui.activity;

import com.syderio.director.util.VodUploadUtil;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.qcloud.tuicore.util.ToastUtil;

import java.util.ArrayList;

/**
 * Upload listener for cropped videos over 100 MB. On success, each video item is pointed at the
 * returned URL with MIME "video/mp4" before the list goes to the chat callback. On an error the
 * loading dialog closes and a toast says so, as for a failed crop; nothing is sent.
 */
class CompressedVideoCallback implements VodUploadUtil.VodUploadListener {

    final CutVideoCallback cutCallback;
    CompressedVideoCallback(CutVideoCallback cutVideoCallback) {
        this.cutCallback = cutVideoCallback;
    }

    @Override
    public void onError(int errorCode) {
        cutCallback.activity.dismissLoadingDialog();
        ToastUtil.toastShortMessage("视频上传失败，请重试");
    }

    @Override
    public void onSuccess(String url) {
        cutCallback.activity.dismissLoadingDialog();
        for (LocalMedia media : (ArrayList<LocalMedia>) cutCallback.mediaList) {
            if (media.getMimeType().contains("video")) {
                media.setRealPath(url);
                media.setPath(url);
                media.setOriginalPath(url);
                media.setCustomData(url);
                media.setMimeType("video/mp4");
            }
        }
        cutCallback.callback.onSuccess(cutCallback.mediaList);
    }

    @Override
    public void onProgress(long uploadedSize, long totalSize) {

    }

    @Override
    public void onFinish(String s) {

    }
}
