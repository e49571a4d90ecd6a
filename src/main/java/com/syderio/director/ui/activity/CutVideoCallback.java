/*
 * Finishes a video crop started from the group chat. When the cropped file is at most 100 MB, its
 * path replaces each video item's paths and the list goes straight to the chat callback. Larger
 * files are uploaded first, and CompressedVideoCallback completes the send. On a crop error the
 * dialog closes, the crop is cancelled and diagnostic uploads run on a background thread.
 */
package com.syderio.director.ui.activity;

import com.aliyun.svideosdk.crop.CropCallback;
import com.syderio.director.util.FileUtils2;
import com.syderio.director.util.OssUploadUtil;
import com.syderio.director.util.VideoCropper;
import com.syderio.director.util.VodUploadUtil;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.timcommon.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

class CutVideoCallback implements CropCallback {

    final TUIGroupChatCustomActivity activity;
    final String sourcePath;
    final String outputPath;
    /**
     * Raw list of LocalMedia items, cast on each pass; CompressedVideoCallback rewrites these same
     * items.
     */
    final ArrayList mediaList;
    final IUIKitCallback callback;

    CutVideoCallback(TUIGroupChatCustomActivity tuiGroupChatCustomActivity, String source, String outputPath, ArrayList mediaList, IUIKitCallback callback) {
        this.activity = tuiGroupChatCustomActivity;
        this.sourcePath = source;
        this.outputPath = outputPath;
        this.mediaList = mediaList;
        this.callback = callback;
    }

    @Override
    public void onProgress(int percent) {
    }

    @Override
    public void onComplete(long endTime) {
        // 100 * 1024 * 1024 is 104,857,600 bytes, so a file of exactly that size is still sent
        // directly.
        if (FileUtil.getFileSize(outputPath) <= 100 * 1024 * 1024) {// 发送剪辑后视频
            activity.dismissLoadingDialog();
            // Only items whose MIME type contains "video" are repointed; other items keep their
            // paths.
            for (LocalMedia media : (ArrayList<LocalMedia>) mediaList) {
                if (media.getMimeType().contains("video")) {
                    media.setRealPath(outputPath);
                    media.setPath(outputPath);
                    media.setOriginalPath(outputPath);
                }
            }
            callback.onSuccess(mediaList);
        } else {// 超过100MB时先上传，再使用返回的地址
            // The loading dialog stays open here; CompressedVideoCallback dismisses it when the
            // upload ends.
            VodUploadUtil.uploadVideo(outputPath, new CompressedVideoCallback(this));
        }
    }

    @Override
    public void onError(int code) {
        activity.dismissLoadingDialog();
        VideoCropper.cancelCrop();
        // 上传裁剪失败的视频文件
        new Thread(() -> handleCutError(code, sourcePath)).start();
        ToastUtil.toastShortMessage("视频处理失败，请重试");
    }

    private void handleCutError(int code, String video) {
        // Code -11 sends every file in the app's ShortVideo folder. Any other code uploads the
        // source video and leaves that folder to ShortVideoCleanCallback.
        if (code == -11) {
            File videoFile = new File(FileUtils2.getAppDir() + "/ShortVideo/");
            if (videoFile.exists() && videoFile.isDirectory()) {
                File[] files = videoFile.listFiles();
                for (File file : Objects.requireNonNull(files)) {
                    OssUploadUtil uploadUtil = new OssUploadUtil();
                    uploadUtil.uploadLogFile(file.getAbsolutePath());
                }
            }
        } else {
            VodUploadUtil.uploadVideo(video, new ShortVideoCleanCallback(this));
        }
    }

    @Override
    public void onCancelComplete() {
    }
}
