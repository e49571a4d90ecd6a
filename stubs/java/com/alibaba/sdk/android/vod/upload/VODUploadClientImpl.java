// Stand-in for Aliyun VOD upload's client (com.alibaba.sdk.android.vod.upload.VODUploadClientImpl).
// There is no VOD service here: each queued file is copied, part by part, into the app's
// files/vod-upload folder under the object key that its upload address names, with progress,
// success and failure reported through VODUploadCallback on the client's upload thread.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.sdk.android.vod.upload.common.UploadStateType;
import com.alibaba.sdk.android.vod.upload.common.VodUploadStateType;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class VODUploadClientImpl implements VODUploadClient {
    private final File storeDir;
    private final List<UploadFileInfo> files = new ArrayList<>();
    private VODUploadCallback callback = new VODUploadCallback() {
    };
    private volatile VodUploadStateType status = VodUploadStateType.INIT;
    /**
     * In this stub the part size only sets the copy buffer, kept between 8 KB and 4 MB:
     * setPartSize(100) gives 8192 bytes, and 1 MB stays 1 MB. The real client uses it as the size
     * of each multipart part.
     */
    private long partSize = 1024 * 1024;
    /**
     * The region, transcode mode, template group and progress-record flag are stored but never
     * read in this stub, while the real client uses them for the upload.
     */
    private String region;
    private String templateGroupId;
    private boolean transcode;
    private boolean recordProgress;
    private Thread worker;
    private UploadFileInfo current;

    public VODUploadClientImpl(Context context) {
        storeDir = new File(context.getApplicationContext().getFilesDir(), "vod-upload");
    }

    @Override
    public void init(VODUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setRegion(String region) {
        this.region = region;
    }

    @Override
    public void setTranscodeMode(boolean transcode) {
        this.transcode = transcode;
    }

    @Override
    public void setTemplateGroupId(String templateGroupId) {
        this.templateGroupId = templateGroupId;
    }

    @Override
    public void setRecordUploadProgressEnabled(boolean enabled) {
        recordProgress = enabled;
    }

    @Override
    public void setPartSize(long partSize) {
        this.partSize = partSize;
    }

    @Override
    public synchronized void addFile(String filePath, VodInfo vodInfo) {
        files.add(new UploadFileInfo(filePath, vodInfo));
        runQueue();
    }

    /**
     * Takes the file out of the list; a file being copied stops after its current part.
     */
    @Override
    public synchronized void deleteFile(int index) {
        if (index >= 0 && index < files.size()) {
            files.remove(index).setStatus(UploadStateType.DELETED);
        }
    }

    @Override
    public synchronized void resumeFile(int index) {
        if (index >= 0 && index < files.size() && files.get(index).getStatus() != UploadStateType.SUCCESS) {
            files.get(index).setStatus(UploadStateType.INIT);
            runQueue();
        }
    }

    @Override
    public synchronized void clearFiles() {
        for (UploadFileInfo info : files) {
            if (info.getStatus() != UploadStateType.SUCCESS) {
                info.setStatus(UploadStateType.DELETED);
            }
        }
        files.clear();
    }

    /**
     * A copy of the queue, in the order the files were added.
     */
    @Override
    public synchronized List<UploadFileInfo> listFiles() {
        return new ArrayList<>(files);
    }

    @Override
    public void setUploadAuthAndAddress(UploadFileInfo info, String uploadAuth, String uploadAddress) {
        info.setUploadAuthAndAddress(uploadAuth, uploadAddress);
    }

    @Override
    public synchronized void resumeWithAuth(String uploadAuth) {
        if (current != null) {
            current.setUploadAuthAndAddress(uploadAuth, current.getUploadAddress());
        }
        resume();
    }

    @Override
    public synchronized void start() {
        if (status == VodUploadStateType.STARTED) {
            return;
        }
        for (UploadFileInfo info : files) {
            if (info.getStatus() == UploadStateType.CANCELED || info.getStatus() == UploadStateType.PAUSED) {
                info.setStatus(UploadStateType.INIT);
            }
        }
        status = VodUploadStateType.STARTED;
        runQueue();
    }

    @Override
    public synchronized void stop() {
        status = VodUploadStateType.STOPED;
    }

    @Override
    public synchronized void pause() {
        if (status == VodUploadStateType.STARTED) {
            status = VodUploadStateType.PAUSED;
        }
    }

    @Override
    public synchronized void resume() {
        for (UploadFileInfo info : files) {
            if (info.getStatus() == UploadStateType.PAUSED || info.getStatus() == UploadStateType.PAUSING) {
                info.setStatus(UploadStateType.INIT);
            }
        }
        status = VodUploadStateType.STARTED;
        runQueue();
    }

    @Override
    public VodUploadStateType getStatus() {
        return status;
    }

    /**
     * Starts the upload thread when the client is started, has waiting files and no thread runs.
     */
    private void runQueue() {
        if (status != VodUploadStateType.STARTED || (worker != null && worker.isAlive())) {
            return;
        }
        worker = new Thread(this::uploadAll, "VODUpload");
        worker.start();
    }

    private void uploadAll() {
        while (true) {
            UploadFileInfo info;
            synchronized (this) {
                info = null;
                if (status == VodUploadStateType.STARTED) {
                    for (UploadFileInfo file : files) {
                        if (file.getStatus() == UploadStateType.INIT) {
                            info = file;
                            break;
                        }
                    }
                }
                current = info;
                if (info == null) {
                    worker = null;
                    return;
                }
                info.setStatus(UploadStateType.UPLOADING);
            }
            upload(info);
        }
    }

    /**
     * Unlike the real client, this copy never calls onUploadRetry, onUploadRetryResume or
     * onUploadTokenExpired; a missing auth or address fails at once without any retry.
     */
    private void upload(UploadFileInfo info) {
        callback.onUploadStarted(info);
        if (TextUtils.isEmpty(info.getUploadAuth()) || TextUtils.isEmpty(info.getUploadAddress())) {
            info.setStatus(UploadStateType.FAIlURE);
            callback.onUploadFailed(info, "MissingUploadAuthOrAddress", "no upload auth or address was set for " + info.getFilePath());
            return;
        }
        File source = new File(info.getFilePath());
        String object = objectKey(info.getUploadAddress(), source);
        File target = new File(storeDir, object);
        long total = source.length();
        long done = 0;
        byte[] buf = new byte[(int) Math.min(Math.max(partSize, 8192), 4 * 1024 * 1024)];
        try {
            File parent = target.getParentFile();
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                throw new IOException("can't create " + parent);
            }
            try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    done += n;
                    callback.onUploadProgress(info, done, total);
                    if (interrupted(info)) {
                        return;
                    }
                }
            }
        } catch (IOException e) {
            info.setStatus(UploadStateType.FAIlURE);
            callback.onUploadFailed(info, "FileCopyFailed", e.getMessage());
            return;
        }
        info.setObject(object);
        info.setStatus(UploadStateType.SUCCESS);
        callback.onUploadSucceed(info);
    }

    /**
     * After each part: a paused, stopped or deleted upload leaves off here.
     */
    private synchronized boolean interrupted(UploadFileInfo info) {
        if (info.getStatus() == UploadStateType.DELETED) {
            return true;
        }
        if (status == VodUploadStateType.PAUSED) {
            info.setStatus(UploadStateType.PAUSED);
            return true;
        }
        if (status == VodUploadStateType.STOPED) {
            info.setStatus(UploadStateType.CANCELED);
            return true;
        }
        return false;
    }

    /**
     * The upload address is Base64 JSON whose FileName is the object key; an address that isn't
     * gives the key vod/ plus the local file name.
     */
    private static String objectKey(String uploadAddress, File source) {
        try {
            String json = new String(Base64.decode(uploadAddress, Base64.DEFAULT), StandardCharsets.UTF_8);
            String fileName = new JSONObject(json).optString("FileName");
            if (!TextUtils.isEmpty(fileName) && !fileName.contains("..")) {
                return fileName;
            }
        } catch (Exception ignored) {
            // not an address of that form
        }
        return "vod/" + source.getName();
    }
}
