// Stand-in for Aliyun VOD upload's client interface (com.alibaba.sdk.android.vod.upload.VODUploadClient).
package com.alibaba.sdk.android.vod.upload;

import com.alibaba.sdk.android.vod.upload.common.VodUploadStateType;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;

import java.util.List;

/**
 * Only some of the real interface's methods are declared here; the init overloads that take access
 * keys or STS tokens are left out.
 */
public interface VODUploadClient {
    void init(VODUploadCallback callback);

    void setRegion(String region);

    void setTranscodeMode(boolean transcode);

    void setTemplateGroupId(String templateGroupId);

    void setRecordUploadProgressEnabled(boolean enabled);

    void setPartSize(long partSize);

    void addFile(String filePath, VodInfo vodInfo);

    void deleteFile(int index);

    void resumeFile(int index);

    void clearFiles();

    List<UploadFileInfo> listFiles();

    void setUploadAuthAndAddress(UploadFileInfo info, String uploadAuth, String uploadAddress);

    void resumeWithAuth(String uploadAuth);

    void start();

    void stop();

    void pause();

    void resume();

    VodUploadStateType getStatus();
}
